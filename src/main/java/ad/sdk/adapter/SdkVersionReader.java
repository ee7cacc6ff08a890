/*
 * Reads the integration version string of the com.qq.e SDK through reflection, so nothing here
 * links to SDKStatus at compile time. It returns "unknown" when that method is missing, and null
 * on any other failure, including an absent class or a failed call.
 */
package ad.sdk.adapter;

import java.lang.reflect.Method;

import common.log.Logger;

@SuppressWarnings("Java8ReflectionClass")
public final class SdkVersionReader {

    /**
     * 获得SDK版本号
     */
    public static String getSdkVersion() {
        try {
            Class clz = Class.forName("com.qq.e.comm.managers.status.SDKStatus");
            Method method = clz.getMethod("getIntegrationSDKVersion");
            method.setAccessible(true);
            return (String) method.invoke(null);

        } catch (Exception e) {
            Logger.e("TRDHTAG", "err  = %s", e);
            if (e instanceof NoSuchMethodException) {
                return "unknown";
            } else {
                return null;
            }
        }
    }
}
