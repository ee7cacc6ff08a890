package ad.listener;

import android.app.Activity;

/**
 * Final class holding static helpers that take an AdInteractionHost.
 */
public final class AdUtils {
    public static void bindActivity(AdInteractionHost host, Activity activity) {

    }

    public static void unbindActivity(AdInteractionHost host) {

    }
}
