/*
 * Loads express native ads through the com.qq.e NativeExpressAD SDK. reportUnsupportedType builds
 * the SDK loader from the tracker's size and the app and code IDs in the source config, applies
 * optional video options and requests adCount ads. onADLoaded wraps each returned view in a
 * NativeAdAdapter and records it in viewItemMap; later SDK callbacks look the adapter up by view
 * and forward the event to owner.listener when that listener is a NativeExpressAdListener. Entries
 * leave the map on close or render failure, and a no-fill result goes to the base class through
 * reportError.
 */
package ad.sdk.adapter;

import ad.listener.NativeExpressAdListener;
import ad.listener.ExpressAdView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.log.Logger;

public class GdtExpressAdLoader extends AdFailureReporter implements NativeExpressAD.NativeExpressADListener {
    public static String TAG = "GDTHTAG";
    /**
     * Kept as a field, so later code can reach the loader that issued the request.
     */
    public NativeExpressAD expressAD;
    /**
     * Set only when an exposure arrives for a view found in viewItemMap.
     */
    public long lastExposureTime;
    /**
     * Filled in onADLoaded and cleared in onADClosed and onRenderFail; a lookup for an unknown or
     * already removed view returns null.
     */
    public final HashMap<NativeExpressADView, NativeAdAdapter> viewItemMap = new HashMap<>();

    public GdtExpressAdLoader(AdConfig config, AdConfig2 source) {
        super(config, source);
    }

    @Override
    public void reportUnsupportedType() {
        AdConfig config = owner;
        ADSize adSize = new ADSize(config.tracker.getWidth(), config.tracker.getHeight());
        expressAD = new NativeExpressAD(config.context, adSize, source.valueMap.getString(AdConfig2.AdConfigKey.APP_ID),
                source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID), this);

        VideoOptions videoOptions = config.loader;
        // Without loader options the SDK's own video defaults apply.
        if (videoOptions != null) {
            // Auto-play policy is fixed at 0; only the muted flag and the play policy come from
            // the options.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(videoOptions.getAutoPlayMuted())
                    .build();
            expressAD.setVideoOption(videoOption);
            expressAD.setVideoPlayPolicy(videoOptions.getVideoPlayPolicy());
        }
        // Asks for config.adCount ads; results arrive through onADLoaded or onNoAD.
        expressAD.loadAD(config.adCount);
    }

    //广告拉成功：onADLoaded;
    // 渲染成功：onRenderSuccess;
    // 渲染失败：onRenderFail;
    // 曝光:onADExposure；
    // 点击：onADClicked；

    @Override//广告点击时调用
    public void onADClicked(NativeExpressADView adView) {
        final NativeAdAdapter item = viewItemMap.get(adView);

        // Clicks are forwarded only for known views; most other callbacks forward even a null
        // adapter.
        if (null != item && owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) owner.listener).onAdClicked(item);

        }
    }

    @Override//广告点击后关闭浮层时调用
    public void onADCloseOverlay(NativeExpressADView adView) {
        final NativeAdAdapter item = viewItemMap.get(adView);
        // An overlay closing is forwarded to the listener through onAdOverlayOpened.
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) owner.listener).onAdOverlayOpened(item);
        }

    }

    @Override//广告被关闭时调用
    public void onADClosed(NativeExpressADView view) {
        final NativeAdAdapter item = viewItemMap.get(view);
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) owner.listener).onAdClosed(item);
        }
        // Removed after the listener call so the listener still receives the adapter.
        viewItemMap.remove(view);
    }

    @Override//广告曝光出现时调用
    public void onADExposure(NativeExpressADView view) {
        final NativeAdAdapter item = viewItemMap.get(view);
        if (null != item) {

            final String errCodeKey = EcpmKeys.ecpmKey;

            final HashMap<String, String> params = new HashMap<>();
            lastExposureTime = System.currentTimeMillis();
            params.put(errCodeKey, source.valueMap.getStringOrDefault(AdConfig2.AdConfigKey.ECPM, "-1"));
            if (owner.listener instanceof NativeExpressAdListener) {
                ((NativeExpressAdListener) owner.listener).onAdExposed(item);
            }
        }
    }

    @Override//广告离开当前应用时调用,一般是点击广告后跳转到Landing page关闭离开时调用
    public void onADLeftApplication(NativeExpressADView view) {
        final NativeAdAdapter item = viewItemMap.get(view);
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) owner.listener).onAdLeftApplication(item);
        }
    }

    @Override//广告成功加载时调用
    public void onADLoaded(List<NativeExpressADView> views) {
        Logger.e(TAG, "ad loaded");
        List<ExpressAdView> expressAdViews = new ArrayList<>();
        // A null or empty list still notifies the listener, with an empty list and loadedCount 0.
        if (views != null && views.size() > 0) {
            for (NativeExpressADView view : views) {
                NativeAdAdapter item = new NativeAdAdapter(view, owner, source);
                expressAdViews.add(item);
                viewItemMap.put(view, item);
            }
        }
        // Equals the number of views wrapped, for example 3 when the SDK returns 3 views.
        source.loadedCount = expressAdViews.size();
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) owner.listener).onAdLoaded(expressAdViews);
        }
    }

    @Override//点击浮层出现时调用
    public void onADOpenOverlay(NativeExpressADView view) {
        final NativeAdAdapter item = viewItemMap.get(view);
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) owner.listener).onAdShown(item);
        }
    }

    @Override//无广告填充时调用
    public void onNoAD(AdError error) {
        // A no-fill result is turned into an AdException and handed to the base reporter.
        AdException errorResult = new AdException(error.getErrorCode(), error.getErrorMsg());
        reportError(errorResult);
    }

    @Override//渲染广告失败时回调
    public void onRenderFail(NativeExpressADView view) {
        final NativeAdAdapter item = viewItemMap.get(view);
        // The adapter is fetched before removal, so the listener still gets it while the map drops
        // the failed view.
        viewItemMap.remove(view);
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) owner.listener).onRenderFail(item);
        }
    }

    @Override//渲染广告成功时回调
    public void onRenderSuccess(NativeExpressADView view) {
        final NativeAdAdapter item = viewItemMap.get(view);
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener) owner.listener).onRenderSuccess(item);
        }
    }
}
