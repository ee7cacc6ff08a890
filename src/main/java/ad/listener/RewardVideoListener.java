/*
 * Reward video error listener that adds countdown ticks, an AdShowHandler binding and skip.
 */
package ad.listener;

public interface RewardVideoListener extends AdErrorListener {

    void onAdTick(long millisUtilFinished);

    void onAdBind(AdShowHandler handler);

    void onAdSkip();
}
