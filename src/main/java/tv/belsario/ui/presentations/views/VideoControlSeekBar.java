/*
 * Shows playback progress as a seek bar with a time label that rides above the thumb, driven by
 * VideoStatusMessage updates and by user drags. updateVideoStatus sets progress and label from
 * incoming status. The seek listener recomputes labelX on every progress change, and during a drag
 * it sets the seeking flag so status updates stop moving the thumb. onMeasure and onLayout place
 * the children by hand: the label sits at labelX along the top padding and the seek bar directly
 * beneath it. Releasing the thumb reports the chosen progress to the VideoPositionListener.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import tv.belsario.R;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;

public class VideoControlSeekBar extends ConstraintLayout implements VideoStatusReceiver {

    private static final String TAG = "VideoControlSeekBarV3";

    private BelsarioTextView positionLabel;
    private BelsarioSeekBar seekBar;

    /**
     * Left edge of the position label in this view's coordinates; onProgressChanged computes it
     * and onLayout applies it.
     */
    private float labelX;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; it suppresses status-driven
     * progress and label updates so the thumb does not jump under the user's finger.
     */
    private boolean seeking;

    public VideoControlSeekBar(Context context) {
        this(context, null);
    }

    public VideoControlSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoControlSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates the layout into this view and wires the listener; must run before updateVideoStatus or
     * layout, which dereference both children.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.vzb_view_video_seekbar_v3, this);

        positionLabel = findViewById(R.id.videoSeekBar_positionLabel_v3);

        seekBar = findViewById(R.id.videoSeekBar_seekBar_v3);
        seekBar.setOnSeekBarChangeListener(seekListener);

        positionLabel.setText("00:00");

    }

    @Override
    public void updateVideoStatus(VideoStatusMessage videoStatusMessage) {

        if (videoStatusMessage == null) {
            return;
        }

        // An ad pause only disables seeking; label, progress and max keep their previous values.
        if("PAUSED_BY_AD".equals(videoStatusMessage.getVideoStatus())) {
            seekBar.setEnabled(false);
        } else if((VideoStateManager.getInstance().getCurrentVideo() != null && VideoStateManager.getInstance().getCurrentVideo().isLive()) || videoStatusMessage.isLive()) {
            positionLabel.setText("LIVE");
            seekBar.setMax(1);
            seekBar.setProgress(1);
            seekBar.setEnabled(false);
        } else {
            // During a drag the user's position is kept, but the bar is still enabled below.
            if (!seeking) {
                positionLabel.setText(StringUtils.getDisplayTimeText((int)videoStatusMessage.getVideoPosition()));
                positionLabel.setVisibility(VISIBLE);

                // Position and duration from the message are narrowed to int for the seek bar.
                seekBar.setProgress((int)videoStatusMessage.getVideoPosition());
                seekBar.setMax((int)videoStatusMessage.getVideoDuration());
            }
            seekBar.setEnabled(true);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // ConstraintLayout positions the children first, and both are placed again below, so the
        // manual positions win.
        super.onLayout(changed, left, top, right, bottom);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int usableWidth = (measuredWidth - paddingLeft - paddingRight);
        int usableHeight = (measuredHeight - paddingTop - paddingBottom);

        StringBuilder log = new StringBuilder();
        log.append("onLayout() measuredWidth = ").append(measuredWidth)
                .append("\nmeasuredHeight = ").append(measuredHeight)
                .append("\npaddingLeft = ").append(paddingLeft)
                .append("\npaddingTop = ").append(paddingTop)
                .append("\npaddingRight = ").append(paddingRight)
                .append("\npaddingBottom = ").append(paddingBottom)
                .append("\nusableWidth = ").append(usableWidth)
                .append("\nusableHeight = ").append(usableHeight);

        Logger.v(TAG, log.toString());

        // Layout Position label
        int positionLabelLeft = (int)labelX;
        // The label keeps its own measured size; only its left edge moves with labelX.
        int positionLabelTop = paddingTop;
        int positionLabelWidth = positionLabel.getMeasuredWidth();
        int positionLabelRight = positionLabelLeft + positionLabelWidth;
        int positionLabelHeight = positionLabel.getMeasuredHeight();
        int positionLabelBottom = positionLabelTop + positionLabelHeight;

        positionLabel.layout(positionLabelLeft, positionLabelTop, positionLabelRight, positionLabelBottom);

        log = new StringBuilder();
        log.append("onLayout() positionLabelWidth = ").append(positionLabelWidth)
                .append("\npositionLabelHeight = ").append(positionLabelHeight)
                .append("\npositionLabelLeft = ").append(positionLabelLeft)
                .append("\npositionLabelTop = ").append(positionLabelTop)
                .append("\npositionLabelRight = ").append(positionLabelRight)
                .append("\npositionLabelBottom = ").append(positionLabelBottom);

        Logger.v(TAG, log.toString());

        // Layout Lines
        int seekbarLeft = paddingLeft;
        // The seek bar starts at the label's bottom edge, so with paddingTop 8 and a label 40 tall
        // its top is at 48.
        int seekbarTop = positionLabelBottom;
        int seekbarWidth = seekBar.getMeasuredWidth();
        int seekbarRight = seekbarLeft + seekbarWidth;
        int seekbarHeight = seekBar.getMeasuredHeight();
        int seekbarBottom = seekbarTop + seekbarHeight;

        seekBar.layout(seekbarLeft, seekbarTop, seekbarRight, seekbarBottom);

        log = new StringBuilder();
        log.append("onLayout() seekbarWidth = ").append(seekbarWidth)
                .append("\nseekbarHeight = ").append(seekbarHeight)
                .append("\nseekbarLeft = ").append(seekbarLeft)
                .append("\nseekbarTop = ").append(seekbarTop)
                .append("\nseekbarRight = ").append(seekbarRight)
                .append("\nseekbarBottom = ").append(seekbarBottom);

        Logger.v(TAG, log.toString());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // This pass measures both children first, and the heights it produces are reused as exact
        // specs below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthGivenByParent = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int usableWidth = (measuredWidth - paddingLeft - paddingRight);
        int usableHeight = (measuredHeight - paddingTop - paddingBottom);

        StringBuilder log = new StringBuilder();
        log.append("onMeasure() measuredWidth = ").append(measuredWidth)
                .append("\nmeasuredHeight = ").append(measuredHeight)
                .append("\npaddingLeft = ").append(paddingLeft)
                .append("\npaddingTop = ").append(paddingTop)
                .append("\npaddingRight = ").append(paddingRight)
                .append("\npaddingBottom = ").append(paddingBottom)
                .append("\nusableWidth = ").append(usableWidth)
                .append("\nusableHeight = ").append(usableHeight)
                .append("\nwidthGivenByParent = ").append(widthGivenByParent);

        Logger.v(TAG, log.toString());

        // Measure Body
        int seekbarWidth = widthGivenByParent - paddingLeft - paddingRight;
        // The seek bar takes the parent's width minus horizontal padding, whatever the first pass
        // gave it; 1000 with 20 padding on each side gives 960.
        int seekbarWidthSpec = MeasureSpec.makeMeasureSpec(seekbarWidth, MeasureSpec.EXACTLY);
        int seekbarHeight = seekBar.getMeasuredHeight();
        int seekbarHeightSpec = MeasureSpec.makeMeasureSpec(seekbarHeight, MeasureSpec.EXACTLY);

        seekBar.measure(seekbarWidthSpec, seekbarHeightSpec);

        Logger.v(TAG, "onMeasure() seekbarWidth = " + seekbarWidth + "\n"
                + "seekbarHeight = " + seekbarHeight);

        // Measure Position Label
        int positionLabelWidth = positionLabel.getMeasuredWidth();
        // The label is measured again at its current size, so it keeps the width from the first
        // pass.
        int positionLabelWidthSpec = MeasureSpec.makeMeasureSpec(positionLabelWidth, MeasureSpec.EXACTLY);
        int positionLabelHeight = positionLabel.getMeasuredHeight();
        int positionLabelHeightSpec = MeasureSpec.makeMeasureSpec(positionLabelHeight, MeasureSpec.EXACTLY);

        positionLabel.measure(positionLabelWidthSpec, positionLabelHeightSpec);

        Logger.v(TAG, "onMeasure() positionLabelWidth = " + positionLabelWidth + "\n"
                + "positionLabelHeight = " + positionLabelHeight);

        // Calculate Total Width and Height
        int bodyWidth = widthGivenByParent;
        // Height reserves two label heights: one above the bar, where onLayout places the label,
        // and one more of extra room. A bar of 30, a label of 40 and padding of 8 and 8 give 30 +
        // 80 + 16 = 126.
        int bodyHeight = seekbarHeight + positionLabelHeight * 2 + paddingTop + paddingBottom;

        // Width is the size from the parent's spec, whatever mode the spec carries.
        setMeasuredDimension(bodyWidth, bodyHeight);

        Logger.v(TAG, "onMeasure() totalWidth = " + bodyWidth + "\n"
                + "totalHeight = " + bodyHeight);

    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {

            // A max of 0 would divide by zero, so 1 is used instead; the ratio then comes out 0
            // with progress 0.
            int seekbarMax = (seekBar.getMax() > 0) ? seekBar.getMax() : 1;
            float progressRatio = (1.0f * seekBar.getProgress()) / seekbarMax;
            float seekbarThumbOffset = seekBar.getThumbOffset();
            // The track spans the bar's width minus one thumb offset at each end.
            int seekbarLineWidth = seekBar.getMeasuredWidth() - (int)(seekbarThumbOffset * 2);
            int thumbPositionRelativeToLine = (int)(progressRatio * seekbarLineWidth);
            float positionLabelHalfWidth = (1.0f * positionLabel.getMeasuredWidth()) / 2;

            float seekbarX = seekBar.getX();

            // Centers the label on the thumb. With the bar at x 0, width 500, thumb offset 20, max
            // 100 and progress 50, the track is 460 wide and the thumb sits at 230, so a 60-wide
            // label starts at 20 + 230 - 30 = 220.
            labelX = seekbarX + seekbarThumbOffset + thumbPositionRelativeToLine - positionLabelHalfWidth;
            // Keeps the label from starting left of the bar: progress 0 in the same example gives
            // -10, which is raised to 0.
            labelX = Math.max(labelX, seekbarX);
            float seekbarRight = seekbarX + seekBar.getMeasuredWidth();
            // Progress 100 gives 450, whose right edge of 510 passes the bar's 500, so the label
            // moves to 440.
            if (labelX + positionLabelHalfWidth * 2 > seekbarRight) {
                labelX = seekbarRight - positionLabelHalfWidth * 2;
            }

            Logger.d(TAG, new StringBuilder("onProgressChanged position = ")
                            .append(position)
                            .append("\nseekbarMax = ")
                            .append(seekbarMax)
                            .append("\nprogressRatio = ")
                            .append(progressRatio)
                            .append("\nseekbarLineWidth = ")
                            .append(seekbarLineWidth)
                            .append("\nthumbPositionRelativeToLine = ")
                            .append(thumbPositionRelativeToLine)
                            .append("\nthumbOffset = ")
                            .append(seekbarThumbOffset)
                            .append("\npositionLabelHalfWidth = ")
                            .append(positionLabelHalfWidth)
                            .append("\npositionLabelX = ")
                            .append(labelX)
                            .toString()
            );

            // Programmatic updates already set the label text in updateVideoStatus; only drags rewrite
            // it here.
            if (fromUser) {
                positionLabel.setText(StringUtils.getDisplayTimeText(position));
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only the release reports a position, so a drag produces one listener call with the
            // final progress, widened to long.
            seeking = false;
            if (listener != null) {
                listener.onPositionChanged(seekBar.getProgress());
            }
        }

    };

    private VideoPositionListener listener;

    public void setOnVideoPositionChangeListener(VideoPositionListener listener) {
        this.listener = listener;
    }

    public static interface VideoPositionListener {
        void onPositionChanged(long position);
    }

}
