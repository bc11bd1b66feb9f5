/*
 * Flattens the public fields of queued source objects into one map, keyed by values read from a
 * chosen annotation on each field. MappingBuilder gathers the annotation type, the sources,
 * exact-key renames and the field-name fallback. The constructor reads the annotation's element
 * methods once. flatten drains the source queue through collectFields, which recurses into nested
 * objects and collection items and joins keys with "->" (list items as key[i]), then renames keys
 * that match a mapping exactly. Because the queue is drained, a second flatten sees only sources
 * added since the first.
 */
package app.util;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 注解field的映射
 */
public class AnnotationFieldMapper {
    /**
     * Kept by reference: flatten reads the builder's queue and mappings at call time, so sources
     * added after construction are still picked up.
     */
    private MappingBuilder config = null;
    /**
     * Copied once in the constructor, so later setUseFieldNames calls on the builder do not reach
     * this mapper.
     */
    private boolean useFieldNames = false;
    /**
     * The annotation's elements, and every one is invoked for every field. Stays null when no
     * builder is given.
     */
    private Method[] methods = null;
    /**
     * Joins parent and child keys, so "user" and "id" give "user->id"; addAliases uses it too, so
     * an alias chain has the same shape as a nested path.
     */
    private static final String SEPARATOR = "->";

    public static class MappingBuilder<A extends Annotation> {
        private Class<A> annotationType = null;
        private Queue<Object> pendingSources = new LinkedList<>();
        private Map<String, String> keyMappings = new HashMap<>();
        private boolean useFieldNames = false;

        public MappingBuilder(@NonNull Class<A> clazz) {
            annotationType = clazz;
        }

        /**
         * A null array is ignored, but null elements are queued; collectFields returns an empty
         * map for them.
         */
        public MappingBuilder addSources(Object... objects) {
            if (null != objects) {
                pendingSources.addAll(Arrays.asList(objects));
            }
            return this;
        }

        /**
         * A second mapping for the same chain replaces the first.
         */
        public MappingBuilder addMapping(String keyChain, String targetKey) {
            if (null != keyChain) {
                keyMappings.put(keyChain, targetKey);
            }
            return this;
        }

        public MappingBuilder addAliases(String targetKey, String key, String... aliases) {
            List<String> keys = new ArrayList<>();
            keys.add(key);
            if (null != aliases) {
                keys.addAll(Arrays.asList(aliases));
            }
            StringBuilder keyChain = new StringBuilder();
            // Puts the separator after every key but the last, so ("t", "a", "b", "c") maps
            // "a->b->c" to "t"; with no aliases the chain is just "a".
            for (int i = 0; i < keys.size(); i += 1) {
                if (i < keys.size() - 1) {
                    keyChain.append(keys.get(i)).append(SEPARATOR);
                } else {
                    keyChain.append(keys.get(i));
                }
            }
            keyMappings.put(keyChain.toString(), targetKey);
            return this;
        }

        public MappingBuilder setUseFieldNames(boolean use) {
            useFieldNames = use;
            return this;
        }
    }

    /**
     * With a null builder, methods stays null and flatten returns an empty map.
     */
    public AnnotationFieldMapper(MappingBuilder builder) {
        config = builder;
        if (null != config) {
            methods = config.annotationType.getDeclaredMethods();
            useFieldNames = builder.useFieldNames;
        }
    }

    private boolean isCollection(Object item) {
        boolean result = false;
        if (null != item) {
            result = item instanceof Collection;
        }

        return result;
    }

    private boolean isSimpleValue(Object item) {
        boolean result = false;
        if (null != item) {
            result = item instanceof Boolean || item instanceof Byte || item instanceof Character
                     || item instanceof Double || item instanceof Float || item instanceof Integer
                     || item instanceof Long || item instanceof Short || item instanceof String;
        }

        return result;
    }

    /**
     * All sources are merged before renaming, so later sources overwrite earlier ones on equal
     * keys. If a renamed key equals an unmapped one, HashMap iteration order decides which value
     * survives.
     */
    public Map<Object, Object> flatten() {
        Map<Object, Object> result = new HashMap<>();
        Map<Object, Object> first = new HashMap<>();
        if (null != config) {
            while (!config.pendingSources.isEmpty()) {
                Map<Object, Object> temp = collectFields(config.pendingSources.poll(), "",
                    config.annotationType);
                if (null != temp && !temp.isEmpty()) {
                    first.putAll(temp);
                }
            }
        }

        for (Map.Entry<Object, Object> entry : first.entrySet()) {
            if (config.keyMappings.containsKey(entry.getKey())) {
                result.put(config.keyMappings.get(entry.getKey()), entry.getValue());
            } else {
                result.put(entry.getKey(), entry.getValue());
            }

        }
        return result;
    }

    /**
     * Returns keys relative to target, prefixed by joinedKey; each caller re-joins them with its
     * own prefix, building chains such as "order->items[0]->name".
     */
    private <A extends Annotation> Map<Object, Object> collectFields(Object target, String joinedKey,
                                                                     Class<A> annotationType) {
        Map<Object, Object> result = new HashMap<>();
        Map<Object, Object> fields = new HashMap<>();
        if (null != target) {
            // getFields yields only public fields, including inherited and static ones.
            Field[] fieldList = target.getClass().getFields();
            for (Field field : fieldList) {
                A annotation = field.getAnnotation(annotationType);
                Object value = null;
                try {
                    // An unreadable field is treated like a null one, and null values are skipped,
                    // so neither reaches the result.
                    value = field.get(target);
                } catch (Exception e) {
                    value = null;
                }
                if (null == value) {
                    continue;
                }
                // Leaves out a field whose value has its holder's class, for example a node
                // linking to another node, which stops that direct self-recursion.
                if (target.getClass().getName().equals(value.getClass().getName())) {
                    continue;
                }
                for (Method method : methods) {
                    try {
                        // An array-valued element such as String[] gives one key per entry,
                        // storing the value under each. Without the annotation the key is the
                        // field name if useFieldNames is set, else "": unannotated top-level
                        // leaves then overwrite each other under "", and a nested object's fields
                        // lose its segment.
                        Object rawKeys = annotation != null ? method.invoke(annotation) : null;
                        Object[] keys = null != rawKeys ? (rawKeys.getClass().isArray() ? (Object[]) rawKeys : new Object[] { rawKeys }) : useFieldNames ? new Object[] {field.getName()}
                                : new Object[] {""};
                        if (isSimpleValue(value)) {
                            for (Object key : keys) {
                                fields.put(joinKey(joinedKey, String.valueOf(key)), value);
                            }
                        } else if (isContainerValue(value)) {
                            // Arrays, maps and objects of java.* classes also reach this branch,
                            // but only collections produce entries.
                            if (isCollection(value)) {
                                List<Object> subList = new ArrayList<>();
                                // Copied into a list so items can be indexed in the collection's
                                // iteration order; "tags" with index 2 gives "tags[2]".
                                subList.addAll((Collection<?>) value);
                                for (Object key : keys) {
                                    for (int i = 0; i < subList.size(); i += 1) {
                                        Object item = subList.get(i);
                                        String subKey = String.format("%s[%s]", String.valueOf(key), String.valueOf(i));
                                        if (isSimpleValue(item)) {
                                            fields.put(joinKey(joinedKey, subKey), item);
                                            continue;
                                        }
                                        // Non-leaf items recurse with the indexed key as prefix,
                                        // so their fields return as "items[0]->name" before the
                                        // outer prefix is added.
                                        final Map<Object, Object> subCollection =
                                            collectFields(item, subKey, annotationType);
                                        for (Map.Entry<Object, Object> entry : subCollection.entrySet()) {
                                            fields.put(joinKey(joinedKey, String.valueOf(entry.getKey())),
                                                entry.getValue());
                                        }
                                    }
                                }
                            }
                        } else {
                            for (Object key : keys) {
                                final Map<Object, Object> subCollection =
                                    collectFields(value, String.valueOf(key), annotationType);
                                for (Map.Entry<Object, Object> entry : subCollection.entrySet()) {
                                    fields.put(joinKey(joinedKey, String.valueOf(entry.getKey())), entry.getValue());
                                }

                            }
                        }
                    } catch (Exception e) {
                        // A failure for one element is printed and skipped; other elements and
                        // fields still run.
                        e.printStackTrace();
                    }
                }
            }
        }
        result.putAll(fields);
        return result;
    }

    private String joinKey(String parentKey, String childKey) {
        // An empty parent returns the child alone, so top-level keys carry no leading separator.
        return !"".equals(parentKey) ? String.format("%s%s%s", parentKey, SEPARATOR, childKey) : childKey;
    }

    private boolean isContainerValue(Object value) {
        // Any class whose package starts with "java." counts as a container, so values such as
        // Date or BigDecimal are neither recursed into nor recorded.
        return null == value || value instanceof Collection || value.getClass().isArray() || value instanceof Map
               || value.getClass().getPackage().getName().startsWith("java.");
    }
}
