/*
 * Serves image loads with a two-step lookup: a hit in the caller-supplied memory cache calls the
 * listener before load returns, with isImmediate true. A miss queues a Volley ImageRequest and
 * answers later with isImmediate false, with either the bitmap or the error. Each fetched bitmap
 * is stored under its URL, so the next load of that URL is immediate.
 */
package app.net.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import ad.http.request.RequestQueueManager;
import app.ads.manager.DeviceUtils2;

/**
 * Fetches one image by URL: from the memory cache when it holds it (answered at once), else
 * through the ad module's Volley queue (RequestQueueManager, whose disk cache is the given cache),
 * keeping the decoded bitmap in the memory cache.
 */
public class ImageFetcher {

    public interface MemoryCache {
        Bitmap get(String url);

        void put(String url, Bitmap bitmap);
    }

    /**
     * isImmediate is true only for a memory-cache hit; onError always gets false.
     */
    public interface ResponseListener {
        void onError(VolleyError reason, boolean isImmediate);

        void onResponse(ImageResponse response, boolean isImmediate);
    }

    public static class ImageResponse {
        private final Bitmap bitmap;

        public ImageResponse(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public final Cache cache;
    public final MemoryCache memoryCache;

    public ImageFetcher(Cache cache, MemoryCache memoryCache) {
        this.cache = cache;
        this.memoryCache = memoryCache;
    }

    public void load(final String url, final ResponseListener listener, Bitmap.Config config) {
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            listener.onResponse(new ImageResponse(cached), true);
            return;
        }
        // A maximum width and height of 0 ask Volley to decode at full size; config sets the
        // bitmap format.
        RequestQueueManager.getInstance(DeviceUtils2.getAppContext()).addRequest(new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        // The bitmap is cached before the listener runs, so a reload from inside
                        // the callback hits the cache.
                        memoryCache.put(url, bitmap);
                        listener.onResponse(new ImageResponse(bitmap), false);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, config, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are not cached, so the next load tries the network again.
                        listener.onError(error, false);
                    }
                }));
    }
}
