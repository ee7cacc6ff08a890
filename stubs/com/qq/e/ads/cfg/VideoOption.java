// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. Video playing options
// the app sets on a request.
package com.qq.e.ads.cfg;

public class VideoOption {

    private int autoPlayPolicy;
    private boolean autoPlayMuted = true;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
