/*
 * Callbacks that an ad loader fires on the listener held in an AdContext over an ad's life;
 * onAdResult can receive a null result.
 */
package app.ad;

public interface AdEventListener {

    void onAdReport(AdResult result);

    void onAdLoad(AdContext adContext);

    void onAdFail(AdContext adContext);

    void onAdExpose(AdContext adContext);

    void onAdClick(AdContext adContext);

    void onAdClose(AdContext adContext);

    void onAdPrepare(AdContext adContext);

    void onAdResult(AdContext adContext, AdResult optResult);

    void onAdRelease();

}
