/*
 * Stacks a large-text title above a subtitle, both full width, and gives both lines the same
 * alignment. Callers fill the texts through the getters and choose the alignment with
 * setLayoutOption. The constructor starts both lines centred.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A card's title above its subtitle.
 */
public class HeaderStackView extends LinearLayout {

    /** Title and subtitle centred. */
    public static final int LAYOUT_CENTERED = 0;
    /** Title and subtitle at the start. */
    public static final int LAYOUT_START = 1;

    private final BelsarioTextView titleTextView;
    private final BelsarioTextView subTitleTextView;

    public HeaderStackView(Context context) {
        this(context, null);
    }

    public HeaderStackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderStackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The title gets the large text appearance twice: as its default style attribute here and
        // again through setTextAppearance on the next line.
        titleTextView = new BelsarioTextView(context, null, android.R.attr.textAppearanceLarge);
        titleTextView.setTextAppearance(android.R.style.TextAppearance_Large);
        subTitleTextView = new BelsarioTextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subTitleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called once in the constructor so a new view starts centred.
        setLayoutOption(LAYOUT_CENTERED);
    }

    public void setLayoutOption(int option) {
        // Any value other than LAYOUT_START, including unknown ones, centres both lines: 1 gives
        // START, while 0 or 7 gives CENTER_HORIZONTAL.
        int gravity = option == LAYOUT_START ? android.view.Gravity.START : android.view.Gravity.CENTER_HORIZONTAL;
        titleTextView.setGravity(gravity);
        subTitleTextView.setGravity(gravity);
    }

    @NonNull
    public BelsarioTextView getTitleTextView() {
        // Returns the live child, so text and styling set on it show at once.
        return titleTextView;
    }

    @NonNull
    public BelsarioTextView getSubTitleTextView() {
        return subTitleTextView;
    }
}
