// Stand-in for the OPPO ad SDK (com.heytap.msp.mobad.api), not served: the container a native ad
// is bound to.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdvanceContainer extends FrameLayout {
    public NativeAdvanceContainer(Context context) {
        super(context);
    }
}
