/*
 * Gathers print values into a SparseArray keyed by FieldType codes, either through collect, which
 * reflects over an object's @PrintField fields, or through a direct put. Results build up across
 * calls until clear is called, and getValues returns the live array, not a copy.
 */
package talritix.mprint.template;

import android.util.Log;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.Objects;

public class PrintFieldCollector {

    private final String tag = PrintFieldCollector.class.getSimpleName();

    private SparseArray<String> values = new SparseArray<>();

    public PrintFieldCollector collect(Object data) {

        if (null == data) {
            return this;
        }

        Class<?> clazz = data.getClass();

        // getDeclaredFields covers only the object's own class, so inherited annotated fields are
        // not collected.
        Field[] fields = clazz.getDeclaredFields();

        // 遍历成员变量
        for (Field field : fields) {

            PrintField field_anno = field.getAnnotation(PrintField.class);

            if (Objects.nonNull(field_anno)) {

                int key = field_anno.value();
                String value = null;

                try {
                    field.setAccessible(true);
                    // 获取成员值
                    Object obj = field.get(data);
                    // A null field becomes an empty string. A failed read leaves value null, and
                    // that null is still stored under the key.
                    if (obj == null) {
                        value = "";
                    } else {
                        value = String.valueOf(obj);
                    }
                } catch (IllegalAccessException e) {
                    Log.e(tag, e.toString());
                }

                values.put(key, value);
            }
        }

        return this;
    }

    public PrintFieldCollector clear() {
        values.clear();
        return this;
    }

    public PrintFieldCollector put(@FieldType int type, String value) {
        values.put(type, value);
        return this;
    }

    public SparseArray<String> getValues() {
        return values;
    }
}
