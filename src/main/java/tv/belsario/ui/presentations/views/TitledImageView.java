/*
 * Stacks a poster frame above a medium-text title and a subtitle. The frame holds the image as its
 * first child and at most one status overlay above it. The setters pass text and URLs to the child
 * views, and an image loads only for a non-empty URL.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A video's poster with its title and subtitle below; a status view can sit over the poster.
 */
public class TitledImageView extends LinearLayout {

    private final FrameLayout imageFrame;
    private final BelsarioImageView imageView;
    private final BelsarioTextView titleView;
    private final BelsarioTextView subTitleView;

    public TitledImageView(Context context) {
        this(context, null);
    }

    public TitledImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitledImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        imageFrame = new FrameLayout(context);
        imageView = new BelsarioImageView(context);
        // Adjusting the bounds lets the wrap_content height follow the image's aspect ratio at
        // full width.
        imageView.setAdjustViewBounds(true);
        imageFrame.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(imageFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = new BelsarioTextView(context);
        titleView.setTextAppearance(android.R.style.TextAppearance_Medium);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subTitleView = new BelsarioTextView(context);
        addView(subTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setImageUrl(String url) {
        // Has the same effect as loadImage.
        loadImage(url);
    }

    public void loadImage(String url) {
        // A null or empty URL does nothing, so the image loaded earlier stays.
        if (url != null && !url.isEmpty()) {
            imageView.loadImage(url);
        }
    }

    /**
     * Puts the status view over the poster, in place of an earlier one.
     */
    public void setStatusContainer(StatusView statusView) {
        // Index 0 is the poster image, so index 1 is removed repeatedly until only the image is
        // left. A frame holding the image and two overlays ends with the image alone.
        while (imageFrame.getChildCount() > 1) {
            imageFrame.removeViewAt(1);
        }
        // The status view fills the frame and covers the poster; it is added last so it draws on
        // top.
        imageFrame.addView(statusView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
