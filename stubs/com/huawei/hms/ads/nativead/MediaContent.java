// Stand-in for the Huawei Ads SDK, not served: the media (image) content of a native ad.
package com.huawei.hms.ads.nativead;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    float getAspectRatio();

    Drawable getImage();

    void setImage(Drawable image);
}
