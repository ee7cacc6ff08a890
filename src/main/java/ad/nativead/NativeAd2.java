/*
 * Native ad that binds into a View, reports its type and can be resumed.
 */
package ad.nativead;

import android.view.View;

public interface NativeAd2 extends RecyclableAd, AdRequestCallback<View> {

    /**
     * Values returned by getType.
     */
    int TYPE_NORMAL = 0;
    int TYPE_VIDEO = 1;

    int getType();

    <T extends RecyclableAd> T getAd();

    void resume();
}
