package app.util;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public class ReflectUtils {

    /**
     * Value of the field declared by cls on target; null when it can't be read.
     */
    public static Object getFieldValue(Class<?> cls, Object target, String fieldName) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
