package app.ads.view;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.MediaContent;

public class ImageMediaContent implements MediaContent {

    public Image image;

    public float aspectRatio;

    /**
     * Holds a MutableImage so setImage can store a drawable later; aspectRatio stays 0.
     */
    public ImageMediaContent() {
        this.image = new MutableImage();
    }

    public ImageMediaContent(Image image) {
        this.image = image;
        // The image must be non-null here; getScale is narrowed to float.
        this.aspectRatio = (float) image.getScale();
    }

    /**
     * Determine if the input URI belongs to the current image
     *
     * @param url uri
     * @return true or false
     */
    public boolean isSameUri(String url) {
        if (image != null) {
            Uri uri = image.getUri();
            if (uri != null) {
                // A null url never matches, since uri is non-null at this point.
                return TextUtils.equals(url, uri.toString());
            }
        }

        return false;
    }

    /**
     * Returns the scale of the image
     *
     * @return float value
     */
    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Get the drawable of the image
     *
     * @return Drawable
     */
    @Override
    public Drawable getImage() {
        return image == null ? null : image.getDrawable();
    }

    /**
     * set image
     *
     * @param image drawable
     */
    @Override
    public void setImage(Drawable image) {
        // Images given to the constructor that are not MutableImage ignore setImage without any
        // error.
        if (this.image instanceof MutableImage) {
            ((MutableImage) this.image).setDrawable(image);
        }
    }
}
