package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An image button that can be made active or inactive (greyed out and not clickable) and checked,
 * for toggles such as closed captions.
 */
public class BelsarioImageButton extends AppCompatImageButton {

    /**
     * Alpha of an inactive button; an active one is fully opaque.
     */
    private static final float INACTIVE_ALPHA = 0.4f;

    public BelsarioImageButton(Context context) {
        this(context, null);
    }

    public BelsarioImageButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public BelsarioImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param durationMillis how long the fade to the new look takes; 0 changes it at once
     */
    public void setActive(boolean active, int durationMillis) {
        // The enabled state changes at once, even while the fade runs, so clicks stop straight
        // away.
        setEnabled(active);
        float alpha = active ? 1f : INACTIVE_ALPHA;
        // A negative duration is handled like 0.
        if (durationMillis > 0) {
            animate().alpha(alpha).setDuration(durationMillis).start();
        } else {
            setAlpha(alpha);
        }
    }

    public void setChecked(boolean checked) {
        // Checked is kept as the activated state, which state-list drawables can style.
        setActivated(checked);
    }
}
