/*
 * Fills placeholder tags in user-facing text and returns the result. enrich swaps the device-type
 * and app-name tags for plain words, then turns each icon tag from ICONS into a one-character
 * ImageSpan. fillScreenPlaceholders runs enrich first and then fills the screen tags from a
 * DeviceInstance. replacePlaceholders and replaceText do plain literal swaps. The instance methods
 * share only the stored application context, which supplies device-type detection, the app label
 * and the icon drawables; tinting also reads the current activity from UiManager.
 */
package tv.belsario.ui.card;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.AppResources;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.ui.UiManager;
import tv.belsario.utils.Logger;

public final class TextEnricher {

    private static final String TAG = "UiConfigTextEnricher";

    /**
     * Maps each icon tag to its drawable and the theme attribute that tints it. replaceIconTags
     * walks every entry, so a tag added here is rendered by enrich with no other change.
     */
    private static final Map<String, IconSpec> ICONS = new HashMap<String, IconSpec>() {
        {
            put("<icon_cast>",
                    new IconSpec(AppResources.drawable.vzb_ic_media_route_off_mono_dark, AppResources.attr.vzb_tertiaryColor));
        }
    };

    // --------
    // DATA

    @NonNull
    private final Context context;

    // --------
    // INTERFACE

    public TextEnricher(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so this object does not hold on
        // to a single activity.
        this.context = context != null ? context.getApplicationContext(): context;
    }

    /**
     * Applies each key-to-value pair of the map as a literal replace, in the map's iteration
     * order. A null message becomes "" and is returned without reading the map. Example: "Hi NAME"
     * with {NAME=Ann} gives "Hi Ann".
     */
    public String replacePlaceholders(@Nullable String message, HashMap<String, String> map) {
        if (message == null) {
            message = "";
        }

        if (!TextUtils.isEmpty(message)) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each pass works on the result of the one before, so a value that contains
                // another key can be replaced again by a later entry.
                message = message.toString().replace(entry.getKey(), entry.getValue());
            }
        }
        return message;
    }

    @NonNull
    public CharSequence enrich(@Nullable CharSequence text) {
        // Null is treated as empty and comes back as "" without any lookups.
        text = (text == null)? "": text;
        // The two text tags are replaced before icon tags, because replaceIconTags returns a
        // spannable and its spans must sit on the final text. Example: "Cast to your
        // <remote_device_screen_type>" on a phone becomes "Cast to your phone".
        return TextUtils.isEmpty(text)? text
                : replaceIconTags(
                    text.toString()
                            .replace("<remote_device_screen_type>", getDeviceType())
                            .toString()
                            .replace("<app_name>", getAppName())
                    )
                ;
    }

    // --------
    // IMPLEMENTATION

    @NonNull
    private CharSequence replaceIconTags(@NonNull CharSequence text) {
        // Copies the text into a SpannableStringBuilder so each tag can be cut out and an image
        // span set in its place.
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        for (final Map.Entry<String, IconSpec> entry: ICONS.entrySet()) {
            final String tag = entry.getKey();
            String strung = sb.toString();
            try {
                // Each occurrence of a tag collapses to one space, and that character carries the
                // ImageSpan. The string is read again after each edit because the shorter text
                // shifts later positions. Example: "Tap <icon_cast> now" puts the span at index 4
                // and yields "Tap   now".
                while(strung.contains(tag)) {
                    final int pos = strung.indexOf(tag);
                    sb.replace(pos, pos + tag.length(), " ");
                    //noinspection ConstantConditions
                    sb.setSpan(createIconSpan(entry.getValue()),
                            pos,
                            Math.min(pos + 1, sb.length()),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    );
                    strung = sb.toString();
                }
            } catch(Exception e) {
                // An error while building an icon is logged and stops only the current tag. Text
                // already converted keeps its spans, and the next tag in ICONS is still processed.
                Logger.w(TAG, e.getLocalizedMessage());
            }
        }

        return sb;
    }

    @NonNull
    private String getDeviceType() {
        // "local device" is used only when no context is held; otherwise ViewUtil.isPhone chooses
        // between "phone" and "tablet".
        String deviceType = "local device";
        if (context != null) {
            deviceType = (ViewUtil.isPhone(context))? "phone" : "tablet";
        }
        return deviceType;
    }

    @NonNull
    private String getAppName() {
        String appName = "";
        try {
            // Reads the label from the application info. Any error is logged and leaves the name
            // empty, so enrich then removes the <app_name> tag outright.
            appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception ex) {
            Logger.e(TAG, ex.getLocalizedMessage());
        }
        return appName;
    }

    @NonNull
    private ImageSpan createIconSpan(@NonNull IconSpec iconSpec) {
        //noinspection ConstantConditions
        final Drawable d = new ImageSpan(context, iconSpec.iconResId).getDrawable();
        // The tint colour comes from the current activity's theme. With no activity, or with a
        // spec that has no tint attribute, the drawable stays untinted.
        final @Nullable FragmentActivity activity = UiManager.getInstance().getCurrentActivity();
        if (activity != null && IconSpec.isTinted(iconSpec)) {
            final int color = ViewUtil.getThemeColor(activity, iconSpec.tintAttr);
            // mutate gives this drawable its own state, so the colour filter does not change other
            // drawables loaded from the same icon resource.
            d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        // ALIGN_BOTTOM lines the icon up with the bottom of the text line.
        return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * Returns the contents unchanged, or "" for null, when target or replacement is null or empty.
     * Otherwise every literal occurrence of target is replaced.
     */
    @NonNull
    public String replaceText(
            @Nullable final String contents,
            @Nullable final String target,
            @Nullable final String replacement
            ) {
        final String contentsStr = TextUtils.isEmpty(contents)? "": contents;
        if (TextUtils.isEmpty(target) || contentsStr.length() == 0 || TextUtils.isEmpty(replacement)) {
            return contentsStr;
        }

        // replace treats target and replacement as plain text, so characters like '.', '$' and
        // '\' have no special meaning.
        return contentsStr.replace(target, replacement);
    }

    /**
     * Fills the placeholders of a message text, including those of the given screen
     *
     * @param msg - The text to enrich
     */
    @NonNull
    public String fillScreenPlaceholders(
            @Nullable final String msg,
            @Nullable DeviceInstance screen
    ) {
        final String text = msg != null? msg : "";
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // populate text with the local device type and app name
        String msgComposite = enrich(text).toString();

        // populate text with a screen friendly name and device type
        if (screen != null) {

            // Device Type
            String screenDeviceType = "TV";
            // Uses the display name of the screen's type when it has one; otherwise the tag reads
            // "TV".
            if (screen.getType().getDisplayName() != null) {
                screenDeviceType = screen.getType().getDisplayName();
            }
            msgComposite = msgComposite.replace("<screen_device_type>", screenDeviceType);

            // Friendly name
            String screenDeviceFriendlyName = screen.friendlyName;
            if (screenDeviceFriendlyName != null) {
                msgComposite = msgComposite.replace("<screen_friendly_name>", screenDeviceFriendlyName);
            }
            else {
                // reset if no
                // friendly name
                msgComposite = msgComposite.replace("<screen_friendly_name>", "");
            }

        }
        return msgComposite;
    }

    /**
     * Pairs a drawable resource with an optional theme attribute for its tint colour. A tint of -1
     * means no tint, and the one-argument constructor sets that value.
     */
    public static class IconSpec {

        final int iconResId;

        final int tintAttr;

        public IconSpec(int iconResId) {
            this(iconResId, -1);
        }

        private boolean hasTint() {
            return tintAttr != -1;
        }

        public IconSpec(int iconResId, int tintAttr) {
            this.iconResId = iconResId;
            this.tintAttr = tintAttr;
        }

        public static boolean isTinted(TextEnricher.IconSpec iconSpec) {
            //noinspection ConstantConditions
            return iconSpec.hasTint();
        }
    }
}
