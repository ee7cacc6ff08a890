/*
 * Holds per-ad state: a random id, the request and item it came from, click and exposure counters,
 * and the listener that receives errors. attachView nests the ad view in expectParent and
 * expectParent in a TapDetectLayout, reusing a wrapper from an earlier call when it finds one, so
 * a view can be moved between containers.
 */
package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.listener.AdInteractionHost;
import app.ad.item.AdItem;

import common.log.Logger;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class AdBase {
    public String adId = UUID.randomUUID().toString();

    public AdRequest adRequest;
    public AdItem adItem;
    public int clickTimes = 0;
    public long exposureTime = 0;
    public boolean hasExposure = false;
    public boolean hasShowInvoked = true;
    public WeakReference<TapDetectLayout> viewRef = null;

    public AdInteractionHost.ClickListener adWrapper;

    public AdBase(){}

    public AdBase(AdItem adItem, AdRequest adRequest) {
        this.adItem = adItem;
        this.adRequest = adRequest;
    }

    /**
     * adWrapper must be set first; neither constructor assigns it.
     */
    public void notifyError(AdException e) {
        adWrapper.onError(e);
    }

    // Wraps the ad view into expectParent inside a TapDetectLayout, reusing one that already holds the view
    // and putting the result back into the view's former parent.
    public TapDetectLayout attachView(View adView, ViewGroup expectParent) {
        TapDetectLayout tapLayout = new TapDetectLayout(adView.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        ViewGroup tempContainer = null;
        ViewGroup tempParent = null;
        // The view is a wrapper from an earlier call: reuse it and look up the container that call
        // tagged.
        if (adView instanceof TapDetectLayout) {
            Logger.e("GUNAD", "A ");
            tempContainer = (ViewGroup) adView.findViewWithTag("UNIFIED_TAG_GDT_NATIVE_VIEW");
            tapLayout = (TapDetectLayout) adView;
        } else if (adView.getParent() != null) {
            tempContainer = (ViewGroup) adView.getParent();
            Logger.e("GUNAD", "P =" + tempContainer);
            layoutParams = adView.getLayoutParams();
            // Parent is already a wrapper and is reused; a ViewGroup ad view has its first child
            // pulled out below, and any other view is freed by clearing the wrapper.
            if(tempContainer instanceof TapDetectLayout) {
                tapLayout = (TapDetectLayout) tempContainer;
                if(adView instanceof ViewGroup) {
                    tempContainer = (ViewGroup) adView;
                } else {
                    tempContainer = null;
                    tapLayout.removeAllViews();
                }
            } else if (tempContainer.getParent() instanceof TapDetectLayout) {
                Logger.e("GUNAD", "PA");
                tapLayout = (TapDetectLayout) tempContainer.getParent();
            } else {
                tempParent = tempContainer;
                tempContainer = null;
            }
        }
        if (tapLayout != null) {
            Logger.e("GUNAD", "F C " + tempContainer + ", P " + tempParent);
            if(tempParent != null) {
                tempParent.removeView(adView);
            } else if(tempContainer != null) {
                // The child must leave its container, and the wrapper must be emptied, before
                // re-adding; addView throws for a view that still has a parent.
                adView = tempContainer.getChildAt(0);
                Logger.e("GUNAD", "F A " + adView);
                tempContainer.removeView(adView);
                tapLayout.removeAllViews();
            }

        }
        expectParent.addView(adView, -1, -2);
        // The tag lets a later call find this container inside the returned wrapper.
        expectParent.setTag("UNIFIED_TAG_GDT_NATIVE_VIEW");
        tapLayout.addView(expectParent, -1, -2);

        if(tempParent != null) {
            Logger.e("GUNAD", "parent add ");
            tempParent.addView(tapLayout, layoutParams);
        }

        return tapLayout;
    }

    public TapDetectLayout getAdView() {
        return null;
    }

    public boolean recycle() {
        return adItem.release();
    }

    @Override
    public String toString() {
        return String.format("AdBase{adId=%s, coid=%s, clickTimes=%s, exposureTime=%s, hasExposure=%s, hasShowInvoked=%s}", adId, "unknown", clickTimes, exposureTime, hasExposure, hasShowInvoked);
    }
}
