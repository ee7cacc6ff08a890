// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: an image whose
// drawable is set later.
package app.ads.view;

import android.graphics.drawable.Drawable;

import com.huawei.hms.ads.Image;

public class MutableImage extends Image {
    public MutableImage() {
        super(null, 0, 0);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
