/*
 * Snapshot of one ad outcome, handed to AdEventListener.onAdReport and onAdResult. The report
 * helpers build it from an AdContext plus an event name, a code and a message. Each field is
 * copied once as a string or number, so later changes to the context do not affect it.
 */
package app.ad;

/**
 * 广告结果对象，用于回传广告加载状态。
 */
public class AdResult {

    /** 广告商 */
    public int advertiser;
    /** 广告位 ID */
    public String adPosId;

    /** 广告结果码 */
    public int code;
    /** 广告结果消息 */
    public String message;
    /** 广告结果位置 */
    public String position;
    /** 广告结果事件 */
    public String eventName;
    /** 广告模板 */
    public int temple;
    /** 是否有提供商 */
    public boolean hasProviders;

    /**
     * Unset fields stay at 0, null or false; reportTestEvent, for example, never sets
     * hasProviders, so it is false there.
     */
    public static class Builder {

        public int advertiser;
        public String adPosId;
        public String position;
        public int code;
        public String message;
        public String eventName;
        public int temple;
        public boolean hasProviders;

        public Builder setAdvertiser(int advertiser) {
            this.advertiser = advertiser;
            return this;
        }

        /**
         * Free-form code: the reporters pass values such as -9993 for init close or 9999 for the
         * test event.
         */
        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setTemple(int temple) {
            this.temple = temple;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setHasProviders(boolean hasProviders) {
            this.hasProviders = hasProviders;
            return this;
        }

        public Builder setAdPosId(String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        /**
         * 构建结果对象。
         *
         * @return AdResult 实例
         */
        public AdResult build() {
            // The builder can be reused; each build makes a new result from its current values.
            AdResult result = new AdResult();
            result.advertiser = advertiser;
            result.code = code;
            result.position = position;
            result.message = message;
            result.eventName = eventName;
            result.adPosId = adPosId;
            result.temple = temple;
            result.hasProviders = hasProviders;
            return result;
        }
    }
}
