// Stand-in for Picasso: loads images from URLs into views, keeping decoded bitmaps in memory.
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

    private static ImageLoader instance;

    /**
     * Fixed at 16 MiB of bitmap bytes, while Picasso sizes its memory cache from the app's heap.
     */
    final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    final ExecutorService executor = Executors.newFixedThreadPool(2);
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader get() {
        if (instance == null) instance = new ImageLoader();
        return instance;
    }

    public static ImageLoader getInstance() {
        return get();
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }
}
