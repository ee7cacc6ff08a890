/*
 * Loads and shows a rewarded video through the RewardVideoAD SDK class and relays its events to
 * the owner's listener. reportUnsupportedType creates the ad with app and code ids from the source
 * config and a dynamic-proxy listener, then starts loading. AdCallbackProxy routes each SDK
 * callback by name to one of the on* methods. These forward to a VideoAdListener when the owner's
 * listener is one. A load error before success lets the source try its next entry, and show plays
 * a loaded ad at most once, binding the handler from onResult first.
 */
package ad.sdk.adapter;

import android.util.Log;

import ad.listener.AdInfoListener;
import ad.listener.AdShowHandler2;
import ad.listener.AdShowable;
import ad.listener.AdUtils;
import ad.listener.VideoAdListener;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 激励广告适配器
 */
public class RewardAdAdapter extends AdFailureReporter implements AdShowable {
    public RewardVideoAD rewardAd;
    /**
     * Set by onLoad and reset when a new load starts; it decides whether errors are reported and
     * whether show may play.
     */
    public boolean loaded = false;
    /**
     * Guards show so that, even under concurrent calls, showAD runs at most once per adapter.
     */
    public AtomicBoolean shown = new AtomicBoolean();

    public RewardAdAdapter(AdConfig ctx, AdConfig2 loader) {
        super(ctx, loader);
    }

    @Override
    public void onResult(AdShowHandler2 controller) {
        // The handler is stored in adType and bound to the ad in show.
        adType = controller;
    }

    public void reportUnsupportedType() {
        VideoOptions options = owner.loader;
        // Mute defaults to true when the owner has no video options.
        rewardAd = new RewardVideoAD(owner.context, source.valueMap.getString(AdConfig2.AdConfigKey.APP_ID),
                source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID),
                (RewardVideoADListener) Proxy.newProxyInstance(
                        RewardVideoADListener.class.getClassLoader(),
                        new Class<?>[]{RewardVideoADListener.class},
                        new AdCallbackProxy()
                ),
                options != null ? options.getAutoPlayMuted() : true);
        loaded = false;
        rewardAd.loadAD();
    }

    public void onError(AdError error) {
        AdException errorResult = new AdException(error.getErrorCode(), error.getErrorMsg());
        // Before a successful load, a source that can move on to its next entry swallows the
        // error; after a load, or with no entry left, the error goes to the owner's listener.
        if (loaded || !source.tryNextSource()) {
            owner.listener.onAdInfo(errorResult);
        }
    }

    public void onClick() {
        // An AdReporter is created for the click before the listener is told.
        new AdReporter(owner, source);
        final AdInfoListener listener = owner.listener;
        if (listener instanceof VideoAdListener) ((VideoAdListener) listener).onAdClicked();
    }

    public void onClose() {
        final AdInfoListener listener = owner.listener;
        if (listener instanceof VideoAdListener) {
            ((VideoAdListener) listener).onAdDismissed();
        }
    }

    /**
     * Exposure is forwarded as onAdEnd; the SDK's onADShow goes through onShow instead.
     */
    public void onExpose() {
        final AdInfoListener listener = owner.listener;
        if (listener instanceof VideoAdListener) {
            ((VideoAdListener) listener).onAdEnd();
        }
    }

    public void onLoad() {
        loaded = true;
        // The listener receives a one-element list holding this adapter, through which it can call
        // show.
        ArrayList<AdShowable> uses = new ArrayList<>();
        uses.add(this);
        final AdInfoListener listener = owner.listener;
        if (listener instanceof VideoAdListener) {
            ((VideoAdListener) listener).onAdLoaded(uses);
        }
    }

    /**
     * The reward callback is reported as onVideoCompleted, separate from onVideoComplete, which
     * onVideoComplete2 uses for the end of playback.
     */
    public void onReward() {
        Log.e("XXX", "reward onReward");
        final AdInfoListener listener = owner.listener;
        if (listener instanceof VideoAdListener) {
            ((VideoAdListener) listener).onVideoCompleted();
        }
    }

    public void onShow() {
        final AdInfoListener listener = owner.listener;
        if (listener instanceof VideoAdListener) {
            ((VideoAdListener) listener).onAdShow();
        }
    }

    public void onVideoCached() {
        final AdInfoListener listener = owner.listener;
        if (listener instanceof VideoAdListener) {
            ((VideoAdListener) listener).onAdPlayed();
        }
    }

    public void onVideoComplete2() {
        Log.e("xxx", "reward onVideoComplete");
        final AdInfoListener listener = owner.listener;
        if (listener instanceof VideoAdListener) {
            ((VideoAdListener) listener).onVideoComplete();
        }
    }

    @Override
    public void show() {
        // All four checks must pass, and compareAndSet comes last, so the flag is taken only when
        // the ad is loaded and not yet shown.
        if (loaded && rewardAd != null && !rewardAd.hasShown() && this.shown.compareAndSet(false, true)) {
            AdUtils.bindController(rewardAd, adType);
            rewardAd.showAD();
        }
    }

    /**
     * Dispatches by method name, and names not listed are ignored. Listener methods return null,
     * so only void ones work; hashCode, equals and toString answer for the proxy itself.
     */
    public class AdCallbackProxy implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if ("onADLoad".equals(name)) {
                onLoad();
            } else if ("onVideoCached".equals(name)) {
                onVideoCached();
            } else if ("onADShow".equals(name)) {
                onShow();
            } else if ("onADExpose".equals(name)) {
                onExpose();
            } else if ("onReward".equals(name)) {
                onReward();
            } else if ("onADClick".equals(name)) {
                onClick();
            } else if ("onVideoComplete".equals(name)) {
                onVideoComplete2();
            } else if ("onADClose".equals(name)) {
                onClose();
            } else if ("onError".equals(name)) {
                // onError is the only callback whose argument is read, as the AdError in the first
                // slot.
                onError((AdError) args[0]);
            }
            return ViewCleanupHandler.objectMethod(proxy, method, args);
        }
    }
}
