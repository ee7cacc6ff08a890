/*
 * Default AdEventListener that turns ad events into tracking reports through ReportClient. The
 * three reader positions (banner, chaye and zhangwei) go to the reader reporting calls with fixed
 * extra values. Every other position, including launch and book shelf, uses the general calls.
 * onAdResult reports a response, onAdClick a click, onAdFail a request and onAdExpose a show; the
 * other callbacks do nothing.
 */
package app.ad;

import app.ad.AdConstants.AdPositions;
import app.device.ReportClient;

public class DefaultAdListener implements AdEventListener {

    @Override
    public void onAdReport(AdResult result) {

    }

    @Override
    public void onAdResult(AdContext context, AdResult result) {
        // context must be non-null, since position is read from it without a check.
        String position = context.position;
        if (AdPositions.POSITION_BANNER.equals(position) ||
                AdPositions.POSITION_CHAYE.equals(position) ||
                AdPositions.POSITION_ZHANGWEI.equals(position)) {
            // Reader positions carry the fixed label test and two zero values.
            ReportClient.reportReaderAdSdk("response", context.adPosId, position, "test", 0, 0);
        } else {
            ReportClient.reportAdSdk("response", context.adPosId, position);
        }
    }

    @Override
    public void onAdPrepare(AdContext context) {

    }

    @Override
    public void onAdClick(AdContext context) {
        String position = context.position;
        if (AdPositions.POSITION_BANNER.equals(position) ||
                AdPositions.POSITION_CHAYE.equals(position) ||
                AdPositions.POSITION_ZHANGWEI.equals(position)) {
            ReportClient.reportReaderAdSdk("click", context.adPosId, position, "test", 0, 0);
        } else {
            ReportClient.reportAdSdk("click", context.adPosId, position);
        }
    }

    @Override
    public void onAdLoad(AdContext context) {

    }

    @Override
    public void onAdExpose(AdContext context) {
        String position = context.position;
        if (AdPositions.POSITION_BANNER.equals(position) ||
                AdPositions.POSITION_CHAYE.equals(position) ||
                AdPositions.POSITION_ZHANGWEI.equals(position)) {
            // shown chooses between the dedicated show report and the SDK-level show event.
            if (context.shown) {
                ReportClient.reportReaderAdShow(context.adPosId, position, "test", 0, 0);
            } else {
                ReportClient.reportReaderAdSdk("show", context.adPosId, position, "test", 0, 0);
            }
        } else {
            if (context.shown) {
                ReportClient.reportAdShow(context.adPosId, position);
            } else {
                ReportClient.reportAdSdk("show", context.adPosId, position);
            }
        }
    }

    @Override
    public void onAdRelease() {

    }

    @Override
    public void onAdFail(AdContext context) {
        // A failure is reported under the request event name, not under a separate failure name.
        String position = context.position;
        if (AdPositions.POSITION_BANNER.equals(position) ||
                AdPositions.POSITION_CHAYE.equals(position) ||
                AdPositions.POSITION_ZHANGWEI.equals(position)) {
            ReportClient.reportReaderAdSdk("request", context.adPosId, position, "test", 0, 0);
        } else {
            ReportClient.reportAdSdk("request", context.adPosId, position);
        }
    }

    @Override
    public void onAdClose(AdContext context) {

    }

    /**
     * 判断开屏广告位。
     */
    public boolean isLaunchPosition(String position) {
        // Plain equality test, so null or any other string gives false.
        return AdPositions.POSITION_LAUNCH.equals(position);
    }
}
