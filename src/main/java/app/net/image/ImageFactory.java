package app.net.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Makes the image loader's memory cache: an LRU of bitmaps by URL holding up to an eighth of the
 * app's memory class.
 */
public final class ImageFactory {
    private ImageFactory() {
    }

    public static ImageFetcher.MemoryCache createMemoryCache(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        final LruCache<String, Bitmap> lru = new LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        return new ImageFetcher.MemoryCache() {
            @Override
            public Bitmap get(String url) {
                return lru.get(url);
            }

            @Override
            public void put(String url, Bitmap bitmap) {
                lru.put(url, bitmap);
            }
        };
    }
}
