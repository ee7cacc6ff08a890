/*
 * Acts as a dynamic-proxy InvocationHandler that logs the name of every method called on the proxy
 * and removes all child views of a container when onSelected is called. hashCode, equals and
 * toString are answered by objectMethod based on the proxy's identity. Every other call returns
 * the proxy itself.
 */
package ad.sdk.adapter;

import android.view.ViewGroup;

import common.log.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ViewCleanupHandler implements InvocationHandler {
    public ViewGroup container;

    public ViewCleanupHandler(ViewGroup container) {
        this.container = container;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Any exception from logging or from removeAllViews is caught and logged, so the return
        // value is still computed.
        try {
            Logger.error("CSJDISTAG", "M = " + method.getName());
            if ("onSelected".equals(method.getName())) {
                container.removeAllViews();
            } else if ("onRefuse".equals(method.getName()) ||
                    "onCancel".equals(method.getName())) {

            } else if ("onShow".equals(method.getName())) {

            }
        } catch (Exception e) {
            Logger.error("CSJDISTAG", "e = " + e);
        }
        Object answer = objectMethod(proxy, method, args);
        // A null from objectMethod marks a non-Object method, and such a call gets the proxy back.
        return answer != null ? answer : proxy;
    }

    /**
     * hashCode, equals and toString of a listener proxy, answered for the proxy itself; null for
     * any other method.
     */
    static Object objectMethod(Object proxy, Method method, Object[] args) {
        int paramCount = method.getParameterTypes().length;
        if ("hashCode".equals(method.getName()) && paramCount == 0) {
            return System.identityHashCode(proxy);
        }
        if ("equals".equals(method.getName()) && paramCount == 1) {
            // Compares by identity, so this is true only when the argument is this exact proxy; a
            // null argument gives false.
            return args[0] == proxy;
        }
        if ("toString".equals(method.getName()) && paramCount == 0) {
            return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
        }
        return null;
    }
}
