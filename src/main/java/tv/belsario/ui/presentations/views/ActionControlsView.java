package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The row of a card's action buttons; the confirm button is the one every card has.
 */
public class ActionControlsView extends LinearLayout {

    /** The confirm button across the row. */
    public static final int LAYOUT_FULL_WIDTH = 0;
    /** The confirm button at its own size, at the end of the row. */
    public static final int LAYOUT_END = 1;

    private final BelsarioButton confirmActionButton;

    public ActionControlsView(Context context) {
        this(context, null);
    }

    public ActionControlsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionControlsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        confirmActionButton = new BelsarioButton(context);
        addView(confirmActionButton);
        // Full width is the default until a caller picks another layout.
        setLayoutOption(LAYOUT_FULL_WIDTH);
    }

    public void setLayoutOption(int option) {
        // Any value other than LAYOUT_END gets the full-width layout.
        LayoutParams params = new LayoutParams(
                option == LAYOUT_END ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The button's layout params are replaced outright, so widths set elsewhere are lost.
        confirmActionButton.setLayoutParams(params);
        // Gravity only shows with LAYOUT_END; a full-width button fills the row anyway.
        setGravity(option == LAYOUT_END ? Gravity.END : Gravity.CENTER_HORIZONTAL);
    }

    @NonNull
    public BelsarioButton getConfirmActionButton() {
        return confirmActionButton;
    }
}
