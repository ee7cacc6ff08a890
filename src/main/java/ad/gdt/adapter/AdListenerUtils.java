/*
 * Static helpers that take an AdLoader.AdListener2. Only notifyItem has any effect: it ignores the
 * listener and calls the item's onShow2. The other helpers have empty bodies and leave their
 * arguments untouched.
 */
package ad.gdt.adapter;

import app.ad.item.AdItem;
import com.ralvolin.video.sdk.ad.data.AdGroup;

import java.util.List;

public final class AdListenerUtils {
    public static void onNoop(AdLoader.AdListener2 listener2) {
    }

    public static void onDelay(AdLoader.AdListener2 listener2, final long delay) {
    }

    public static void onClose(AdLoader.AdListener2 listener2) {
    }

    public static void onSkipEvent(AdLoader.AdListener2 listener2, String skipClick, boolean  skipCountdownFinished) {
    }

    /**
     * A null item returns at once, so callers can pass an item that may not exist without checking
     * it first.
     */
    public static void notifyItem(AdLoader.AdListener2 listener2, AdItem adItem) {
        if (adItem == null) {
            return;
        }
        adItem.onShow2();
    }

    public static void onAdsList(AdLoader.AdListener2 listener2, List list) {
    }

    public static void onFailedAd(AdLoader.AdListener2 listener2, AdGroup adGroup) {
    }
}
