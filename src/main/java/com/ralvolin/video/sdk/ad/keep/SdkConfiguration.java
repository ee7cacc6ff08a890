/*
 * Holds the ad SDK's start-up settings as public fields, filled either directly or through the
 * nested Builder, whose chained setters collect values and whose build copies them into a new
 * SdkConfiguration. Builder fields left unset keep Java defaults: null strings and false flags, so
 * privacy agreement and logging are off unless set.
 */
package com.ralvolin.video.sdk.ad.keep;

/**
 * 广告 SDK 初始化参数，交给 AdRequest.init。
 */
public class SdkConfiguration {

    public String appName;
    public boolean agreePrivacy;
    public String appId;
    public String appKey;
    public String appSecret;
    public boolean logEnable;

    public static class Builder {

        public String appName;
        public boolean agreePrivacy;
        public String appId;
        public String appKey;
        public String appSecret;
        public boolean logEnable;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAgreePrivacy(boolean agreePrivacy) {
            this.agreePrivacy = agreePrivacy;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setLogEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        /**
         * Each call returns a new instance whose fields are copied from the builder, so later
         * setter calls on the same Builder do not change configurations already built.
         */
        public SdkConfiguration build() {
            SdkConfiguration configuration = new SdkConfiguration();
            configuration.appName = appName;
            configuration.agreePrivacy = agreePrivacy;
            configuration.appId = appId;
            configuration.appKey = appKey;
            configuration.appSecret = appSecret;
            configuration.logEnable = logEnable;
            return configuration;
        }
    }
}
