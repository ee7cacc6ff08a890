/*
 * Base callback for ad events in which every method does nothing, so subclasses override only the
 * events they need; NO_OP is a shared instance that ignores all events.
 */
package ad.sdk.adapter;

public abstract class AdCallback {

    public static final AdCallback NO_OP = new NoOpAdCallback();

    public void onFail(long src, int platform, String msg) {

    }

    public void onExposure(long source) {

    }

    public void onOpen() {

    }

    public void onProgress(long source) {

    }

    public void onTick(long source) {

    }

    public void onClose() {

    }

    public void onError(long src, int platform, String msg) {

    }

    public static class NoOpAdCallback extends AdCallback {

    }
}
