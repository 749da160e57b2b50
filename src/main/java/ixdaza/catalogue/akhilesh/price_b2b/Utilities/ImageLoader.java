package ixdaza.catalogue.akhilesh.price_b2b.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs off the main thread, scaled to about the asked size, and keeps
 * them in a memory cache. A view shows a plain grey placeholder until its image arrives, and
 * keeps it when the URL can't be loaded.
 */
public class ImageLoader {

    private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView, final int width, final int height) {
        imageViews.put(imageView, "" + url);
        Bitmap bitmap = memoryCache.get("" + url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = getBitmap(url, width, height);
                if (loaded == null) return;
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row may have been recycled for another image meanwhile
                        if (url.equals(imageViews.get(imageView))) imageView.setImageBitmap(loaded);
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url, int width, int height) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = new URL(url).openStream()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // null, "null", a bad or unreachable URL: the placeholder stays
            return null;
        }
    }
}
