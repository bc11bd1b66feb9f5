/*
 * Gson factory that makes collection fields tolerant of mismatched JSON. When a collection is
 * expected but the value is an object, number, string, name or boolean, the value is consumed and
 * reported through AppConfig.reportEvent, and an empty collection is returned instead of an
 * exception. create returns null for the listed value types, arrays and any type that is not a
 * Collection, which lets Gson try its next factory. For collections it resolves the element type,
 * gets that type's adapter from Gson and a constructor from ConstructorConstructor, and builds
 * CollectionAdapter.
 */
package assistant.common.utility.gson;

import app.config.AppConfig;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * {@link java.util.Collection Collection} 的类型适配器工厂
 */
class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Supplies the ObjectConstructor that creates the concrete collection, for example an
     * ArrayList when the declared type is List.
     */
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();

        Class<? super T> rawType = typeToken.getRawType();

        // The list is rebuilt on every create call; if the raw type equals any entry, the factory
        // declines.
        ArrayList<Class> convertTypes = new ArrayList<>();
        convertTypes.add(String.class);
        convertTypes.add(Integer.class);
        convertTypes.add(Boolean.class);
        convertTypes.add(Byte.class);
        convertTypes.add(Short.class);
        convertTypes.add(Long.class);
        convertTypes.add(Double.class);
        convertTypes.add(Float.class);
        convertTypes.add(Number.class);
        convertTypes.add(AtomicInteger.class);
        convertTypes.add(AtomicBoolean.class);
        convertTypes.add(AtomicLong.class);
        convertTypes.add(AtomicLongArray.class);
        convertTypes.add(AtomicIntegerArray.class);
        convertTypes.add(Character.class);
        convertTypes.add(StringBuilder.class);
        convertTypes.add(StringBuffer.class);
        convertTypes.add(BigDecimal.class);
        convertTypes.add(BigInteger.class);
        convertTypes.add(URL.class);
        convertTypes.add(URI.class);
        convertTypes.add(UUID.class);
        convertTypes.add(Currency.class);
        convertTypes.add(Locale.class);
        convertTypes.add(InetAddress.class);
        convertTypes.add(BitSet.class);
        convertTypes.add(Date.class);
        convertTypes.add(GregorianCalendar.class);
        convertTypes.add(Calendar.class);
        convertTypes.add(Time.class);
        convertTypes.add(java.sql.Date.class);
        convertTypes.add(Timestamp.class);
        convertTypes.add(Class.class);

        /** 基本类型和数组不处理 */
        if (convertTypes.contains(rawType) || typeToken.getType() instanceof GenericArrayType
                || (typeToken.getType() instanceof Class && ((Class)typeToken.getType()).isArray())) {
            // Both generic array types such as List<String>[] and array classes such as int[] end
            // up here.
            return null;
        }

        /** 类型不匹配返回表明这个typeAdapter不是本工厂模式需要处理的Json数据，返回null由后续工厂判断 */
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // For List<String> this gives String; for a raw List it gives Object, so elements are read
        // with Gson's Object adapter.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        // The raw CollectionAdapter is cast to TypeAdapter<T>, because the element type is known
        // only at runtime.
        @SuppressWarnings({"unchecked", "rawtypes"})
        TypeAdapter<T> result = new CollectionAdapter(gson, elementType, elementTypeAdapter, constructor);

        return result;
    }

    /**
     * 集合适配器，遇到非数组的Json值时上报并跳过，返回空集合
     */
    private static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(Gson context, Type elementType,
                                 TypeAdapter<E> elementTypeAdapter,
                                 ObjectConstructor<? extends Collection<E>> constructor) {
            // Elements are read and written through ElementTypeAdapterWrapper, built from the Gson
            // context, the element adapter and the element type, and not through the element
            // adapter directly.
            this.elementAdapter = new ElementTypeAdapterWrapper<>(context, elementTypeAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Collection<E> read(JsonReader reader) throws IOException {
            // JSON null yields a new empty collection, not null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return constructor.construct();
            }

            /** Json对象不是数组，跳过并返回空集合 */
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                // Each mismatched branch reports the reader's position described against the
                // expected END_ARRAY, then consumes the offending token; for example, "tags":
                // "abc" reads "abc" and the field becomes an empty collection.
                AppConfig.reportEvent("develop_exception_gson",
                        GsonDebugHelper.describeError(reader, "END_ARRAY"));
                /** 不支持的类型，跳过这个未知对象 */
                GsonDebugHelper.skipObject(reader);
                return constructor.construct();
            } else if (reader.peek() == JsonToken.NUMBER) {
                AppConfig.reportEvent("develop_exception_gson",
                        GsonDebugHelper.describeError(reader, "END_ARRAY"));
                /** 不支持的类型，跳过这个未知对象 */
                reader.nextDouble();
                return constructor.construct();
            } else if (reader.peek() == JsonToken.STRING) {
                AppConfig.reportEvent("develop_exception_gson",
                        GsonDebugHelper.describeError(reader, "END_ARRAY"));
                /** 不支持的类型，跳过这个未知对象 */
                reader.nextString();
                return constructor.construct();
            } else if (reader.peek() == JsonToken.NAME) {
                AppConfig.reportEvent("develop_exception_gson",
                        GsonDebugHelper.describeError(reader, "END_ARRAY"));
                /** 不支持的类型，跳过这个未知对象 */
                reader.nextName();
                return constructor.construct();
            } else if (reader.peek() == JsonToken.BOOLEAN) {
                AppConfig.reportEvent("develop_exception_gson",
                        GsonDebugHelper.describeError(reader, "END_ARRAY"));
                /** 不支持的类型，跳过这个未知对象 */
                reader.nextBoolean();
                return constructor.construct();
            }

            // Elements are added in JSON order, and the constructed collection decides duplicates;
            // a Set, for instance, keeps one of two equal elements.
            Collection<E> collection = constructor.construct();
            reader.beginArray();
            while (reader.hasNext()) {
                // A JSON null element is also handed to the wrapper, so what gets added for it
                // depends on that adapter.
                E instance = elementAdapter.read(reader);
                collection.add(instance);
            }
            reader.endArray();
            return collection;
        }

        @Override
        public void write(JsonWriter writer, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, but read turns JSON null into an empty
            // collection, so null does not survive a round trip.
            if (collection == null) {
                writer.nullValue();
                return;
            }

            writer.beginArray();
            for (E data : collection) {
                elementAdapter.write(writer, data);
            }
            writer.endArray();
        }
    }
}
