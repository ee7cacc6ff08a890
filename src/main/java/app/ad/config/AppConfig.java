/*
 * Gives the ad layer the app label, the build's debug flag and the shared preferences file also
 * used by PreferenceHelper. Every context it uses comes from DeviceUtils2.getAppContext, so
 * DeviceUtils2 must be initialized before any call except isDebug.
 */
package app.ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import app.ads.manager.DeviceUtils2;
import app.ads.manager.PreferenceHelper;
import app.config.BuildConfig;

/**
 * 广告层读取的应用信息：应用名、调试开关、广告公共配置文件。依赖 DeviceUtils2.init 已保存的应用 Context。
 */
public class AppConfig {

    private static AppConfig instance;

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * 应用在系统中显示的名称（应用标签）。
     */
    public String getAppName() {
        Context context = DeviceUtils2.getAppContext();
        ApplicationInfo info = context.getApplicationInfo();
        // The label can be a CharSequence; String.valueOf turns it into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * 广告层公共配置（渠道号等），与 PreferenceHelper 同一文件。
     */
    public static SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return DeviceUtils2.getAppContext().getSharedPreferences(PreferenceHelper.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
