/*
 * Entry point through which a feed ad group hands its ads to a listener.
 */
package feed.ad.wrapper;

import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.listener.AdNoopListener;

public interface FeedAdLoader {
    void loadAds(AdRequest adRequest, AdNoopListener adListener);
}
