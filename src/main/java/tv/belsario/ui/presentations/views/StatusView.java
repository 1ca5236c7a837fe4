package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.os.Build;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import tv.belsario.sync.message.VideoStatusMessage;

/**
 * A view that shows one kind of playback status and is visible only while the TV reports it.
 */
public abstract class StatusView extends RelativeLayout implements VideoStatusReceiver {

    public StatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void updateVideoStatus(VideoStatusMessage videoStatus) {
        // A null status hides the view without asking updateStatus.
        setVisibility(videoStatus != null && updateStatus(videoStatus) ? VISIBLE : GONE);
    }

    /**
     * @return true when this view shows the status
     */
    public boolean updateStatus(VideoStatusMessage status) {
        return handleStatus(status);
    }

    public boolean handleStatus(VideoStatusMessage status) {
        return false;
    }
}
