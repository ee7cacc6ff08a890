/*
 * Starts the ad SDKs once and checks each request before it reaches BaseAdLoader. init turns on
 * HiAd logging and starts AdRequest with the credentials held in AdConstants at that moment.
 * dispatchIfAllowed checks the position's open flag and the advertiser before handing the context
 * on.
 */
package app.ad;

import android.util.Log;

import com.huawei.openalliance.ad.inter.HiAd;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.SdkConfiguration;
import com.synolor.reader.ReaderApp;

import common.log.Logger;

/**
 * 广告 SDK 初始化器。
 */
public class AdSdkInitializer {

    public static AdSdkInitializer instance;
    /**
     * Set only after both SDK calls succeed, so a failed init is tried again on the next call.
     */
    public boolean initialized = false;

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    /**
     * 初始化第三方广告 SDK。
     */
    public void init() {
        if (initialized) {
            return;
        }
        try{
            HiAd.getInstance(ReaderApp.getInstance()).initLog(true, Log.INFO);
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder()
                    .setAppName("YOUR_APP_NAME")
                    .setAgreePrivacy(true)
                    .setAppId(AdConstants.AdSdkCredentials.appId)
                    .setAppKey(AdConstants.AdSdkCredentials.appKey)
                    .setAppSecret(AdConstants.AdSdkCredentials.appSecret)
                    .setLogEnable(false);
            AdRequest.init(ReaderApp.getInstance(), builder.build());
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log("AD=====================initJH =====e=" + e.getMessage());
        }
        // Logged on every call that gets past the first check, whether init worked or not.
        Logger.log("AD=====================initJH");
    }

    /**
     * 广告位开启且指定了广告商时分发广告上下文。
     */
    public void dispatchIfAllowed(AdContext context) {
        boolean isOpen = AdConfigManager.getInstance().isAdOpen(context.position);
        // Closed or unknown positions stop here; isAdOpen may load the config first.
        if (!isOpen)
            return;
        if (context.advertiser == AdConstants.SOURCE_NONE)
            return;

        BaseAdLoader.dispatchAd(context);
    }
}
