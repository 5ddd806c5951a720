/*
 * Wraps java.lang.reflect lookups and calls so that failures are logged or printed and become null
 * or false results instead of checked exceptions. Callers can chain loadClass, getField or
 * getMethod into setFieldValue or invokeMethod, and each later step already returns null or false
 * when handed a null. setField is the one entry point that reports failure by throwing
 * ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import app.crypto.strings.XorDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * Returns null when the class cannot be found; the exception is only logged.
     */
    public static Class loadClass(String className) {
        Class cls = null;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            DebugLog.log(e.toString(), new Object[0]);
        }
        return cls;
    }

    /**
     * Uses the class's no-argument constructor and returns null for a null class or when access or
     * instantiation fails.
     */
    public static Object newInstance(Class cls) {
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * When accessAble is false and the method is not yet accessible, setAccessible(true) is called
     * before invoking; when it is true the method is invoked as is. Returns the method's result,
     * or null for a null target, a null method or a failed call. A void method also yields null,
     * so null alone does not signal failure.
     */
    public static Object invokeMethod(Object object, Method method, boolean accessAble, Object... args) {
        if (object == null || method == null)
            return null;
        Object result = null;
        try {
            if (!accessAble && !method.isAccessible()) {
                method.setAccessible(true);
            }
            result = method.invoke(object, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Passes true, so the method's accessibility is left unchanged.
     */
    public static Object invokeMethod(Object object, Method method, Object... args) {
        return invokeMethod(object, method, true, args);
    }

    public static Field getField(Class cls, String fieldName) {
        return getField(cls, fieldName, true);
    }

    /**
     * With accessAble true, only public fields are found, inherited ones included. With false, any
     * field declared by this exact class is found, whatever its visibility.
     */
    public static Field getField(Class cls, String fieldName, boolean accessAble) {
        if (cls == null || TextUtils.isEmpty(fieldName))
            return null;
        Field field = null;
        try {
            field =
                    accessAble
                            ? cls.getField(fieldName)
                            : cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            field = null;
        }
        return field;
    }

    /**
     * Follows the same lookup rule as getField: public methods including inherited ones when
     * accessAble is true, and only methods declared by this class when false.
     */
    public static Method getMethod(
            Class cls, String methodName, boolean accessAble, Class... parameterTypes) {
        if (cls == null || TextUtils.isEmpty(methodName))
            return null;
        Method method = null;
        try {
            method =
                    accessAble
                            ? cls.getMethod(methodName, parameterTypes)
                            : cls.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            method = null;
        }
        return method;
    }

    public static Method getMethod(Class cls, String methodName, Class... parameterTypes) {
        return getMethod(cls, methodName, true, parameterTypes);
    }

    public static boolean setFieldValue(Field field, Object object, Object value) {
        return setFieldValue(field, object, true, value);
    }

    /**
     * Returns false for a null field or target, and when the set is rejected with
     * IllegalAccessException. As in invokeMethod, accessibility is forced only when accessAble is
     * false.
     */
    public static boolean setFieldValue(
            Field field, Object object, boolean accessAble, Object value) {
        if (field == null || object == null) {
            return false;
        }
        boolean result = true;
        try {
            if (!accessAble && !field.isAccessible()) {
                field.setAccessible(true);
            }
            field.set(object, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Uses the same accessAble flag for both lookup and setting. It throws ReflectException with
     * separate messages for a missing field and a failed set, so it never returns false.
     */
    public static boolean setField(
            Class cls, String fieldName, Object object, boolean accessAble, Object value)
            throws ReflectException {
        Field field = getField(cls, fieldName, accessAble);
        if (field == null) {
            throw new ReflectException(XorDecoder.decrypt(new byte[]{}, 185));
        }
        if (!setFieldValue(field, object, accessAble, value)) {
            throw new ReflectException(XorDecoder.decrypt(new byte[]{}, 222));
        }
        return true;
    }

    public static class ReflectException extends Exception {
        public ReflectException(String detailMessage) {
            super(detailMessage);
        }
    }
}
