// Stand-in for the OAID (MSA device identifier) SDK, not served: there is no identifier provider
// behind it, so every request answers onOaidError; no network.
package oaid.sdk.core.api;

import android.content.Context;

public class OaidHelper {

    public static void requestOaid(Context context, OaidCallback callback) {
        if (callback != null) {
            callback.onOaidError(new UnsupportedOperationException("OAID not supported"));
        }
    }
}
