// Stand-in for the OPPO (HeyTap) mobad SDK, not served: init callback only; the SDK serves no ads.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {

    void onSuccess();

    void onFailed(String msg);
}
