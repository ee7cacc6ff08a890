// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk): serves no ads, so no
// instance of this type is ever handed out.
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {

    java.util.Map<String, Object> getMediaExtraInfo();
}
