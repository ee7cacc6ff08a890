/*
 * Init parameters holding only an account name; the nested builder collects the name and build
 * copies it into a new AdRequest2.
 */
package app.ad.api;

/**
 * DSP 广告 SDK 的初始化参数，交给 AdInterstitialRequest.init。
 */
public class AdRequest2 {

    /** 账号名（AdSdkManager 传入 accountId） */
    public String name;

    public static class AdRequestBuilder {

        public String name;

        /**
         * Returns the same builder so calls can be chained before build.
         */
        public AdRequestBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AdRequest2 build() {
            AdRequest2 request = new AdRequest2();
            request.name = name;
            return request;
        }
    }
}
