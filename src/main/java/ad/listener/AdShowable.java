/*
 * Ad handle that can be shown and also receives an AdShowHandler2 callback.
 */
package ad.listener;

public interface AdShowable extends AdLifecycleCallback {
    void show();
}
