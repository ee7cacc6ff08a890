/*
 * Base for ad-source adapters: failures go to the owning AdConfig's notifyError together with this
 * source and true as the third argument, and subclasses inherit reportError and may override
 * reportUnsupportedType.
 */
package ad.sdk.adapter;

import ad.listener.AdShowHandler2;

public class AdFailureReporter {

    public AdConfig owner;
    public AdConfig2 source;

    public AdShowHandler2 adType;

    public AdFailureReporter(AdConfig adConfig, AdConfig2 source) {
        super();
        this.owner = adConfig;
        this.source = source;
        // adType stays null when no config is given.
        if (adConfig != null) adType = adConfig.callback;
    }

    public void reportError(AdException error) {
        owner.notifyError(error, source, true);
    }

    // Default for sources that do not support the requested ad type
    public void reportUnsupportedType() {
        reportError(new AdException(-10001, "不支持的广告类型,请检查广告ID和接口是否一致: adType=" + owner.adType.getStringValue() + " adSource=" + source.getSourceName()));
    }

    public AdFailureReporter() {
    }
}
