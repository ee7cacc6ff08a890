// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: feed loads answer "no ad", so no
// instance of this type is ever handed out.
package com.kwad.sdk.api;

public interface KsFeedAd {

    android.view.View getFeedView(android.content.Context context);

    void setVideoSoundEnable(boolean enable);

    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
