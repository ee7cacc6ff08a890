/*
 * Base for ad loaders, and the entry point that routes a prepared AdContext to a loader.
 * dispatchAd sends only SOURCE_DEFAULT contexts to the ReaderAdLoader singleton. Subclasses
 * implement loadAd and destroy and use the report helpers, which build an AdResult from the
 * context and call the listener's onAdReport, then onAdResult. isAdAllowed combines a global off
 * switch with a stored per-position setting.
 */
package app.ad;

import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;

import app.ad.api.VideoSettings;
import app.prefs.AdPrefs;

/** 广告加载器的抽象基类 */
public abstract class BaseAdLoader {

    public static final int DEFAULT_TYPE = 1;
    /**
     * 3000 ms, that is 3 seconds.
     */
    public static final int TIMEOUT_MS = 3000;

    /**
     * Global switch read by isAdAllowed; when true it wins over any per-position setting.
     */
    public static boolean adsDisabled = false;

    public abstract void loadAd(AdContext context);

    public abstract void destroy();

    public static void init() {
    }

    public static void release() {
        // Releases only ReaderAdLoader's splash request.
        ReaderAdLoader.getInstance().releaseSplashRequest();
    }

    /**
     * 设置广告是否禁用。
     *
     * @param disabled 禁用标记
     */
    public static void setAdsDisabled(boolean disabled) {
        adsDisabled = disabled;
    }

    /**
     * 根据广告渠道分发广告
     * @param context 广告上下文
     */
    public static void dispatchAd(AdContext context) {
        if (context != null) {
            ReaderAdLoader jh = null;
            // Any other advertiser leaves jh null, so the context is dropped without a report.
            if (context.advertiser == AdConstants.SOURCE_DEFAULT) {
                jh = ReaderAdLoader.getInstance();
            }
            if (jh != null) {
                try {
                    jh.loadAd(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onContextReady(AdContext context) {

    }

    /**
     * 构建无广告结果并上报。
     */
    public void reportError(AdContext context, int code, String message) {
        // A null context or a null listener means nothing is reported.
        if (context == null) return;

        AdEventListener listener = context.listener;
        if (listener != null) {
            // Same as reportEvent, but with the event name fixed to no_ad.
            AdResult result = new AdResult.Builder()
                    .setEventName(AdConstants.AdErrors.errNoAd)
                    .setCode(code)
                    .setMessage(message)
                    .setPosition(context.position)
                    .setAdPosId(context.adPosId)
                    .setAdvertiser(context.advertiser)
                    .setTemple(context.temple)
                    .setHasProviders(context.hasProviders())
                    .build();

            listener.onAdReport(result);
            listener.onAdResult(context, result);
        }
    }

    /**
     * 构建指定事件结果并上报。
     */
    public void reportEvent(AdContext context, String event, int code, String message) {
        if (context == null) return;

        AdEventListener listener = context.listener;
        if (listener != null) {
            AdResult result = new AdResult.Builder()
                    .setEventName(event)
                    .setCode(code)
                    .setMessage(message)
                    .setPosition(context.position)
                    .setAdPosId(context.adPosId)
                    .setAdvertiser(context.advertiser)
                    .setTemple(context.temple)
                    .setHasProviders(context.hasProviders())
                    .build();

            listener.onAdReport(result);
            listener.onAdResult(context, result);
        }
    }

    /**
     * Sends a fixed test result with code 9999; hasProviders is not set, so it is false.
     */
    public void reportTestEvent(AdContext context) {
        AdEventListener listener = context.listener;
        if (listener != null) {
            AdResult result = new AdResult.Builder()
                    .setEventName("test")
                    .setCode(9999)
                    .setMessage("test")
                    .setPosition(context.position)
                    .setAdPosId(context.adPosId)
                    .setAdvertiser(context.advertiser)
                    .setTemple(context.temple)
                    .build();

            listener.onAdReport(result);
            listener.onAdResult(context, result);
        }
    }

    /**
     * 上报初始化关闭
     */
    public void reportInitClose(AdContext context) {
        // Reports an init_close event with code -9993 and a message taken from the string
        // resources.
        reportEvent(context, AdConstants.AdErrors.errInitClose,
                AdConstants.AdErrors.ERROR_CODE_NEG_9993, ReaderApp.getInstance().getString(R.string.message_ad_init_close));
    }

    /**
     * 是否允许加载指定位置的广告。
     *
     * @param position 广告位置标识
     * @return true 表示启用广告
     */
    public boolean isAdAllowed(String position) {
        if (adsDisabled) {
            return false;
        }
        // When ads are not disabled globally, the stored per-position setting in AdPrefs decides.
        return AdPrefs.isAutoEnabled(position);
    }

    /**
     * 视频广告配置选项。
     */
    public VideoSettings buildSettings() {
        // Built fresh on each call with fixed options: muted autoplay, progress bar and detail
        // page on, user control off.
        VideoSettings settings = new VideoSettings.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .setNeedProgressBar(true)
                .setEnableDetailPage(true)
                .setEnableUserControl(false)
                .setContainerRender(1)
                .build();
        return settings;
    }

}
