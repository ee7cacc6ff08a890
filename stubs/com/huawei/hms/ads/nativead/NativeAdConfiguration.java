// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: native ad options the app sets
// on a request.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

public class NativeAdConfiguration {

    /**
     * In this stub no getters expose these options, unlike the SDK's class, which has getters for
     * them.
     */
    private VideoConfiguration videoConfiguration;
    private boolean requestCustomDislikeThisAd;
    private int choicesPosition;

    public static class Builder {
        private final NativeAdConfiguration configuration = new NativeAdConfiguration();

        public Builder setVideoConfiguration(VideoConfiguration videoConfiguration) {
            configuration.videoConfiguration = videoConfiguration;
            return this;
        }

        public Builder setRequestCustomDislikeThisAd(boolean request) {
            configuration.requestCustomDislikeThisAd = request;
            return this;
        }

        public Builder setChoicesPosition(int position) {
            configuration.choicesPosition = position;
            return this;
        }

        public NativeAdConfiguration build() {
            return configuration;
        }
    }
}
