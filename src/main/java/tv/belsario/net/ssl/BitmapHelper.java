package tv.belsario.net.ssl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import java.util.Locale;

import tv.belsario.utils.Logger;

public class BitmapHelper {
    
    private static final String LOG_TAG = BitmapHelper.class.getSimpleName();

    /**
     * Returns the power-of-two subsample factor for the decoded bounds in options; 1 when the
     * image already fits within reqWidth by reqHeight.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                         int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        
        if (height > reqHeight || width > reqWidth) {
            
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            
            // Calculate the largest inSampleSize value that is a power of 2
            // and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        
        return inSampleSize;
    }

    @Nullable
    public static Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight) {
        try {
            // The cache key joins size and resource id, so the same resource at two sizes is
            // cached twice; formatting uses Locale.US so digits stay ASCII.
            final String imageKey = String.format(Locale.US, "%d-%d-%d", reqWidth, reqHeight, resId);
            Bitmap bitmap = ImageCache.getInstance().get(imageKey);
            if (bitmap != null) {
                return bitmap;
            }
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set this pass allocates no pixels; it only fills outWidth
            // and outHeight for the sample size.
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate inSampleSize
            options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(res, resId, options);

            // The decoded bitmap is stored only when decoding succeeds; a null result is not cached.
            if (bitmap != null) {
                ImageCache.getInstance().put(imageKey, bitmap);
            }
            return bitmap;
        } catch(OutOfMemoryError e) {
            // Running out of memory while decoding is logged and reported as a null return rather
            // than thrown.
            Logger.e(LOG_TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Unlike decodeResource, this bypasses the cache and lets OutOfMemoryError propagate; a null
     * data array throws.
     */
    public static Bitmap decodeByteArray(byte[] data, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
