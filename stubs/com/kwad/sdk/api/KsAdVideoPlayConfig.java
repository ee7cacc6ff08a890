// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served: how a native ad's video plays.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    private boolean videoSoundEnable;
    private boolean dataFlowAutoStart;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean start) {
            config.dataFlowAutoStart = start;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
