/*
 * Status view for content playback that shows a fixed "Buffering" or "Loading" label for the
 * matching video status strings. It inflates its layout into itself and stretches the loading
 * container to fill the view. Only those two statuses are handled: they return true. Any other
 * status returns false and keeps the current text.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import tv.belsario.AppResources;
import tv.belsario.sync.message.VideoStatusMessage;

/**
 * Simple text view to show content status message
 */
public class ContentStatusView extends StatusView {

    private BelsarioTextView textView;

    public ContentStatusView(Context context) {
        this(context, null);
    }

    public ContentStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, AppResources.attr.vzb_contentStatusViewStyle);
    }

    public ContentStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ContentStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(AppResources.layout.vzb_view_content_status, this);
        ViewGroup loadingContainer = findViewById(AppResources.id.vzb_player_loadingContainer);
        // The params are changed in place right after inflation, in the constructor before the
        // first measure, so the container fills this view whatever sizes the layout file declares.
        loadingContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        loadingContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        textView = findViewById(AppResources.id.player_loadingLabel);
    }

    @Override
    public boolean updateStatus(VideoStatusMessage status) {
        // The constant sits on the left, so a null status string falls through to false instead of
        // throwing.
        if ("BUFFERING".equals(status.getVideoStatus())) {
            textView.setText("Buffering");

            return true;
        } else if ("LOADING".equals(status.getVideoStatus())) {
            textView.setText("Loading");

            return true;
        }

        return false;
    }

}
