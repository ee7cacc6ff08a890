/*
 * Each call reads the host field at the moment it runs, so once recycle clears it the material
 * getters return null or false and binding calls do nothing. The click listener made in bindView
 * and the MediaListenerAdapter made in bindMediaView check that same field when a platform event
 * arrives. A view bound before recycle therefore stops reaching the app's listeners afterwards,
 * without the platform having to unbind it. Platform AdException values are turned into AdError2
 * by toError before they leave this class.
 */
package ad.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;
import com.ralvolin.video.sdk.ad.keep.NativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdMediaListener;

import java.util.List;

import ad.listener.AdInteractionHost;
import ad.listener.VideoAdListener2;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;

/**
 * The NativeAdData handed to the app for one loaded platform feed ad: material, view binding and
 * video go to the AdInteractionHost, its events come back through the app's listeners. The host
 * may be null (a wrapper without loader); then there is no material and nothing is bound. After
 * recycle the host is dropped, so no more events are delivered.
 */
public class AdHolder implements NativeAdData {

    /**
     * Public and mutable: setting it to null from outside has the same effect as recycle.
     */
    public AdInteractionHost host;

    public AdHolder(AdInteractionHost host) {
        this.host = host;
    }

    @Override
    public String getTitle() {
        return host == null ? null : host.getTitle();
    }

    @Override
    public String getDesc() {
        return host == null ? null : host.getDesc();
    }

    @Override
    public String getIconUrl() {
        return host == null ? null : host.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return host == null ? null : host.getImageUrl();
    }

    @Override
    public List<String> getImageList() {
        return host == null ? null : host.getImageList();
    }

    @Override
    public boolean isVideoAd() {
        return host != null && host.isVideoAd();
    }

    @Override
    public boolean isAppAd() {
        return host != null && host.isAppAd();
    }

    @Override
    public void attach(Activity activity) {
        if (host != null) {
            host.attach(activity);
        }
    }

    /**
     * root is the ad's container and clickViewRoot the platform's native container inside it.
     * Returns the view the platform built, or null when there is no host.
     */
    @Override
    public View bindView(View root, View clickViewRoot, FrameLayout.LayoutParams params, List<View> clickViews,
                         final NativeAdListener listener) {
        if (host == null) {
            return null;
        }
        // root supplies both the Context and the container view. null is passed as closeView, so
        // this path never gives the platform a close view. Each callback checks host again because
        // the platform may fire it after recycle.
        return host.createNativeView(root.getContext(), root, clickViewRoot, params, clickViews, null,
                new AdInteractionHost.ClickListener() {
                    @Override
                    public void onAdClicked() {
                        if (listener != null && AdHolder.this.host != null) {
                            listener.onADClicked();
                        }
                    }

                    @Override
                    public void onADExposed() {
                        if (listener != null && AdHolder.this.host != null) {
                            listener.onADExposed();
                        }
                    }

                    @Override
                    public void onError(AdException error) {
                        if (listener != null && AdHolder.this.host != null) {
                            listener.onAdError(toError(error));
                        }
                    }
                });
    }

    @Override
    public void bindMediaView(MediaAdView mediaView, NativeAdMediaListener listener) {
        if (host == null) {
            return;
        }
        MediaListenerAdapter adapter = new MediaListenerAdapter(listener);
        // Links the adapter's active check to this holder, so video events stop too once recycle
        // clears host. An adapter built without an owner only checks its listener.
        adapter.owner = this;
        host.bindVideoView(mediaView, adapter);
    }

    @Override
    public AdExtras getAdExtras() {
        // Fixed values: every holder reports AdExtras.DEFAULT and data source 0, whatever platform
        // its host belongs to.
        return AdExtras.DEFAULT;
    }

    @Override
    public int getDataSource() {
        return 0;
    }

    @Override
    public void recycle() {
        // Only drops the reference. The host gets no call here, so its views, video and download
        // are left as they are.
        host = null;
    }

    /**
     * A null exception still yields an error, with code 0 and a null message, so listeners are
     * never handed a null AdError2.
     */
    static AdError2 toError(AdException error) {
        return error == null ? new AdError2(0, null) : new AdError2(error.code, error.message);
    }

    /**
     * Passes the host's video events to the app's media listener; player errors count as video
     * errors. A null listener drops them.
     */
    public static class MediaListenerAdapter implements VideoAdListener2 {
        public final NativeAdMediaListener listener;
        private AdHolder owner;

        /**
         * True only while the listener exists and either no holder is linked or the linked holder
         * still has its host.
         */
        private boolean active() {
            return listener != null && (owner == null || owner.host != null);
        }

        public MediaListenerAdapter(NativeAdMediaListener listener) {
            this.listener = listener;
        }

        @Override
        public void onVideoInit() {
            if (active()) listener.onVideoInit();
        }

        @Override
        public void onVideoLoading() {
            if (active()) listener.onVideoLoading();
        }

        @Override
        public void onVideoReady() {
            if (active()) listener.onVideoReady();
        }

        @Override
        public void onVideoLoaded(int videoDuration) {
            if (active()) listener.onVideoLoaded(videoDuration);
        }

        @Override
        public void onVideoStart() {
            if (active()) listener.onVideoStart();
        }

        @Override
        public void onVideoPause() {
            if (active()) listener.onVideoPause();
        }

        @Override
        public void onVideoResume() {
            if (active()) listener.onVideoResume();
        }

        @Override
        public void onVideoStop() {
            if (active()) listener.onVideoStop();
        }

        @Override
        public void onVideoCompleted() {
            if (active()) listener.onVideoCompleted();
        }

        @Override
        public void onVideoClicked() {
            if (active()) listener.onVideoClicked();
        }

        @Override
        public void onVideoError(AdException error) {
            if (active()) listener.onVideoError(toError(error));
        }

        /**
         * Player errors go to onVideoError as well, so the app receives them the same way as video
         * errors.
         */
        @Override
        public void onError(AdException error) {
            if (active()) listener.onVideoError(toError(error));
        }
    }
}
