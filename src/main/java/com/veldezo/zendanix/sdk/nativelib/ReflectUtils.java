package com.veldezo.zendanix.sdk.nativelib;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for NativeLibraryLoader: members are looked up in the instance's class and its
 * superclasses, and made accessible.
 */
public class ReflectUtils {

    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    public static Method findMethod(Object instance, String name, Class[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException("Method " + name + " not found in " + instance.getClass());
    }

    /**
     * Replaces the array held in the named field by a new one with the extra elements first.
     */
    public static void prependToArrayField(Object instance, String fieldName, Object[] extra)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(instance, fieldName);
        Object[] original = (Object[]) field.get(instance);
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(),
                original.length + extra.length);
        System.arraycopy(extra, 0, combined, 0, extra.length);
        System.arraycopy(original, 0, combined, extra.length, original.length);
        field.set(instance, combined);
    }
}
