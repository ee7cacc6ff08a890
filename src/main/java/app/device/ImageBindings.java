/*
 * Provides a data-binding adapter so a layout can set an "img" attribute on a SimpleDraweeView and
 * have Fresco load that URL.
 */
package app.device;

import android.net.Uri;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.backends.pipeline.Fresco;

public class ImageBindings {

    @BindingAdapter("img")
    public static void loadImage(SimpleDraweeView imageView, String url){
        // A null or empty URL returns early, leaving whatever the view already shows.
        if(TextUtils.isEmpty(url))
            return;
        Uri uri = Uri.parse(url);
        // Autoplay is on, so animated images start running as soon as they load.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true).build();
        imageView.setController(draweeController);
    }
}
