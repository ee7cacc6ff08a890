package app.device;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 设备相关帮助类的 Context 来源。init is called from attachBaseContext, so device helpers work
 * even before the application's onCreate.
 */
public class DeviceHelper {

    private static Context baseContext;

    public static void init(Context base) {
        baseContext = base;
    }

    /**
     * The application context once the application exists, before that the base context given
     * to init. Without init it is the application found by utilcode.
     */
    public static Context getContext() {
        if (baseContext == null) {
            return Utils.getApp();
        }
        Context app = baseContext.getApplicationContext();
        return app != null ? app : baseContext;
    }
}
