// Stand-in for the OPPO (HeyTap) mobad SDK, not served: init parameters only.
package com.heytap.msp.mobad.api;

public class InitParams {

    public boolean debug;

    public static class Builder {

        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            InitParams params = new InitParams();
            params.debug = debug;
            return params;
        }
    }
}
