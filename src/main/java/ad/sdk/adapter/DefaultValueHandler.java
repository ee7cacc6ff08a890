/*
 * Forwards each call made on a dynamic proxy to a target object and, when that call throws or
 * yields null, substitutes zero or false for int, long, double and boolean results, boxed or
 * primitive.
 */
package ad.sdk.adapter;

import ad.listener.AdInitializer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 避免期望返回 int 结果时，接口却发生错误
 */
public class DefaultValueHandler implements InvocationHandler {
    public Object target;

    public DefaultValueHandler(Class<? extends AdInitializer> cls, Object obj) {
        target = obj;
    }

    /**
     * Null for a primitive return type would make the proxy's caller fail on unboxing; for
     * example, a throwing method declared to return int yields 0 here, while other return types
     * keep null.
     */
    private Object fillDefault(Object ret, Method method) {
        Class clazz = method.getReturnType();
        if (ret != null) {
            return ret;
        }
        if (Integer.class == clazz) {
            return 0;
        } else if (int.class == clazz) {
            return 0;
        } else if (Boolean.class == clazz) {
            return false;
        } else if (boolean.class == clazz) {
            return false;
        } else if (Long.class == clazz) {
            return 0L;
        } else if (long.class == clazz) {
            return 0L;
        } else if (Double.class == clazz) {
            return 0d;
        } else if (double.class == clazz) {
            return 0d;
        }
        return ret;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        System.currentTimeMillis();
        Object ret = null;
        try {
            // Any Throwable from the reflective call is caught and only printed, so callers never
            // see the failure.
            ret = method.invoke(target, args);
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof InvocationTargetException) {
                e = ((InvocationTargetException) e).getTargetException();
            }
        }

        return fillDefault(ret, method);
    }
}
