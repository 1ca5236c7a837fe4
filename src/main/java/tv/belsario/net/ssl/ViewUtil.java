/*
 * Collects view helpers: theme attribute lookups and drawable tinting, screen-size and orientation
 * checks, and mapping a device's type, model name and power state to colour and icon resources. It
 * also captures the screen and loads remote images. The image paths check ImageCache by URL first.
 * On a miss they issue an asynchronous GET through AsyncHttp, downsample the bytes with
 * BitmapHelper towards IMAGE_SIZE, store the result under the URL, then hand it to an ImageView or
 * a callback.
 */
package tv.belsario.net.ssl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import tv.belsario.AppResources;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.utils.Async.AsyncHttp;
import tv.belsario.utils.Async.AsyncHttpResponseHandler;
import tv.belsario.utils.Async.Header;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class ViewUtil {

    /**
     * Returned by getTag so the anonymous response handlers log under the same tag.
     */
    private static final String TAG = "g";

    /**
     * Requested width and height for downloaded images. BitmapHelper doubles the sample size while
     * both halved sides, divided by it, stay at or above this value. So a 1200×1200 image gets
     * inSampleSize 4 and decodes to 300×300, while a 500×500 image is not reduced.
     */
    public static final int IMAGE_SIZE = 300;
    
    /**
     * Replaces the colour's alpha with alpha scaled from 0–1 to 0–255 and truncated, keeping red,
     * green and blue; e.g. 0.5 gives 127.
     */
    public static int colorWithAlpha(double alpha, int rgbColor) {
        double newAlpha = (int)(alpha * 255);
        return android.graphics.Color.argb((int)newAlpha, Color.red(rgbColor),
                Color.green(rgbColor), Color.blue(rgbColor));
    }
    
    /**
     * Both LG types share one selector, as do both Samsung types; any type not listed, phones
     * included, falls back to the phone selector.
     */
    @ColorRes
    public static int getDeviceColorRes(DeviceInstance deviceInstance) {
        switch (deviceInstance.getType()) {
        case CHROMECAST: {
            return AppResources.color.vzb_device_chromecast_selector;
        }
        case ROKU: {
            return AppResources.color.vzb_device_roku_selector;
        }
        case FIRE_TV: {
            return AppResources.color.vzb_device_firetv_selector;
        }
        case LG_WEBOS:
        case LG_NETCAST: {
            return AppResources.color.vzb_device_lg_selector;
        }
        case BLU_RAY: {
            return AppResources.color.vzb_device_sony_bdp_selector;
        }
        case SAMSUNG_TV:
        case SAMSUNG_MSF: {
            return AppResources.color.vzb_device_samsung_selector;
        }
        default:
            return AppResources.color.vzb_device_phone_selector;
        }
    }

    /**
     * Reads one integer attribute from the current theme; 0 comes back when the theme does not
     * define it.
     */
    public static int getThemeInteger(Context c, int attr) {
        int[] attrID = {attr};
        TypedArray a = c.getTheme().obtainStyledAttributes(attrID);
        int result = a.getInteger(0, 0);
        return result;
    }

    /**
     * Uses smallestScreenWidthDp, so the answer does not change with rotation. 600 dp and up
     * counts as a tablet, and isPhone is its exact complement for any non-null context.
     */
    public static boolean isTablet(Context context) {
        boolean isTablet = false;
        if (context==null) {
            return false;
        }
        float dpWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        if (dpWidth >= 600) {
            isTablet = true;
        } else {
            isTablet = false;
        }
        return isTablet;
    }

    /**
     * resolveRefs is true, so an attribute pointing at another resource is followed to its final
     * value before data is read.
     */
    public static int getThemeColor(Context c, int attr) {
        TypedValue a = new TypedValue();
        c.getTheme().resolveAttribute(attr, a, true);
        return a.data;
    }

    /**
     * Returns null when the theme does not define the attribute.
     */
    public static Drawable getThemeDrawable(android.content.Context c, int attr) {
        int[] attrID = {attr};
        TypedArray a = c.getTheme().obtainStyledAttributes(attrID);
        Drawable result = a.getDrawable(0);
        return result;
    }

    /**
     * Picks an active or inactive icon from isOn, except PHONE, which has a single icon, and
     * unlisted types, which get the app logo. For CHROMECAST, ROKU and FIRE_TV the lower-cased
     * modelName is searched, so it must be non-null there.
     */
    public static int getDeviceIconRes(DeviceInstance deviceInstance) {
        switch (deviceInstance.getType()) {
            case CHROMECAST: {
                if (deviceInstance.modelName.toLowerCase().contains("nexus")) {
                    return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_nexus_active : AppResources.drawable.vzb_ic_nexus_inactive;
                }
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_googlecast_active : AppResources.drawable.vzb_ic_googlecast_inactive;
            }
            case VIZIO_CAST:
            case VIZIO_SMARTCAST: {
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_vizio_active : AppResources.drawable.vzb_ic_vizio_inactive;
            }
            case ROKU:{
                // The stick check runs before the tcl check, so a model name containing both gets
                // the stick icon.
                if (deviceInstance.modelName.toLowerCase().contains("stick")) {
                    return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_roku_stick_active : AppResources.drawable.vzb_ic_roku_stick_inactive;
                }
                if (deviceInstance.modelName.toLowerCase().contains("tcl")) {
                    return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_tcl_active : AppResources.drawable.vzb_ic_tcl_inactive;
                }
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_roku_active : AppResources.drawable.vzb_ic_roku_inactive;
            }
            case FIRE_TV: {
                if (deviceInstance.modelName.toLowerCase().contains("stick")) {
                    return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_firetv_stick_active : AppResources.drawable.vzb_ic_firetv_stick_inactive;
                }
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_firetv_active : AppResources.drawable.vzb_ic_firetv_inactive;
            }
            case BLU_RAY: {
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_sony_bdp_active : AppResources.drawable.vzb_ic_sony_bdp_inactive;
            }
            case SAMSUNG_TV: {
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_samsung_active : AppResources.drawable.vzb_ic_samsung_inactive;
            }
            case SAMSUNG_MSF: {
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_samsung_active : AppResources.drawable.vzb_ic_samsung_inactive;
            }
            case LG_WEBOS:
            case LG_NETCAST: {
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_lg_active : AppResources.drawable.vzb_ic_lg_inactive;
            }
            case XBOX_ONE: {
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_xbox_one_active : AppResources.drawable.vzb_ic_xbox_one_inactive;
            }
            case PHONE:
                return AppResources.drawable.vzb_ic_phone;
            case SONY_SCALAR:
            case SONY: {
                return deviceInstance.isOn() ? AppResources.drawable.vzb_ic_sony_active : AppResources.drawable.vzb_ic_sony_inactive;
            }
            default:
                return AppResources.drawable.vzb_belsario_logo;
        }
    }

    public static boolean isPhone(Context context) {
        boolean isPhone = false;
        if (context==null) {
            return false;
        }
        float dpWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        if (dpWidth < 600) {
            isPhone = true;
        } else {
            isPhone = false;
        }
        return isPhone;
    }

    /**
     * Landscape and portrait are checked separately, so for any other orientation value both
     * helpers return false, as they do for a null context.
     */
    public static boolean isLandscape(Context context) {
        if (context==null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    public static boolean isPortrait(Context context) {
        if (context==null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable type falls back to decoding
     * the resource directly. Any exception is logged and turned into null.
     */
    public static Bitmap drawableToBitmap(Context context, int drawableId){
        try {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);

            if (drawable instanceof BitmapDrawable)
                return ((BitmapDrawable) drawable).getBitmap();

            // Create a new Bitmap with the defined drawableId here.
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } catch (Exception e) {
            Logger.e(TAG, "Error converting drawable to bitmap", e);
            return null;
        }
    }

    /**
     * Returns null for a null activity. The drawing cache is switched on before the measure and
     * read, and switched off again after createBitmap has taken the image from it.
     */
    @Nullable
    public static Bitmap captureScreen(@Nullable Activity a){
        Bitmap b = null;
        if (a != null) {
            // capture the activity's content view from its drawing cache
            View v = a.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
            v.setDrawingCacheEnabled(true);
            v.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            b = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
        }
        return b;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * mutate comes first so the colour filter applies only to this drawable and not to others
     * loaded from the same resource.
     */
    public static void tintDrawable(Context context, Drawable drawable, int attr) {
        int color = getThemeColor(context, attr);
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void tintDrawableWithAlpha(Context context, Drawable drawable, int colorAttr, int alphaAttr) {
        int color = getThemeColor(context, colorAttr);
        // The theme integer goes straight to setAlpha, so it is expected in 0–255; an attribute
        // the theme lacks gives 0, a fully transparent drawable.
        int alpha = getThemeInteger(context, alphaAttr);
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        drawable.mutate().setAlpha(alpha);
        Logger.v(TAG, "TINTING DRAWABLE - COLOR =" + color + " ALPHA = " + alpha);
    }

    /**
     * A cache hit sets the image at once on the calling thread; a miss leaves the view as it is
     * until the download finishes. Failures are only logged, so the view keeps whatever it showed
     * before.
     */
    public static void loadImageInto(final ImageView imageView, final String url) {
        Bitmap image = ImageCache.getInstance().get(url);
        if (image != null) {
            imageView.setImageBitmap(image);
        } else {
            HashMap requestHeaders = CollectionUtils.MapBuilder.of("Accept", "image/*");
            AsyncHttp.getInstance().get(url, requestHeaders, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        Logger.d(ViewUtil.getTag(), "Setting image view");
                        // Decode, cache and display run in this order, so the bitmap is stored
                        // under its URL before it is shown; any exception here is printed and the
                        // view is not updated.
                        Bitmap image = BitmapHelper.decodeByteArray(bytes, IMAGE_SIZE, IMAGE_SIZE);
                        ImageCache.getInstance().put(url, image);
                        imageView.setImageBitmap(image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {
                    Logger.d(ViewUtil.getTag(), "failed to fetch image: " + e);
                }
            });
        }
    }

    /**
     * Follows the same cache-then-download flow as loadImageInto, but the result goes to the
     * callback, which may be null. A cache hit calls onSuccess before this method returns;
     * otherwise the callback is reached later from the response handler.
     */
    public static void fetchBitmap(final String url, final ICommandCallback<Bitmap> callback) {
        Bitmap image = ImageCache.getInstance().get(url);
        if (image != null) {
            if (callback != null) {
                callback.onSuccess(image);
            }

        } else {
            HashMap requestHeaders = CollectionUtils.MapBuilder.of("Accept", "image/*");
            AsyncHttp.getInstance().get(url, requestHeaders, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        Logger.d(ViewUtil.getTag(), "fetched image!");
                        Bitmap image = BitmapHelper.decodeByteArray(bytes, IMAGE_SIZE, IMAGE_SIZE);
                        ImageCache.getInstance().put(url, image);
                        if(callback != null) {
                            callback.onSuccess(image);
                        }
                    } catch (Exception e) {
                        // Any exception in this block, including one thrown by the callback's own
                        // onSuccess, is reported as GENERIC_ERROR with the exception's message.
                        if(callback != null) {
                            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", e.getLocalizedMessage()));
                        }
                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable e) {
                    Logger.d(ViewUtil.getTag(), "failed to fetch image: " + e);
                    if(callback != null) {
                        // A null throwable gets a fixed message instead of being dereferenced.
                        callback.onFailure(BelsarioError.newError("GENERIC_ERROR", (e != null)? e.getLocalizedMessage() : "Unknown error getting Image Async"));
                    }
                }
            });
        }
    }

        
}
