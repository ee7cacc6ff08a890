/*
 * Event handler that also receives click and exposure callbacks for a native ad.
 */
package ad.listener;

public interface NativeAdClickListener extends AdEventHandler {
    void onADClicked();

    void onADExposed();
}
