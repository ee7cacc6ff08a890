/*
 * Wraps a third-party native express ad view for display inside a TapDetectLayout. The
 * constructors store the view and an AdShowHandler2, which onResult can replace later. attach and
 * destroy both bind that handler to the view with AdUtils and then render it. getView builds the
 * wrapping layout on first use and holds it only through a weak reference, and getAdView returns
 * that layout.
 */
package ad.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.ExpressAdView;

import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.lang.ref.WeakReference;

/**
 * 聚合第三方信息流广告聚合类
 */
public class NativeAdAdapter extends AdBase implements ExpressAdView {
    public WeakReference<TapDetectLayout> cachedView;
    public NativeExpressADView nativeView;
    public AdShowHandler2 controller;

    /**
     * Only the callback of ctx is taken, and only when ctx is non-null.
     */
    public NativeAdAdapter(NativeExpressADView view, AdConfig ctx, AdConfig2 loader) {
        nativeView = view;
        if (ctx != null)
            controller = ctx.callback;
    }

    public NativeAdAdapter(NativeExpressADView view,  AdShowHandler2 controller) {
        // Runs the main constructor with nulls, so the controller starts null and is then set from
        // the argument.
        this(view, null, null);
        this.controller = controller;
    }

    @Override
    public void attach(Activity activity) {
        // The activity is not used; attaching runs the same bind-and-render step as destroy.
        destroy();
    }

    @Override
    public void destroy() {
        if (nativeView != null) {
            AdUtils.bindController(nativeView, controller);
            nativeView.render();
        }
    }

    @Override
    public View getView() {
        // A new wrapper is made when none exists or the earlier one was collected; the ad view
        // fills the width and wraps its height.
        if (cachedView == null || cachedView.get() == null) {
            TapDetectLayout link = new TapDetectLayout(nativeView.getContext());
            link.addView(nativeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cachedView = new WeakReference<>(link);
            return link;
        } else {
            return cachedView.get();
        }
    }

    @Override
    public TapDetectLayout getAdView() {
        // Before getView has run, this falls back to the base class; afterwards it returns null
        // once the wrapper has been collected.
        return cachedView == null ? super.getAdView() : cachedView.get();
    }

    @Override
    public void onResult(AdShowHandler2 controller) {
        this.controller = controller;
    }
}
