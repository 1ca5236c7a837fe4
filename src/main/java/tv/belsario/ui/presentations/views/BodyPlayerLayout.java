/*
 * Shows a player body: an artwork image with an overlay of the same size that holds a video-status
 * view and takes a dimmer color, plus playback buttons, a video seek bar and an audio seek bar.
 * Construction inflates the layout, reads styled attributes, creates all three controls, shows
 * those named in a resource array and then applies the default drawable. onMeasure sizes the image
 * to the height the seek bars leave free, keeping its aspect ratio, and onLayout then places every
 * child by hand. The drawable intrinsic size fields carry each new image's size from loading to
 * measuring, and status updates and listeners are passed on to the child controls.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Objects;

import tv.belsario.AppResources;
import tv.belsario.api.BelsarioContext;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Lays its children out by hand in onLayout and onMeasure; the ConstraintSet constraints added in
 * the add* methods feed only the super calls that run first and are then overridden.
 */
public class BodyPlayerLayout extends ConstraintLayout implements VideoStatusReceiver {

    private static final String LOG_TAG = "BodyPlayerLayout";

    /**
     * Width divided by height above which a downloaded bitmap is rejected; 1.0 from the style
     * default means only images no wider than they are tall replace the default image.
     */
    private float maxAllowedAspectRatio;
    /**
     * Inflated container that onMeasure and onLayout give exactly the image view's size and
     * position, so the status view and the dimmer color cover the image alone.
     */
    private ConstraintLayout overlayContainer;
    private BelsarioImageView imageView;
    /**
     * Background color set on the overlay once a downloaded bitmap has been handled; read from
     * attributes with -1 as the fallback.
     */
    private int overlayDimmerColor;

    /**
     * Created in code and centered inside the overlay; it receives every video status update.
     */
    private VideoStatusContainer videoStatusView;

    private PlayerControlsView playbackControlsView;
    private VideoSeekBarView videoControlsSeekBar;
    private AudioControlSeekBar audioControlsSeekBar;

    // Intrinsic size of the shown image, used to scale the image view in onMeasure()
    private int drawableIntrinsicWidth;
    private int drawableIntrinsicHeight;

    /**
     * Drawable resource shown before any download; -1 means the style gave none and no default
     * image is set.
     */
    private int defaultImageResId;
    /**
     * Tint for the default drawable; -1 means no tint is applied.
     */
    private int defaultImageTint;
    /**
     * Opacity of the default drawable as a fraction, turned into 0..255 in applyDefaultImage; -1
     * means its alpha is left unchanged.
     */
    private float defaultImageAlpha;

    /**
     * When true and the audio seek bar is visible, onLayout places it above the image; otherwise
     * it goes below the video seek bar.
     */
    private boolean showAudioControlsAboveImage;

    public BodyPlayerLayout(Context context) {
        this(context, null);
    }

    public BodyPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Falls back to the theme's body player style attribute so a theme can style every
        // instance without per-view attributes.
        this(context, attrs, AppResources.attr.vzb_bodyPlayerLayoutStyle);
    }

    public BodyPlayerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // No default style resource is passed, so values come only from the XML attributes and the
        // theme style.
        initView(context, attrs, defStyleAttr, 0);
    }

    /**
     * Resolves the theme's action bar size to pixels, following references since resolveAttribute
     * is called with true, and returns 0 when the theme does not define it; the value is used only
     * in the log line.
     */
    private int getActionBarHeight(@NonNull final Context context) {
        final TypedValue value = new TypedValue();

        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }

        return 0;
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating into this makes the layout's image and overlay direct children, which the
        // findViewById calls below rely on.
        inflater.inflate(AppResources.layout.vzb_layout_body_player, this);

        int actionBarHeight = getActionBarHeight(context);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        StringBuilder builder = new StringBuilder();

        builder.append("paddingLeft = ")
                .append(paddingLeft).append(" ")
                .append("paddingTop = ")
                .append(paddingTop).append(" ")
                .append("paddingRight = ")
                .append(paddingRight).append(" ")
                .append("paddingBottom = ")
                .append(paddingBottom).append(" ")
                .append("actionBarHeight = ")
                .append(actionBarHeight);

        Logger.d(LOG_TAG, builder.toString());

        // Sets the padding to the values just read; onMeasure and onLayout subtract this padding
        // from the measured size.
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        imageView = (BelsarioImageView) findViewById(AppResources.id.body_player_image);
        overlayContainer = (ConstraintLayout) findViewById(AppResources.id.body_player_overlay_container);

        // The status view is added to the overlay, not to this layout, so it moves and resizes
        // with the image in onLayout.
        videoStatusView = new VideoStatusContainer(context);
        videoStatusView.setId(AppResources.id.vzb_body_player_layout_video_status);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        overlayContainer.addView(videoStatusView, params);

        // Cloning copies the overlay's existing child constraints so applyTo keeps them while
        // adding the four edge links that center the WRAP_CONTENT status view.
        ConstraintSet statusViewConstraintSet = new ConstraintSet();
        statusViewConstraintSet.clone(overlayContainer);

        statusViewConstraintSet.connect(videoStatusView.getId(), ConstraintSet.TOP, overlayContainer.getId(), ConstraintSet.TOP, 0);
        statusViewConstraintSet.connect(videoStatusView.getId(), ConstraintSet.BOTTOM, overlayContainer.getId(), ConstraintSet.BOTTOM, 0);
        statusViewConstraintSet.connect(videoStatusView.getId(), ConstraintSet.START, overlayContainer.getId(), ConstraintSet.START, 0);
        statusViewConstraintSet.connect(videoStatusView.getId(), ConstraintSet.END, overlayContainer.getId(), ConstraintSet.END, 0);
        statusViewConstraintSet.applyTo(overlayContainer);

        // Must run after overlayContainer is found: applyAttributes calls setWidgets, and the
        // video seek bar is constrained to the overlay's bottom.
        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
        // Runs after applyAttributes because it reads the default image id, tint and alpha that
        // call stores.
        applyDefaultImage();
    }

    /**
     * Reads all styled attributes into fields, then builds the control widgets from the configured
     * widget list before recycling the TypedArray.
     */
    private void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Logger.d(LOG_TAG, "applyAttributeSet");

        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, AppResources.styleable.VZBBodyPlayerLayout, defStyleAttr, defStyleRes);

        // Resource id, tint, alpha and dimmer color all use -1 as the "not set" marker that
        // applyDefaultImage and loadImage test or pass on.
        defaultImageResId = a.getResourceId(AppResources.styleable.VZBBodyPlayerLayout_vzb_defaultImageDrawable, -1);
        defaultImageTint = a.getColor(AppResources.styleable.VZBBodyPlayerLayout_vzb_defaultImageDrawableTint, -1);
        defaultImageAlpha = a.getFloat(AppResources.styleable.VZBBodyPlayerLayout_vzb_defaultImageDrawableAlpha, -1);
        maxAllowedAspectRatio = a.getFloat(AppResources.styleable.VZBBodyPlayerLayout_vzb_imageMaxAllowedAspectRatio, 1.0f);
        overlayDimmerColor = a.getColor(AppResources.styleable.VZBBodyPlayerLayout_vzb_imageOverlayDimmerColor, -1);
        showAudioControlsAboveImage = a.getBoolean(AppResources.styleable.VZBBodyPlayerLayout_vzb_showAudioControlsSeekbarAboveImage, false);

        // Set up the widgets
        int defaultWigetConfigResId = AppResources.array.belsario_v3_player_control_widgets_default;
        // Without a widget list attribute, the SDK's default list of widgets decides which
        // controls start visible.
        int resId = a.getResourceId(AppResources.styleable.VZBBodyPlayerLayout_vzb_widgetList, defaultWigetConfigResId);
        setWidgets(resId);
        a.recycle();
    }

    /**
     * Does nothing when no default drawable was configured, so drawableIntrinsicWidth and
     * drawableIntrinsicHeight stay 0 and onMeasure falls back to a square aspect ratio.
     */
    private void applyDefaultImage() {
        Drawable wrappedDrawable;
        if (defaultImageResId != -1) {
            Drawable d = ContextCompat.getDrawable(getContext(), defaultImageResId);
            // requireNonNull throws if the resource cannot be loaded; wrap and mutate give this
            // view its own drawable state so the tint and alpha do not change other users of the
            // same resource.
            Drawable drawable = DrawableCompat.wrap(Objects.requireNonNull(d)).mutate();
            if (defaultImageTint != -1) {
                DrawableCompat.setTint(drawable, defaultImageTint);
            }

            if (defaultImageAlpha != -1) {
                // Turns the fraction into the 0..255 range by truncation: 0.5 gives (int) 127.5 =
                // 127, 1.0 gives 255.
                int intAlpha = (int) (defaultImageAlpha * 255);
                drawable.setAlpha(intAlpha);
            }

            wrappedDrawable = drawable;
            imageView.setImageDrawable(drawable);

            // Stores the size onMeasure uses for the image's aspect ratio; a 200x100 drawable
            // gives a ratio of 2.0.
            drawableIntrinsicWidth = wrappedDrawable.getIntrinsicWidth();
            drawableIntrinsicHeight = wrappedDrawable.getIntrinsicHeight();

            Logger.d(LOG_TAG, "default image loaded - drawableIntrinsicWidth = " + drawableIntrinsicWidth +
                    ", drawableIntrinsicHeight = " + drawableIntrinsicHeight);

            // The tag records what the image view currently shows: a string looked up from the
            // default resource id here, the image URL in loadImage.
            imageView.setTag(getResources().getString(defaultImageResId));
        }
    }

    /**
     * Adds the playback buttons at full width, constrained to all four edges of this layout;
     * onLayout later centers them over the image.
     */
    private void addPlaybackControls(@IdRes int id) {
        playbackControlsView = new PlayerControlsView(getContext());
        playbackControlsView.setId(id);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
              );
        addView(playbackControlsView, params);

        ConstraintSet set = new ConstraintSet();
        // Cloning first keeps the constraints of the children already added when applyTo rewrites
        // the set.
        set.clone(this);

        set.connect(playbackControlsView.getId(), ConstraintSet.TOP, this.getId(), ConstraintSet.TOP, 0);
        set.connect(playbackControlsView.getId(), ConstraintSet.BOTTOM, this.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(playbackControlsView.getId(), ConstraintSet.START, this.getId(), ConstraintSet.START, 0);
        set.connect(playbackControlsView.getId(), ConstraintSet.END, this.getId(), ConstraintSet.END, 0);

        set.applyTo(this);
    }

    /**
     * Adds the audio seek bar with its own V3 style attribute, tied to the bottom and both sides
     * of this layout before onLayout repositions it.
     */
    private void addAudioControlsSeekBar(@IdRes int id) {
        audioControlsSeekBar = new AudioControlSeekBar(getContext(), null, AppResources.attr.vzb_seekBarAudioStyleV3);
        audioControlsSeekBar.setId(id);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        addView(audioControlsSeekBar, params);

        ConstraintSet set = new ConstraintSet();
        set.clone(this);

        set.connect(audioControlsSeekBar.getId(), ConstraintSet.BOTTOM, this.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(audioControlsSeekBar.getId(), ConstraintSet.START, this.getId(), ConstraintSet.START, 0);
        set.connect(audioControlsSeekBar.getId(), ConstraintSet.END, this.getId(), ConstraintSet.END, 0);

        set.applyTo(this);
    }

    /**
     * Adds the video seek bar with its V3 style, its bottom tied to the overlay's bottom; onLayout
     * then puts it directly under the image.
     */
    private void addVideoControlsSeekBar(@IdRes int id) {
        videoControlsSeekBar = new VideoSeekBarView(getContext(), null, AppResources.attr.vzb_videoControlSeekBarStyleV3);
        videoControlsSeekBar.setId(id);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        addView(videoControlsSeekBar, params);

        ConstraintSet set = new ConstraintSet();
        set.clone(this);

        set.connect(videoControlsSeekBar.getId(), ConstraintSet.BOTTOM, overlayContainer.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(videoControlsSeekBar.getId(), ConstraintSet.START, this.getId(), ConstraintSet.START, 0);
        set.connect(videoControlsSeekBar.getId(), ConstraintSet.END, this.getId(), ConstraintSet.END, 0);

        set.applyTo(this);
    }


    /**
     * Downloads an image and shows it in place of the current one when its aspect ratio is
     * allowed; a null image view or a null or empty URL makes the call do nothing beyond logging.
     */
    public void loadImage(String imageURL) {

        Logger.d(LOG_TAG, "loadImageURL with url = " + imageURL);

        if (imageView != null && !TextUtils.isEmpty(imageURL)) {

            ViewUtil.fetchBitmap(imageURL, new ICommandCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The callback's response is cast straight to Bitmap, so fetchBitmap must
                    // deliver a Bitmap on success.
                    final Bitmap bitmap = (Bitmap)response;
                    showBitmap(bitmap);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    // On failure only a warning is logged and the image, tag and overlay color
                    // stay as they were.
                    Logger.w(LOG_TAG, "image load failed");
                }

                public void showBitmap(Bitmap bitmap) {
                    // post() queues the view changes on this view's UI thread, so the callback may
                    // run on any thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();

                            // Multiplying by 1.0f forces float division: a 1280x720 bitmap gives
                            // 1.78, which exceeds the default limit of 1.0 and keeps the default
                            // image, while 600x800 gives 0.75 and is shown.
                            float bitmapAspectRatio = bitmapWidth * 1.0f / bitmapHeight;

                            Logger.d(LOG_TAG, "Bitmap loaded " +
                                    "bitmap width = " + bitmapWidth +
                                    " bitmap height = " + bitmapHeight +
                                    " bitmap aspect ratio = " + bitmapAspectRatio +
                                    " max allowed aspect ratio = " + maxAllowedAspectRatio);

                            String logMessage = "Aspect ratio does not meet the criteria. Sticking to the default image.";

                            if (bitmapAspectRatio <= maxAllowedAspectRatio) {
                                // Switching the height to WRAP_CONTENT lets the image view follow
                                // the new bitmap instead of a fixed size from the inflated layout.
                                imageView.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                                imageView.setImageBitmap(bitmap);

                                imageView.setTag(imageURL);

                                // Updates the size onMeasure scales by, so the next measure pass
                                // fits the image view to the new bitmap's proportions.
                                drawableIntrinsicWidth = imageView.getDrawable().getIntrinsicWidth();
                                drawableIntrinsicHeight = imageView.getDrawable().getIntrinsicHeight();

                                logMessage = "Image loaded " +
                                        "drawableIntrinsicWidth = " + drawableIntrinsicWidth +
                                        ", drawableIntrinsicHeight = " + drawableIntrinsicHeight;
                            }
                            Logger.d(LOG_TAG, logMessage);

                            // The dimmer color is applied whether the bitmap was accepted or
                            // rejected.
                            overlayContainer.setBackgroundColor(overlayDimmerColor);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads the resource array of widget ids, creates all three controls, hides them and then
     * shows each one the array names; ids it does not know are ignored and duplicates just set
     * VISIBLE again.
     */
    private void setWidgets(int id) {
        TypedArray typedArray;
        try {
            // Tries the application's resources from BelsarioContext first; any exception there,
            // including a missing array, falls back to this view's own context resources.
            typedArray = BelsarioContext.getInstance().getContext().getResources().obtainTypedArray(id);
        } catch (Exception e) {
            Logger.w(LOG_TAG, "Widget array not specified in application's resources, defaulting to Belsario SDK's resources");
            // If we don't find the user defined array in the application's resources, fall back to the SDK's
            typedArray = getContext().getResources().obtainTypedArray(id);
        }
        int n = typedArray.length();
        int[] widgetIDs = new int[n];
        for (int i = 0; i < n; ++i) {
            // Entries that are not resource references come back as android.R.id.empty, which
            // matches no control and so shows nothing.
            int widgetID = typedArray.getResourceId(i, android.R.id.empty);
            widgetIDs[i] = widgetID;
        }
        // Recycled before the views are added, since only the copied ids are used after this
        // point.
        typedArray.recycle();

        // All three controls are always created, so onMeasure and onLayout can read their sizes
        // and visibility without null checks even when the list names none of them.
        addPlaybackControls(AppResources.id.vzb_player_control_playback_buttons);
        addAudioControlsSeekBar(AppResources.id.vzb_player_control_audio_seek_bar);
        addVideoControlsSeekBar(AppResources.id.vzb_player_control_video_seek_bar);

        // Hiding everything first means an empty array leaves all controls GONE, and only listed
        // widgets become visible in the loop below.
        playbackControlsView.setVisibility(GONE);
        audioControlsSeekBar.setVisibility(GONE);
        videoControlsSeekBar.setVisibility(GONE);

        for (int widgetID : widgetIDs) {
            View widget = null;
            if (AppResources.id.vzb_player_control_playback_buttons == widgetID) {
                widget = playbackControlsView;
            } else if (AppResources.id.vzb_player_control_audio_seek_bar == widgetID) {
                widget = audioControlsSeekBar;
            } else if (AppResources.id.vzb_player_control_video_seek_bar == widgetID) {
                widget = videoControlsSeekBar;
            }
            if (widget != null) {
                widget.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int totalWidth = getMeasuredWidth();
        int totalHeight = getMeasuredHeight();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int usableWidth = totalWidth - paddingLeft - paddingRight;
        int usableHeight = totalHeight - paddingTop - paddingBottom;

        int audioControlsHeight = audioControlsSeekBar.getMeasuredHeight();
        int videoControlsHeight = videoControlsSeekBar.getMeasuredHeight();
        int bitmapImageViewHeight = imageView.getMeasuredHeight();
        // Sums the heights of the column that is stacked vertically; seek bars skipped in
        // onMeasure because they are hidden keep their last measured height here.
        int totalContentHeight = videoControlsHeight + audioControlsHeight + bitmapImageViewHeight;

        // The free height left around the stacked content, half of which goes above it: with
        // height 1000, content 750, top padding 40 and bottom padding 20 this is 270, so the
        // column starts at y = 135.
        int innerVerticalPadding = totalHeight - totalContentHeight + paddingTop - paddingBottom;

        Logger.v(LOG_TAG, "onLayout() measuredWidth = " + totalWidth + "\n" +
                "measuredHeight = " + totalHeight + "\n" +
                "paddingLeft = " + paddingLeft + "\n" +
                "paddingTop = " + paddingTop + "\n" +
                "paddingRight = " + paddingRight + "\n" +
                "paddingBottom = " + paddingBottom + "\n" +
                "usableWidth = " + usableWidth + "\n" +
                "usableHeight = " + usableHeight);

        int imageTop = 0;
        int audioControlsSeekBarWidth = audioControlsSeekBar.getMeasuredWidth();
        // With the audio bar above the image, it takes the top slot at the left padding and the
        // image starts at its bottom edge.
        if (showAudioControlsAboveImage && audioControlsSeekBar.getVisibility() == VISIBLE) {
            int audioControlsSeekBarLeft = paddingLeft;
            int audioControlsSeekBarTop = innerVerticalPadding / 2;
            int audioControlsSeekBarRight = audioControlsSeekBarLeft + audioControlsSeekBarWidth;
            int audioControlsSeekBarBottom = audioControlsSeekBarTop + audioControlsHeight;
            audioControlsSeekBar.layout(audioControlsSeekBarLeft, audioControlsSeekBarTop, audioControlsSeekBarRight, audioControlsSeekBarBottom);
            StringBuilder builderAudioSeekbar = new StringBuilder();
            builderAudioSeekbar.append("onLayout()\n").append("audioControlsSeekBarWidth = ")
                    .append(audioControlsSeekBarWidth).append("\n")
                    .append("audioControlsSeekBarHeight = ")
                    .append(audioControlsHeight).append("\n")
                    .append("audioControlsSeekBarLeft = ")
                    .append(audioControlsSeekBarLeft).append("\n")
                    .append("audioControlsSeekBarTop = ")
                    .append(audioControlsSeekBarTop).append("\n")
                    .append("audioControlsSeekBarRight = ")
                    .append(audioControlsSeekBarRight).append("\n")
                    .append("audioControlsSeekBarBottom = ")
                    .append(audioControlsSeekBarBottom);

            Logger.v(LOG_TAG, builderAudioSeekbar.toString());
            imageTop = audioControlsSeekBarBottom;
        } else {
            imageTop = innerVerticalPadding / 2;
        }

        int bitmapImageViewWidth = imageView.getMeasuredWidth();
        // Centers the image across the full measured width, without regard to left or right
        // padding.
        int bitmapImageViewLeft = (totalWidth - bitmapImageViewWidth) / 2;
        int bitmapImageViewBottom = imageTop + bitmapImageViewHeight;
        int bitmapImageViewRight = bitmapImageViewLeft + bitmapImageViewWidth;

        imageView.layout(bitmapImageViewLeft, imageTop, bitmapImageViewRight, bitmapImageViewBottom);

        StringBuilder builderImageView = new StringBuilder();
        builderImageView.append("onLayout()\n")
                .append("imageWidth = ")
                .append(bitmapImageViewWidth).append("\n")
                .append("imageHeight = ")
                .append(bitmapImageViewHeight).append("\n")
                .append("imageLeft = ")
                .append(bitmapImageViewLeft).append("\n")
                .append("imageTop = ")
                .append(imageTop).append("\n")
                .append("imageRight = ")
                .append(bitmapImageViewRight).append("\n")
                .append("imageBottom = ")
                .append(bitmapImageViewBottom);

        Logger.v(LOG_TAG, builderImageView.toString());

        // The overlay gets exactly the image's bounds so the dimmer color and the status view line
        // up with the image.
        int overlayContainerLeft = bitmapImageViewLeft;
        int overlayContainerTop = imageTop;
        int overlayContainerRight = bitmapImageViewRight;
        int overlayContainerBottom = bitmapImageViewBottom;
        overlayContainer.layout(overlayContainerLeft, overlayContainerTop, overlayContainerRight, overlayContainerBottom);

        int playbackControlsViewWidth = playbackControlsView.getMeasuredWidth();
        int playbackControlsViewHeight = playbackControlsView.getMeasuredHeight();
        // Centers the playback buttons horizontally inside the padding and vertically over the
        // image: an image 600 high at y = 135 with buttons 100 high puts their top at 135 + 250 =
        // 385.
        int playbackControlsViewLeft = paddingLeft + (usableWidth - playbackControlsViewWidth) / 2;
        int playbackControlsViewTop = imageTop + (bitmapImageViewHeight - playbackControlsViewHeight) / 2;
        int playbackControlsViewRight = playbackControlsViewLeft + playbackControlsViewWidth;
        int playbackControlsViewBottom = playbackControlsViewTop + playbackControlsViewHeight;
        playbackControlsView.layout(playbackControlsViewLeft, playbackControlsViewTop, playbackControlsViewRight, playbackControlsViewBottom);

        StringBuilder builderPlaybackControls = new StringBuilder();
        builderPlaybackControls.append("onLayout()\n").append("playbackControlsViewWidth = ")
                .append(playbackControlsViewWidth).append("\n")
                .append("playbackControlsViewHeight = ")
                .append(playbackControlsViewHeight).append("\n")
                .append("playbackControlsViewLeft = ")
                .append(playbackControlsViewLeft).append("\n")
                .append("playbackControlsViewTop = ")
                .append(playbackControlsViewTop).append("\n")
                .append("playbackControlsViewRight = ")
                .append(playbackControlsViewRight).append("\n")
                .append("playbackControlsViewBottom = ")
                .append(playbackControlsViewBottom);

        Logger.v(LOG_TAG, builderPlaybackControls.toString());


        int videoControlsSeekBarWidth = videoControlsSeekBar.getMeasuredWidth();
        // The video seek bar sits right under the image, centered within the width between the
        // paddings.
        int videoControlsSeekBarLeft = paddingLeft + (usableWidth - videoControlsSeekBarWidth) / 2;
        int videoControlsSeekBarTop = imageTop + bitmapImageViewHeight;
        int videoControlsSeekBarRight = videoControlsSeekBarLeft + videoControlsSeekBarWidth;
        int videoControlsSeekBarBottom = videoControlsSeekBarTop + videoControlsHeight;

        videoControlsSeekBar.layout(videoControlsSeekBarLeft, videoControlsSeekBarTop, videoControlsSeekBarRight, videoControlsSeekBarBottom);

        StringBuilder builderVideoSeekbar = new StringBuilder();
        builderVideoSeekbar.append("onLayout()\n").append("videoControlsSeekBarWidth = ")
                .append(videoControlsSeekBarWidth).append("\n")
                .append("videoControlsSeekBarHeight = ")
                .append(videoControlsHeight).append("\n")
                .append("videoControlsSeekBarLeft = ")
                .append(videoControlsSeekBarLeft).append("\n")
                .append("videoControlsSeekBarTop = ")
                .append(videoControlsSeekBarTop).append("\n")
                .append("videoControlsSeekBarRight = ")
                .append(videoControlsSeekBarRight).append("\n")
                .append("videoControlsSeekBarBottom = ")
                .append(videoControlsSeekBarBottom);

        Logger.v(LOG_TAG, builderVideoSeekbar.toString());

        // Left edge for the audio bar in its lower slot, at the left padding like the upper slot.
        int audioControlsSeekBarLeft = paddingLeft;

        // In the lower slot the audio bar goes under the video seek bar; when
        // showAudioControlsAboveImage is true it was already placed above the image.
        if (!showAudioControlsAboveImage && audioControlsSeekBar.getVisibility() == VISIBLE) {
            int audioControlsSeekBarTop = videoControlsSeekBarBottom;
            int audioControlsSeekBarRight = audioControlsSeekBarLeft + audioControlsSeekBarWidth;
            int audioControlsSeekBarBottom = audioControlsSeekBarTop + audioControlsHeight;
            audioControlsSeekBar.layout(audioControlsSeekBarLeft, audioControlsSeekBarTop, audioControlsSeekBarRight, audioControlsSeekBarBottom);
            StringBuilder builderAudioSeekbar = new StringBuilder();
            builderAudioSeekbar.append("onLayout()\n").append("audioControlsSeekBarWidth = ")
                    .append(audioControlsSeekBarWidth).append("\n")
                    .append("audioControlsSeekBarHeight = ")
                    .append(audioControlsHeight).append("\n")
                    .append("audioControlsSeekBarLeft = ")
                    .append(audioControlsSeekBarLeft).append("\n")
                    .append("audioControlsSeekBarTop = ")
                    .append(audioControlsSeekBarTop).append("\n")
                    .append("audioControlsSeekBarRight = ")
                    .append(audioControlsSeekBarRight).append("\n")
                    .append("audioControlsSeekBarBottom = ")
                    .append(audioControlsSeekBarBottom);

            Logger.v(LOG_TAG, builderAudioSeekbar.toString());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Compute available width, height
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int usableWidth = measuredWidth - paddingLeft - paddingRight;
        int usableHeight = measuredHeight - paddingTop - paddingBottom;

        StringBuilder builder = new StringBuilder();

        builder.append("onMeasure()\n")
                .append("measuredWidth = ")
                .append(measuredWidth).append("\n")
                .append("measuredHeight = ")
                .append(measuredHeight).append("\n")
                .append("paddingLeft = ")
                .append(paddingLeft).append("\n")
                .append("paddingTop = ")
                .append(paddingTop).append("\n")
                .append("paddingRight = ")
                .append(paddingRight).append("\n")
                .append("paddingBottom = ")
                .append(paddingBottom).append("\n")
                .append("usableWidth = ")
                .append(usableWidth).append("\n")
                .append("usableHeight = ")
                .append(usableHeight);

        Logger.v(LOG_TAG, builder.toString());

        // Measure all the views
        if (videoControlsSeekBar.getVisibility() == VISIBLE) {
            // at most the usable width
            int controlsPanelWidthMeasureSpec = MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.AT_MOST);
            // at most the usable height
            int controlsPanelHeightMeasureSpec = MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.AT_MOST);
            videoControlsSeekBar.measure(controlsPanelWidthMeasureSpec, controlsPanelHeightMeasureSpec);
        }

        if (audioControlsSeekBar.getVisibility() == VISIBLE) {
            // Audio seekbar gets exactly the usable width and at most the usable height.
            int controlsPanelWidthMeasureSpec = MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.EXACTLY);
            int controlsPanelHeightMeasureSpec = MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.AT_MOST);
            audioControlsSeekBar.measure(controlsPanelWidthMeasureSpec, controlsPanelHeightMeasureSpec);
        }

        // Use the remaining space for the image.
        int leftOverHeight = usableHeight - videoControlsSeekBar.getMeasuredHeight() - audioControlsSeekBar.getMeasuredHeight();

        // Scale the image proportionally based on leftover width/height.
        int originalWidth = drawableIntrinsicWidth;
        int originalHeight = drawableIntrinsicHeight;

        float aspectRatio = 1.0f;
        // Without a known intrinsic size, for example when no default image was set and nothing
        // was loaded, the image is treated as square.
        if (originalHeight != 0 && originalWidth != 0)
            aspectRatio = (1.0f * originalWidth) / originalHeight;

        // Fits to the height first, then caps at the usable width and recomputes the height:
        // usable 1000x1200 with seek bars 80 and 60 leaves 1060, a 600x800 image gives width 795
        // and height 1060, and a 1600x900 image is capped to width 1000 and height 562.
        int scaledWidth = (int) (leftOverHeight * aspectRatio);

        scaledWidth = Math.min(scaledWidth, usableWidth);
        int scaledHeight = Math.min((int) (scaledWidth / aspectRatio), leftOverHeight);


        int imageViewWidthMeasureSpec = MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY);
        int imageViewHeightMeasureSpec = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY);

        imageView.measure(imageViewWidthMeasureSpec, imageViewHeightMeasureSpec);

        // The overlay gets the same exact specs as the image view so both report the same size to
        // onLayout.
        overlayContainer.measure(imageViewWidthMeasureSpec, imageViewHeightMeasureSpec);

        int playbackControlsWidthMeasureSpec = MeasureSpec.makeMeasureSpec(usableWidth, MeasureSpec.AT_MOST);
        int playbackControlsHeightMeasureSpec = MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.AT_MOST);

        // Playback buttons are limited to the usable area and measured whether or not they are
        // visible.
        playbackControlsView.measure(playbackControlsWidthMeasureSpec, playbackControlsHeightMeasureSpec);

        // Re-sets the size computed by super.onMeasure, as the child re-measuring above must not
        // change this view's own size.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void updateVideoStatus(VideoStatusMessage videoStatus) {
        if (videoStatusView != null) {
            videoStatusView.updateVideoStatus(videoStatus);
        }
        if (playbackControlsView != null) {
            playbackControlsView.updateVideoStatus(videoStatus);
        }
        if (videoControlsSeekBar != null) {
            videoControlsSeekBar.updateVideoStatus(videoStatus);
        }
    }

    /**
     * A null device is ignored; otherwise the device's connection becomes the audio seek bar's
     * controller.
     */
    public void setDevice(DeviceInstance deviceInstance) {
        if (deviceInstance != null) {
            if (audioControlsSeekBar != null) {
                audioControlsSeekBar.setDeviceController(deviceInstance.connection);
            }
        }
    }

    /**
     * Hands the listener to the playback buttons; they exist from construction onward, so the null
     * check only matters if that setup has not run.
     */
    public void setOnVideoControlButtonClickListener(PlayerControlsView.VideoControlButtonListener listener) {
        if (playbackControlsView != null) {
            playbackControlsView.setOnVideoControlButtonClickListener(listener);
        }
    }

    /**
     * Hands the position listener to the video seek bar, which reports changes made on it.
     */
    public void setOnVideoPositionChangeListener(VideoSeekBarView.VideoPositionChangeListener listener) {
        if (videoControlsSeekBar != null) {
            videoControlsSeekBar.setOnVideoPositionChangeListener(listener);
        }
    }
}
