package app.device;

import ad.sdk.adapter.SdkInitHelper;
import app.ad.AdConstants;
import app.ads.manager.AdSdkManager;

/**
 * 隐私政策同意后才能执行的初始化。Called when the user agrees in the splash page, and at start-up
 * by {@link AppInitializer#initMainProcess()} when consent is already stored.
 */
public class AppInitHelper {

    /**
     * 告知广告SDK已同意隐私政策，初始化数美设备指纹
     */
    public static void init() {
        SdkInitHelper.setPrivacyAgreed(true);
        FraudGuard.getInstance().init();
    }

    /**
     * 初始化广告设备信息（OAID、安装广播、定位）。Only the first call takes effect.
     */
    public static void setup() {
        AdSdkManager.init2(DeviceHelper.getContext(), AdConstants.AdSdkCredentials.appId,
                AdConstants.AdSdkCredentials.appKey);
    }
}
