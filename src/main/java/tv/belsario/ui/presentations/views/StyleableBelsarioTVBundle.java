/*
 * Places two square icons side by side and centred, each fixed at 64 dp. The TV icon always shows.
 * setPhoneIcon shows the phone icon and showTelevisionIcon hides it, so whichever of the two was
 * called last decides whether one or two icons appear.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A TV icon next to the phone's app icon, for the app install card: the app goes from the phone
 * to the TV.
 */
public class StyleableBelsarioTVBundle extends LinearLayout {

    private final SquareImageView televisionIcon;
    private final SquareImageView phoneIcon;

    public StyleableBelsarioTVBundle(Context context) {
        this(context, null);
    }

    public StyleableBelsarioTVBundle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleableBelsarioTVBundle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 64 dp to pixels using the display density. At density 2.0 this gives 128 px;
        // the cast drops any fraction.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        televisionIcon = new SquareImageView(context);
        addView(televisionIcon, new LayoutParams(size, size));
        phoneIcon = new SquareImageView(context);
        addView(phoneIcon, new LayoutParams(size, size));
    }

    public void setTelevisionIcon(@Nullable Drawable icon) {
        televisionIcon.setImageDrawable(icon);
    }

    public void setPhoneIcon(@Nullable Drawable icon) {
        phoneIcon.setImageDrawable(icon);
        // Makes the phone icon visible again if showTelevisionIcon had hidden it.
        phoneIcon.setVisibility(VISIBLE);
    }

    /**
     * Shows the TV icon alone.
     */
    public void showTelevisionIcon(@Nullable Drawable icon) {
        setTelevisionIcon(icon);
        // GONE rather than INVISIBLE frees the phone icon's slot, so the TV icon is centred on its
        // own.
        phoneIcon.setVisibility(GONE);
    }
}
