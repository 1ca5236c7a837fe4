/*
 * Stacks two status views, one for content and one for ads, each filling this container and each
 * created hidden. Every status message is forwarded to both children, and each child decides for
 * itself how to react. handleStatus always reports the message as handled.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import tv.belsario.R;
import tv.belsario.sync.message.VideoStatusMessage;

public class VideoStatusContainer extends StatusView
{
    private StatusView adStatusView;
    private StatusView contentStatusView;

    public VideoStatusContainer(Context context) {
        this(context, null);
    }

    public VideoStatusContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoStatusContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * This constructor also calls init, so the child views are created before handleStatus is
     * used.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoStatusContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // The content view is added first and the ad view second, so the ad view draws on top when
        // both are visible.
        contentStatusView = new ContentStatusView(context, attrs, R.attr.vzb_contentStatusViewStyle);
        contentStatusView.setVisibility(GONE);
        // RelativeLayout parameters with MATCH_PARENT in both directions make each child cover the
        // whole container.
        addView(contentStatusView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        adStatusView = new AdStatusView(context, attrs, R.attr.vzb_adStatusViewStyle);
        adStatusView.setVisibility(GONE);
        addView(adStatusView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public boolean handleStatus(VideoStatusMessage videoStatusMessage) {

        // Both children receive the same message, null included, with no filtering here.
        contentStatusView.updateVideoStatus(videoStatusMessage);

        adStatusView.updateVideoStatus(videoStatusMessage);

        return true;
    }

}
