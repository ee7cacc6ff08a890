/*
 * Reads an integration SDK version by calling a static method through reflection. It returns that
 * value, "unknown" when the method is missing, or null on any other failure.
 */
package app.util;

import common.log.Logger;

import java.lang.reflect.Method;

public final class GdtSdkVersion {

    public static String getIntegrationSdkVersion() {
        String version = null;
        try {
            Class clazz = Class.forName("com.qq.e.comm.managers.status.SDKStatus");
            Method method = clazz.getMethod("getIntegrationSDKVersion");
            method.setAccessible(true);
            version = (String) method.invoke(null);
        } catch (Exception e) {
            Logger.e("TRDHTAG","err  = %s",e);
            // A missing class, an access error or a failed invocation is only logged, so the
            // result stays null.
            if (e instanceof NoSuchMethodException){
                version = "unknown";
            }
        }

        return version;
    }
}
