/*
 * No-op tick fallback for a SplashAdExtListener; both arguments are ignored.
 */
package ad.keep.defaults;

import com.ralvolin.video.sdk.ad.keep.SplashAdExtListener;

/**
 * SplashAdExtListener默认实现
 */

public final class SplashAdDefaults {


    public static void onAdTick(SplashAdExtListener listener, long msUntilFinished) {

    }


}
