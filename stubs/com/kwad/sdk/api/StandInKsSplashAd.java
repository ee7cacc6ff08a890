// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: the splash KsLoadManager serves
// for a slot id the ad config knows. Its fragment draws the plain ad (adsdk.StandInAds) with a skip
// button counting down 5 s: onAdShowStart once shown, onAdClicked on a tap, onSkippedAd when
// skipped, onAdShowEnd at the end.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import adsdk.StandInAds;

class StandInKsSplashAd implements KsSplashScreenAd {

    private final long posId;

    StandInKsSplashAd(long posId) {
        this.posId = posId;
    }

    @Override
    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.title = StandInAds.title("快手", String.valueOf(posId));
        fragment.listener = listener;
        return fragment;
    }

    public static class SplashFragment extends Fragment {
        String title;
        SplashScreenAdInteractionListener listener;
        private StandInAds.Countdown countdown;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout adView = StandInAds.adView(inflater.getContext(), title, 0xFFFF5000);
            if (listener == null) {
                return adView;
            }
            countdown = new StandInAds.Countdown(5000, StandInAds.skipButton(inflater.getContext(), adView)) {
                @Override
                public void onEnd() {
                    listener.onAdShowEnd();
                }

                @Override
                public void onSkip() {
                    listener.onSkippedAd();
                }
            };
            StandInAds.onClick(adView, v -> listener.onAdClicked());
            StandInAds.whenShown(adView, () -> {
                listener.onAdShowStart();
                countdown.start();
            });
            return adView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (countdown != null) {
                countdown.stop();
            }
        }
    }
}
