// Stand-in for the OPPO (HeyTap) mobad SDK, not served: init callback only.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {

    void onSuccess();

    void onFailed(String msg);
}
