/*
 * Reward ad handle with prepare and show operations.
 */
package ad.listener;

public interface RewardAd2 extends AdLifecycleCallback {
    void show();

    void prepare();
}
