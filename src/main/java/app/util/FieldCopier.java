/*
 * Copies values between two objects by reflection, pairing their public fields by name.
 */
package app.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象之间属性拷贝
 */
public class FieldCopier {
    /**
     * Matches only public fields, including inherited ones. A field is copied only when both
     * declared types are exactly equal, so int to Integer or a subclass type is skipped. A null
     * dest or source throws NullPointerException.
     */
    public static void copyFields(Object dest, Object source) {
        Map<String, Field> getterMap = new HashMap<>();
        Map<String, Field> setterMap = new HashMap<>();
        Field[] setterFields = dest.getClass().getFields();
        for (Field field : setterFields) {
            setterMap.put(field.getName(), field);
        }
        Field[] getterFields = source.getClass().getFields();
        for (Field field : getterFields) {
            getterMap.put(field.getName(), field);
        }
        for (Map.Entry<String, Field> entry : getterMap.entrySet()) {
            if (setterMap.containsKey(entry.getKey())) {
                Field destField = setterMap.get(entry.getKey());
                Field sourceField = entry.getValue();
                if (destField.getType().equals(sourceField.getType())) {
                    try {
                        // An IllegalAccessException, such as one from a final dest field, is
                        // logged, and the other fields are still copied.
                        destField.set(dest, sourceField.get(source));
                    } catch (IllegalAccessException e) {
                        Log.e("cloneObject", "cloneObject: " + e.toString());
                    }
                }
            }
        }
    }
}
