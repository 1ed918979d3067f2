/*
 * A builder-style loader: with() binds an ImageView, load() sets the URL, and into() starts the
 * work. A shared cached thread pool opens the URL stream, decodes it into a BitmapDrawable using
 * the view's resources, and posts the drawable to the target through UiHandler. A failed fetch is
 * only logged, and the target hears nothing.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads a picture from a URL off the UI thread and hands it to a target on the UI thread. */
public final class ImageLoader {

    /**
     * A cached pool starts a thread for each concurrent load and reuses idle threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final ImageView view;
    private String url;

    private ImageLoader(ImageView view) {
        this.view = view;
    }

    public static ImageLoader with(ImageView view) {
        return new ImageLoader(view);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(SimpleTarget<Drawable> target) {
        // url is read when the task runs, not when into() is called, so a later load() on the same
        // loader changes what is fetched.
        EXECUTOR.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Drawable drawable = new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(in));
                UiHandler.post(() -> target.onResourceReady(drawable, null));
            } catch (IOException e) {
                Log.w("ImageLoader", "can't load " + url, e);
            }
        });
    }
}
