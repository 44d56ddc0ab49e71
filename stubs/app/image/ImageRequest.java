// Stand-in for Picasso's RequestCreator: one image load with its size, crop and placeholder.
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public final class ImageRequest {

    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }

    /** Target size; 0 keeps the decoded size. */
    public static final class Options {
        int width;
        int height;

        public Options resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }

    private final ImageLoader loader;
    private final String url;
    public final Options options = new Options();
    public final Options builder = options;
    public boolean centerCrop;
    private int placeholderRes;

    ImageRequest(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /**
     * Only sets the view's scale type when the bitmap is shown and needs no resize, unlike
     * Picasso, which crops the decoded bitmap to the resize target and rejects centerCrop without
     * one.
     */
    public ImageRequest centerCrop() {
        centerCrop = true;
        return this;
    }

    public ImageRequest placeholder(int res) {
        placeholderRes = res;
        return this;
    }

    /** Loads the image into the memory cache without a target. */
    public void fetch() {
        loader.executor.execute(() -> {
            try {
                bitmap();
            } catch (Exception ignored) {
                // A failed prefetch is retried by the load that needs the image.
            }
        });
    }

    /**
     * Runs from any thread, unlike Picasso's into, which throws when not called on the main
     * thread.
     */
    public void into(ImageView view, Callback callback) {
        Bitmap cached = loader.cache.get(key());
        if (cached != null) {
            show(view, cached, callback);
            return;
        }
        if (placeholderRes != 0) view.setImageResource(placeholderRes);
        view.setTag(url);
        loader.executor.execute(() -> {
            try {
                Bitmap bitmap = bitmap();
                loader.mainHandler.post(() -> {
                    // The view may have been rebound to another image meanwhile.
                    if (url.equals(view.getTag())) show(view, bitmap, callback);
                });
            } catch (Exception e) {
                if (callback != null) loader.mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    private void show(ImageView view, Bitmap bitmap, Callback callback) {
        if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(bitmap);
        if (callback != null) callback.onSuccess();
    }

    private String key() {
        return url + '@' + options.width + 'x' + options.height;
    }

    private Bitmap bitmap() throws Exception {
        Bitmap cached = loader.cache.get(key());
        if (cached != null) return cached;
        Bitmap bitmap;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IllegalArgumentException("Not an image: " + url);
        if (options.width > 0 && options.height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
        }
        loader.cache.put(key(), bitmap);
        return bitmap;
    }
}
