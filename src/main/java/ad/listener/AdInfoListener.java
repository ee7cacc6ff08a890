/*
 * Single-method callback that receives an AdInfo2 code and message, and is the base of several ad
 * listeners here.
 */
package ad.listener;

public interface AdInfoListener {
    void onAdInfo(AdInfo2 info);
}
