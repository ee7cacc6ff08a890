// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.SdkConfig), not served: the init settings the
// app passes.
package com.kwad.sdk.api;

public class SdkConfig {

    public String appId;
    public String appName;
    public boolean showNotification;
    public boolean debug;
    public String nightThemeStyleAssetsFileName;

    public static class Builder {

        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder nightThemeStyleAssetsFileName(String fileName) {
            config.nightThemeStyleAssetsFileName = fileName;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
