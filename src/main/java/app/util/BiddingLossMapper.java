/*
 * Maps a bidding-loss enum to an integer code: 1 to 4 for the four listed reasons and 10001 for
 * anything else.
 */
package app.util;

import com.ralvolin.video.h.sdk.client.AdBiddingLossReason;

public class BiddingLossMapper {
    public static int mapLossReason(AdBiddingLossReason lossReason) {
        // A null reason throws NullPointerException here, because switching on a null enum
        // reference does so.
        switch (lossReason) {
            case LOW_PRICE:
                return 1;
            case TIME_OUT:
                return 2;
            case NO_AD:
                return 3;
            case AD_DATA_ERROR:
                return 4;
            default:
                break;
        }
        return 10001;
    }
}
