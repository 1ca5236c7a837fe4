/*
 * Shows the playback position, a seek bar and the duration, laid out inline, above or below the
 * bar according to the vzb_textAlignment attribute. Status updates push the position and duration
 * into the labels and the bar. For live video the bar becomes full, disabled and labelled LIVE,
 * and during ads it is disabled. While the user drags, the userSeeking flag stops updates from
 * moving the thumb or the position label; on release, the bar's progress goes to the
 * VideoPositionChangeListener.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;

import tv.belsario.AppResources;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.StringUtils;

/**
 * A view that displays the video progress in the form of a text (label) and a seek bar.
 *
 * Slug designs will lay the elements in line or in a stack.  The VideoControlSeekBar enumerates
 * three values that instruct the component how to layout itself: <code>inline</code>,
 * <code>top</code> and <code>bottom</code>. Setup is done by specifying a "vzb_textAlignment" attribute value.
 */
public class VideoSeekBarView extends RelativeLayout implements
        VideoStatusReceiver {
    /**
     * Values of vzb_textAlignment. Any other value matches no case in setAlignment and leaves all
     * three views with plain wrap-content params and no rules.
     */
    private static final int ALIGN_INLINE = 0;
    private static final int ALIGN_TOP = 1;
    private static final int ALIGN_BOTTOM = 2;

    private static final String TAG = "VideoControlSeekBar";

    public interface VideoPositionChangeListener {
        public void onPositionChanged(long position);
    }

    private BelsarioSeekBar seekBar;
    private BelsarioTextView positionLabel;
    private BelsarioTextView durationLabel;
    /**
     * True between the start and stop of a touch drag; updateVideoStatus reads it to leave the
     * thumb and position label to the user.
     */
    private boolean userSeeking;

    private VideoPositionChangeListener positionChangeListener;

    public VideoSeekBarView(Context context) {
        this(context, null);
    }

    public VideoSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, AppResources.attr.vzb_videoControlSeekBarStyle);
    }

    public VideoSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    /**
     * Available only from API 21, where the four-argument RelativeLayout constructor exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoSeekBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The views and the change listener are set up before readAttributes, because setAlignment
        // reads their ids and replaces their layout params.
        LayoutInflater.from(context).inflate(AppResources.layout.vzb_view_video_seekbar, this);
        positionLabel = this.findViewById(AppResources.id.videoSeekBar_positionLabel);
        durationLabel = this.findViewById(AppResources.id.videoSeekBar_durationLabel);

        seekBar = this.findViewById(AppResources.id.videoSeekBar_seekBar);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        positionLabel.setText("00:00");
        durationLabel.setText("00:00");

        // Layout-editor preview only: applies a fixed rounded track style so the bar is visible
        // without real data.
        if (isInEditMode()) {
            int rounded = 20;
            int unfilledColor = Color.parseColor("#0C000000");
            int filledColor = Color.parseColor("#C048C6");
            seekBar.setTrackStyle(rounded, unfilledColor, rounded, filledColor);
        }

        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.styleable.VZBVideoControlSeekBar, defStyleAttr, defStyleRes);

        // Inline is used when the attribute is absent.
        int alignment = ALIGN_INLINE;

        int attributeCount = a.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
        int attr = a.getIndex(i);
            if (AppResources.styleable.VZBVideoControlSeekBar_vzb_textAlignment == attr) {
                 alignment = a.getInt(attr, ALIGN_INLINE);
            }
        }

        setAlignment(alignment);

        a.recycle();
     }

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            // Only user drags update the label live; programmatic progress comes from
            // updateVideoStatus, which sets the label itself.
            if (b) {
                positionLabel.setText(StringUtils.getDisplayTimeText(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared before notifying so the next status update can move the thumb again. The
            // reported progress is in the units of status.getVideoPosition, which set both max and
            // progress.
            userSeeking = false;

            if (positionChangeListener != null) {
                positionChangeListener.onPositionChanged(seekBar.getProgress());
            }
        }
    };

    /**
     * Update the video status.
     */
    @Override
    public void updateVideoStatus(VideoStatusMessage status) {
        if (status == null)
            return;

        if ("PAUSED_BY_AD".equals(status.getVideoStatus())) {
            // During an ad only the bar is disabled; the labels and progress keep their last
            // values.
            seekBar.setEnabled(false);
        } else if (VideoStateManager.getInstance().getCurrentVideo() != null &&
                VideoStateManager.getInstance().getCurrentVideo().isLive() ||
                status.isLive()) {
            // Because && binds tighter than ||, this branch runs when the current video exists and
            // is live, or when the message itself is live.
            positionLabel.setText("LIVE");
            durationLabel.setText("");

            // Max 1 with progress 1 draws a full bar, which is then disabled.
            seekBar.setMax(1);
            seekBar.setProgress(1);
            seekBar.setEnabled(false);
        } else {
            // The duration label updates even while the user drags; the cast narrows the long
            // value to int for display.
            durationLabel.setText(
                    StringUtils.getDisplayTimeText((int) status.getVideoDuration()));
            durationLabel.setVisibility(View.VISIBLE);

            // Skipped while dragging, so incoming updates do not jump the thumb away from the
            // finger.
            if (!userSeeking) {
                positionLabel.setText(
                        StringUtils.getDisplayTimeText((int) status.getVideoPosition()));
                positionLabel.setVisibility(View.VISIBLE);
                seekBar.setProgress((int) status.getVideoPosition());
                seekBar.setMax((int) status.getVideoDuration());
            }
            // Re-enabled on every normal update, undoing any disable from an ad or live state.
            seekBar.setEnabled(true);
        }
    }

    private void setAlignment(int alignment) {
        int positionId = positionLabel.getId();
        // Fresh params replace whatever the inflated layout set, so each alignment starts from no
        // rules.
        RelativeLayout.LayoutParams positionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int seekBarId = seekBar.getId();
        RelativeLayout.LayoutParams seekBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int durationId = durationLabel.getId();
        RelativeLayout.LayoutParams durationLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        switch (alignment) {
            case ALIGN_TOP:
                // Top: the position label sits at the top, left-aligned with the bar. The bar
                // spans the width below it, and the duration sits on the position's baseline at
                // the bar's right edge.
                positionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                positionLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, seekBarId);

                seekBarLayoutParams.addRule(RelativeLayout.BELOW, positionId);
                seekBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                seekBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                durationLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE, positionId);
                durationLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, seekBarId);
                break;

            case ALIGN_BOTTOM:
                // Bottom: the bar spans the width at the top, the position label sits below its
                // left edge, and the duration sits on the same baseline at its right edge.
                positionLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, seekBarId);
                positionLayoutParams.addRule(RelativeLayout.BELOW, seekBarId);

                seekBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                seekBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                seekBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                durationLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, seekBarId);
                durationLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE, positionId);
                break;

            case ALIGN_INLINE:
                // Inline: the labels sit at the left and right edges with the bar between them,
                // all centred vertically.
                positionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                positionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                seekBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                seekBarLayoutParams.addRule(RelativeLayout.RIGHT_OF, positionId);
                seekBarLayoutParams.addRule(RelativeLayout.LEFT_OF, durationId);

                durationLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                durationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }

        positionLabel.setLayoutParams(positionLayoutParams);
        seekBar.setLayoutParams(seekBarLayoutParams);
        durationLabel.setLayoutParams(durationLayoutParams);
    }


    public void setOnVideoPositionChangeListener(VideoPositionChangeListener listener) {
        positionChangeListener = listener;
    }
}
