/*
 * Status view for ad playback, with a progress spinner and a text label. For each status message
 * that reports a pause for an ad, it shows the remaining ad time with determinate progress. While
 * the ad position or duration is unknown, it shows a loading label with an indeterminate spinner.
 * updateStatus returns true only when it handled the message; for any other status it returns
 * false and leaves its views untouched.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.RequiresApi;

import tv.belsario.AppResources;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.StringUtils;

/**
 * Status view showing ad progress status message
 */
public class AdStatusView extends StatusView {

    private BelsarioProgressSpinner spinner;
    private BelsarioTextView statusText;
    private String statusMessage;

    public AdStatusView(Context context) {
        this(context, null);
    }

    public AdStatusView(Context context, AttributeSet attrs) {
        // The one- and two-argument constructors fall through to this default style attribute.
        this(context, attrs, AppResources.attr.vzb_adStatusViewStyle);
    }

    public AdStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation; both
     * public constructors end in initViews.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run before updateStatus, because spinner and statusText stay null until the layout has
     * been inflated into this view.
     */
    public void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(AppResources.layout.vzb_view_ad_status, this);
        spinner = findViewById(AppResources.id.vzb_player_adProgressbar);
        statusText = findViewById(AppResources.id.vzb_player_adProgressTextView);
    }

    @Override
    public boolean updateStatus(VideoStatusMessage status) {
        if ("PAUSED_BY_AD".equals(status.getVideoStatus())) {
            // Both values must be positive, so a position of 0 at the very start of an ad still
            // shows the loading state.
            if ((status.getAdPosition() > 0) && (status.getAdDuration() > 0)) {
                // The remaining time is duration minus position, cast to int so any fraction is
                // dropped; for example, duration 30 and position 12 give 18 to format.
                statusMessage = "Ad\n" + StringUtils.getDisplayTimeText((int)(status.getAdDuration() - status.getAdPosition()));
                spinner.setIndeterminate(false);
                // Position and duration are passed as progress and maximum, so the spinner fills
                // in proportion to how much of the ad has played.
                spinner.setProgress((int) status.getAdPosition(), (int) status.getAdDuration());
            } else {
                statusMessage = "Ad\n" + "Loading";
                spinner.setIndeterminate(true);
            }
            statusText.setText(statusMessage);

            return true;
        }

        return false;
    }

}
