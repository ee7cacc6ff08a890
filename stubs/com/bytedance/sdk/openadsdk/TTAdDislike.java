// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk): serves no ads. The dislike
// callback type the app implements through a dynamic proxy.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
