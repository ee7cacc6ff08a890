/*
 * Loads a remote image into an ImageView through one shared ImageLoader that holds a single disk
 * cache and a single memory cache. Each public display method funnels into doDisplay with a
 * placeholder resource id, an optional LoadListener and the RGB_565 bitmap config. A resource id
 * of 0 or below means the default drawable. doDisplay shows the placeholder first and cuts the URL
 * down to its last absolute address. It then hands the URL to a fresh ImageFetcher built on the
 * shared caches, whose callback sets the bitmap and notifies the listener.
 */
package app.ads.manager;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralvolin.video.sdk.ad.R;
import com.android.volley.Cache;
import com.android.volley.VolleyError;
import ad.http.request.RequestQueueManager;
import app.net.image.ImageFactory;
import app.net.image.ImageFetcher;

public class ImageLoader {
    /**
     * Created lazily by getInstance; the cache fields below are built once with it, so every
     * caller shares them.
     */
    public static ImageLoader instance;

    /**
     * RGB_565 stores 2 bytes per pixel with no alpha channel, half the memory of ARGB_8888.
     */
    public final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    public final Cache config = RequestQueueManager.getInstance(DeviceUtils2.getAppContext()).config;
    public final ImageFetcher.MemoryCache memoryCache = ImageFactory.createMemoryCache(DeviceUtils2.getAppContext());

    public interface LoadListener {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(final String url, final ImageView imageView) {
        displayImageWithFragment(url, imageView, null, null);
    }

    public void displayImageWithResId(final String url, final ImageView imageView, int resId) {
        displayImageWithListener(url, imageView, null, resId, null);
    }

    public void displayImageInFragment(final String url, final ImageView imageView, final Fragment fragment) {
        displayImageWithFragment(url, imageView, fragment, null);
    }

    public void displayImageInFragmentWithResId(final String url, final ImageView imageView, final Fragment fragment, int resId) {
        displayImageWithListener(url, imageView, fragment, resId, null);
    }

    public void displayImageWithListener(final String url, final ImageView imageView, final Fragment fragment, int resId, final LoadListener listener) {
        doDisplay(url, imageView, fragment, resId, listener, bitmapConfig);
    }

    public void doDisplay(String url, final ImageView imageView, final Fragment fragment, int resId, final LoadListener listener, Bitmap.Config mOptions) {
        // Without a view or a context nothing is drawn and the listener is not called at all.
        if (null == imageView || null == imageView.getContext()) {
            return;
        }
        // Blank covers null, empty, whitespace and the text "null"; the placeholder is shown and
        // onError fires without any fetch.
        if (StringUtils.isBlank(url)) {
            imageView.setImageResource(resId <= 0 ? R.drawable.default_bg_img_big : resId);
            if (null != listener) {
                listener.onError();
            }
            return;
        } else {
            if (resId > 0) {
                imageView.setImageResource(resId);
            } else {
                imageView.setImageResource(R.drawable.default_bg_img_big);
            }
        }
        url = url.trim();
        // keep only the last absolute URL if several were concatenated
        int index = url.lastIndexOf("http://");
        if (index > 0) {
            url = url.substring(index);
        }
        int index2 = url.lastIndexOf("https://");
        if (index2 > 0) {
            url = url.substring(index2);
        }
        // A new fetcher is made per call, but all fetchers share config and memoryCache, so a
        // repeated URL can be served from cache.
        new ImageFetcher(this.config, memoryCache).load(url, new ImageFetcher.ResponseListener() {
            @Override
            public void onError(VolleyError reason, boolean isImmediate) {
                if (null != listener) {
                    listener.onError();
                }
            }

            @Override
            public void onResponse(ImageFetcher.ImageResponse response, boolean isImmediate) {
                // The listener runs before the bitmap is set on the view, and the isImmediate flag
                // is not consulted.
                if (null != listener) {
                    listener.onSuccess(response.getBitmap());
                }
                imageView.setImageBitmap(response.getBitmap());
            }
        }, mOptions);
    }

    public void displayImageWithFragment(final String url, final ImageView imageView, Fragment fragment, LoadListener listener) {
        // Passes 0 as resId, so the default placeholder drawable is shown while loading.
        displayImageWithListener(url, imageView, fragment, 0, listener);
    }

}
