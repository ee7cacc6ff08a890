package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;

import java.util.List;

import ad.listener.AdInfoListener;
import ad.listener.AdShowHandler2;
import ad.listener.SplashAd2;
import ad.listener.SplashAdCallback;
import app.ad.item.AdItem;

/**
 * Shows one splash ad in a container. Made for a loaded AdItem, its events (shown, clicked, tick,
 * finished) go to that item; made from a request's AdConfig, they go to the request's listener.
 */
public abstract class BaseAdHandler implements SplashAd2 {
    public AdConfig adConfig;
    public AdConfig2 adConfig2;
    public AdItem item;
    /** The request's own skip view, if it gave one. */
    public View skipView;
    public AdShowHandler2 downloadConfirm;

    public BaseAdHandler(AdConfig adConfig, AdConfig2 adConfig2) {
        this.adConfig = adConfig;
        this.adConfig2 = adConfig2;
        this.skipView = adConfig == null ? null : adConfig.view;
    }

    public BaseAdHandler(AdItem item) {
        this.item = item;
    }

    /** Starts loading the ad (request-made handlers). */
    public abstract void bindView(View view);

    public abstract void showInContainer(ViewGroup container);

    public void show(ViewGroup container) {
        showInContainer(container);
    }

    @Override
    public void show() {
        showInContainer(adConfig == null ? null : adConfig.container);
    }

    @Override
    public void attachTo(ViewGroup container) {
        showInContainer(container);
    }

    @Override
    public void onResult(AdShowHandler2 handler) {
        downloadConfirm = handler;
    }

    private SplashAdCallback callback() {
        AdInfoListener listener = adConfig == null ? null : adConfig.listener;
        return listener instanceof SplashAdCallback ? (SplashAdCallback) listener : null;
    }

    public void reportShow() {
        if (item != null) {
            item.onExposed();
        } else if (callback() != null) {
            callback().onAdExposure();
        }
    }

    public void reportClick() {
        if (item != null) {
            item.performClick(null, null, item.getAdType(), null);
        } else if (callback() != null) {
            callback().onAdClicked();
        }
    }

    public void onTick(long millisUntilFinished) {
        if (item != null) {
            item.onTick(millisUntilFinished);
        } else if (callback() != null) {
            callback().onAdTick(millisUntilFinished);
        }
    }

    /** The splash ends: skipped by the user, or its time is over. */
    public void finish(boolean skip) {
        if (item != null) {
            item.onDismissed(skip);
        } else if (callback() != null) {
            callback().onAdDismissed();
        }
    }

    public void reportError(AdException error) {
        if (adConfig != null && adConfig.listener != null) {
            adConfig.listener.onAdInfo(error);
        }
    }

    public void onAdLoaded(List<SplashAd2> list) {
        if (callback() != null) {
            callback().onAdLoaded(list);
        }
    }

    /** Puts the tap-detecting layout over the whole container and returns it as the ad's parent. */
    public ViewGroup wrapAdContainer(TapDetectLayout layout, ViewGroup container, boolean clickable) {
        layout.setClickable(clickable);
        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
