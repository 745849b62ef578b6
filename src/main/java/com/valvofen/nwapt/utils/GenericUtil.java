package com.valvofen.nwapt.utils;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericUtil {

    /**
     * Creates the index-th type argument of the nearest parameterised superclass of owner's class.
     * Gives null when there is none (raw supertype) or when it cannot be created (abstract class,
     * interface, type variable, no public no-arg constructor).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getNewInstance(Object owner, int index) {
        Class<?> c = owner.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index >= args.length || !(args[index] instanceof Class)) {
                    return null;
                }
                Class<?> arg = (Class<?>) args[index];
                if (arg.isInterface() || Modifier.isAbstract(arg.getModifiers())) {
                    return null;
                }
                try {
                    return (T) arg.newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
