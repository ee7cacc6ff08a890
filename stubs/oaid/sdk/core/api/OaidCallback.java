// Stand-in for the OAID (MSA device identifier) SDK, not served: result callback of OaidHelper.
package oaid.sdk.core.api;

import androidx.annotation.NonNull;

public interface OaidCallback {

    void onOaidResult(@NonNull String oaid);

    void onOaidError(@NonNull Exception e);
}
