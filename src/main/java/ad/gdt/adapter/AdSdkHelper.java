package ad.gdt.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.ads.manager.AdSdkManager;

/**
 * Toutiao (Pangle) SDK initialization and TTAdManager access.
 */
public class AdSdkHelper {

    /** True after TTAdSdk.init() has been called once for the process. */
    public static boolean sInitialized = false;

    /**
     * Build the TTAdConfig for the Toutiao SDK.
     */
    public static TTAdConfig buildConfig(Context context) {
        // The app name sent to the SDK is the package name, and the app id is looked up under the
        // "toutiao" key.
        return new TTAdConfig.Builder()
                .appId(AdSdkManager.getAppId("toutiao"))
                .useTextureView(true)
                .appName(context.getPackageName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
    }

    /**
     * Initialize the SDK (idempotent).
     * Safe to call multiple times — TTAdSdk.init() is only called once per process.
     */
    public static void initOnce(Context context) {
        if (!sInitialized) {
            TTAdSdk.init(context, buildConfig(context));
            // The flag is set only after init returns. If init throws, it stays false and the next
            // call tries again.
            sInitialized = true;
        }
    }

    /**
     * Delegates to initOnce, so repeated calls behave the same.
     */
    public static void init(Context context) {
        initOnce(context);
    }

    /**
     * Initialize with the app id and app name a slot's config gives; a null value keeps the one
     * {@link #buildConfig(Context)} sets. Only the first call per process reaches the SDK.
     */
    public static void init(Context context, String appId, String appName) {
        if (!sInitialized) {
            TTAdConfig config = buildConfig(context);
            if (appId != null) {
                config.setAppId(appId);
            }
            if (appName != null) {
                config.setAppName(appName);
            }
            TTAdSdk.init(context, config);
            sInitialized = true;
        }
    }

    /**
     * Return the TTAdManager instance.
     *
     * @throws RuntimeException if {@link #init(Context)} was not called first.
     */
    public static TTAdManager getAdManager() {
        // Only this class's flag is checked, so an SDK initialized by other code still makes this
        // throw.
        if (!sInitialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
