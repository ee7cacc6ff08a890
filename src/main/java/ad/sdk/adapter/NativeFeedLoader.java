/*
 * Adapts internal feed ad callbacks to a FeedListNativeAdListener. createView supplies a
 * FeedListListener that turns info callbacks into AdError2 errors and wraps each loaded host in an
 * AdHolder. When the listener is of another type, both callbacks drop their result.
 */
package ad.sdk.adapter;

import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;

import ad.listener.AdInfo2;
import ad.listener.AdInfoListener;
import ad.listener.AdInteractionHost;
import ad.listener.AdNoopListener;
import ad.listener.DrawAdLoadListener;

import app.ad.api.AdError2;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedLoader extends AdAdapter {

    public NativeFeedLoader(AdRequest request, AdNoopListener listener) {
        super(request, listener);
    }

    @Override
    public AdInfoListener createView() {
        return new FeedListListener();
    }

    public class FeedListListener implements DrawAdLoadListener {
        @Override
        public void onAdInfo(AdInfo2 info) {
            if (listener instanceof FeedListNativeAdListener) {
                // The error code and message are copied from the AdInfo2 unchanged.
                final AdError2 adError = new AdError2(info.getCode(), info.getMessage());
                ((FeedListNativeAdListener) listener).onAdError(adError);
            }
        }

        @Override
        public void onAdLoaded(List<AdInteractionHost> list) {
            // The incoming order is kept, and the wrapped list is built even when no matching
            // listener will receive it.
            List<NativeAdData> adList = new ArrayList<>();
            for (AdInteractionHost item : list) {
                adList.add(new AdHolder(item));
            }

            if (listener instanceof FeedListNativeAdListener) {
                ((FeedListNativeAdListener) listener).onAdLoaded(adList);
            }
        }

    }


}
