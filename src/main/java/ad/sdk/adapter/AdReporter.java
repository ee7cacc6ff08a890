package ad.sdk.adapter;

import ad.report.AdReportEvent;

/**
 * Reports an event (its action number, 6 = click) of an ad a request-made loader shows, with the
 * request's position and the source's platform and slot.
 */
public class AdReporter {
    public final AdConfig owner;
    public final AdConfig2 source;

    public AdReporter(AdConfig owner, AdConfig2 source) {
        this.owner = owner;
        this.source = source;
    }

    public void report(int action) {
        try {
            new AdReportEvent()
                    .putAdAction(String.valueOf(action))
                    .putAdPos(owner.codeId)
                    .putAdSrc(source.getSourceName())
                    .putAdId(source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID))
                    .reportNow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
