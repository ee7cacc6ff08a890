package app.device;

/**
 * 隐私政策同意后才能执行的初始化。Called when the user agrees in the splash page, and at start-up
 * by {@link AppInitializer#initMainProcess()} when consent is already stored.
 */
public class AppInitHelper {

    /**
     * 初始化数美设备指纹（设备激活上报）
     */
    public static void init() {
        FraudGuard.getInstance().init();
    }

    /**
     * 初始化广告设备信息。The ad SDKs' device set-up (app.ads.manager.AdSdkManager.init2) is not in
     * the build yet (see README), so nothing more runs here for now.
     */
    public static void setup() {
    }
}
