// Stand-in for the OPPO (HeyTap) mobad SDK, not served: splash request options; they are never sent
// anywhere.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {

    private long fetchTimeout;
    private boolean showPreLoadPage;

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean show) {
            params.showPreLoadPage = show;
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
