// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: video options the app sets on a
// request.
package com.huawei.hms.ads;

public class VideoConfiguration {

    private boolean startMuted = true;

    public static class Builder {
        private final VideoConfiguration configuration = new VideoConfiguration();

        public Builder setStartMuted(boolean startMuted) {
            configuration.startMuted = startMuted;
            return this;
        }

        public VideoConfiguration build() {
            return configuration;
        }
    }
}
