package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;

import app.ad.item.SplashAdItem;

/**
 * Puts a loaded splash item on screen for its SplashAdItem: subclasses bind the platform's view
 * (bindView) and show it in the container the item is given (showInContainer).
 */
public abstract class BaseAdHandler {

    /** The splash item this handler shows; SDK events are reported back to it. */
    public SplashAdItem item;

    /** Download confirmation the item passed on, or null when none was set. */
    public DownloadConfirmWrapper downloadConfirm;

    public BaseAdHandler(SplashAdItem item) {
        this.item = item;
    }

    public void setDownloadConfirm(DownloadConfirmWrapper downloadConfirm) {
        this.downloadConfirm = downloadConfirm;
    }

    /**
     * 展示到容器
     */
    public void show(ViewGroup container) {
        showInContainer(container);
    }

    public abstract void bindView(View view);

    public abstract void showInContainer(ViewGroup container);

    /**
     * Adds tapLayout to container, filling it, and returns it as the view the ad is hosted in. It
     * gets a view id of its own when it has none, so a fragment can be placed in it. With
     * clearContainer the container's other views are removed first.
     */
    public ViewGroup wrapAdContainer(TapDetectLayout tapLayout, ViewGroup container, boolean clearContainer) {
        if (clearContainer) {
            container.removeAllViews();
        }
        if (tapLayout.getId() == View.NO_ID) {
            tapLayout.setId(View.generateViewId());
        }
        if (tapLayout.getParent() != container) {
            if (tapLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) tapLayout.getParent()).removeView(tapLayout);
            }
            // -1 is MATCH_PARENT.
            container.addView(tapLayout, -1, -1);
        }
        return tapLayout;
    }
}
