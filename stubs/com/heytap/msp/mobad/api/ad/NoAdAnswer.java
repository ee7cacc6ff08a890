// Stand-in for the OPPO (HeyTap) mobad SDK, not served: posts a load's answer (an ad or "no ad")
// to the main thread, where the SDK delivers its callbacks.
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;

final class NoAdAnswer {

    /** Error code this stand-in reports for "no ad". */
    static final int NO_AD = -1;
    static final String MESSAGE = "no ad";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoAdAnswer() {
    }

    static void post(Runnable answer) {
        HANDLER.post(answer);
    }
}
