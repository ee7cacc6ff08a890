// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk.core.nativeexpress), not
// served: the SDK's express ad type, holding its material in field "c" (read by the app).
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public abstract class q implements TTNativeExpressAd {
    protected Object c;
}
