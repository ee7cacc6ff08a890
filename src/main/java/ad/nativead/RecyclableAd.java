/*
 * Ad data that can be recycled and asked whether it already has been.
 */
package ad.nativead;

import com.ralvolin.video.sdk.ad.keep.AdData;

public interface RecyclableAd extends AdData {

    boolean recycle();

    boolean isRecycled();
}
