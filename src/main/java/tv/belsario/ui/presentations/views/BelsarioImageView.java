package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.utils.ICommandCallback;

/**
 * An image view that can load its image from a URL.
 */
public class BelsarioImageView extends AppCompatImageView {

    public BelsarioImageView(Context context) {
        this(context, null);
    }

    public BelsarioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BelsarioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the image at the URL once it is fetched; a failed fetch leaves the view as it is.
     */
    public void loadImage(String url) {
        // ViewUtil does the fetch; this view is only the target.
        ViewUtil.loadImageInto(this, url);
    }

    /**
     * Fetches the image at the URL and hands it to the callback, which sets it.
     */
    public void loadImage(String url, ICommandCallback<Bitmap> callback) {
        // Unlike loadImage(url), this never sets anything on this view; the image shows only if
        // the callback sets it.
        ViewUtil.fetchBitmap(url, callback);
    }
}
