package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The TV picture of the app install card's later steps (launching the store, waiting, done).
 */
public class StyleableBelsarioTelevisionView extends StyleableBelsarioTVBundle {

    public StyleableBelsarioTelevisionView(Context context) {
        this(context, null);
    }

    public StyleableBelsarioTelevisionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleableBelsarioTelevisionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // This class adds nothing to the two-icon layout. showTelevisionIcon gives the TV alone.
        super(context, attrs, defStyleAttr);
    }
}
