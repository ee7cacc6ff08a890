/*
 * Adapts a unified native ad object to the shared base native-ad flow. Both constructors only
 * forward to the base class. bindView prepares the click-view list, records the click listener,
 * and hands binding to bindNativeContainer only when the root is a NativeAdContainer, keeping a
 * weak reference to the resulting tap-detect layout.
 */
package app.ad.feed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import ad.listener.AdInteractionHost;
import ad.listener.AdShowHandler2;
import ad.sdk.adapter.AdConfig;
import ad.sdk.adapter.AdConfig2;
import common.log.Logger;
import app.ad.item.AdItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GdtNativeAd extends BaseNativeAd {

    public GdtNativeAd(NativeUnifiedADData ad, AdShowHandler2 controller, AdItem AdItem, AdRequest request) {
        super(ad, controller, AdItem, request);
    }

    public GdtNativeAd(NativeUnifiedADData ad, AdConfig adConfig, AdConfig2 adParam) {
        super(ad, adConfig, adParam);
    }

    public View bindView(@NonNull Context context, @NonNull View root, View clickViewRoot, FrameLayout.LayoutParams params, List<View> clickViews, View ignoreView, @NonNull AdInteractionHost.ClickListener clickListener) {
        Logger.log(TAG, "esp enter");
        // A null clickViews becomes a fresh list; a list passed in is changed in place, so the
        // caller's list ends up holding the click root.
        List<View> clickListeners = clickViews == null ? new ArrayList<View>() : clickViews;
        // Without a separate click root, the whole root view counts as clickable.
        clickViewRoot = clickViewRoot != null ? clickViewRoot : root;
        // move the click root to the end of the list
        if (clickListeners.contains(clickViewRoot)) {
            Logger.log(TAG, "ovov + true");
            clickListeners.remove(clickViewRoot);
        } else {
            Logger.log(TAG, "ovov + false");
        }
        if (!clickListeners.contains(clickViewRoot)) {
            Logger.log(TAG, "ovov ");
            clickListeners.add(clickViewRoot);
        }
        // The listener is stored before the type check, so it stays recorded even when binding is
        // skipped below.
        this.adWrapper = clickListener;
        // Only a NativeAdContainer root can be bound; any other root returns null.
        if (!(root instanceof NativeAdContainer)) {
            return null;
        }
        Logger.info(TAG, "bindView enter, NativeAdContainer return");
        com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout bound = bindNativeContainer(context, (NativeAdContainer) root, params, clickListeners, null,clickListener);
        viewRef = new WeakReference<>(bound);
        Logger.info(TAG, "bindView exit");
        return root;
    }
}
