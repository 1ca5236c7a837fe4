/*
 * Shows four configurable control slots plus a fixed play/pause button, and turns their clicks
 * into VideoControlButtonListener calls. Slot contents come from an integer array resource that is
 * re-chosen on each update: a closed-captions variant when the connected device supports captions,
 * otherwise the normal array, and the SDK default when the chosen attribute is unset. Construction
 * inflates the layout and finds the views, then reads attributes, which builds the slots and keeps
 * transport off. Each updateVideoStatus stores the message that the seek listeners read, rebuilds
 * slots only on change, and sets enabled, play/pause and captions state.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import tv.belsario.AppResources;
import tv.belsario.api.BelsarioContext;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.device.controller.base.DeviceController;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;

/**
 * A view that displays player controls.
 *
 * Playback controls are initialized via an integer array resource.
 *
 * As a baseline, this class supports specifying a default "belsario_player_control_buttons_default" array defined by the Belsario SDK.
 * This can be overridden by setting the resource in {@link VZBPlayerControlsView_vzb_playerControlButtons}.
 *
 * If your App must support devices with closed captions, you can specify another button array.
 * Set this via {@link VZBPlayerControlsView_vzb_playerControlButtonsCCSupported}.
 * Below is an example:
 *
 * <code>
 * {@literal
 * <resources>
 *    <array name="app_playback_buttons" translatable="false">
 *        <item>@id/vzb_player_control_button_empty</item>
 *        <item>@id/vzb_player_control_button_rewind_30_seconds</item>
 *        <item>@id/vzb_player_control_button_stop</item>
 *        <item>@id/vzb_player_control_button_empty</item>
 *    </array>
 *    <array name="app_playback_buttons_cc_supported" translatable="false">
 *        <item>@id/vzb_player_control_button_empty</item>
 *        <item>@id/vzb_player_control_button_closed_captions</item>
 *        <item>@id/vzb_player_control_button_stop</item>
 *        <item>@id/vzb_player_control_button_empty</item>
 *    </array>
 * </resources>
 * }
 * </code>
 */
public class PlayerControlsView extends FrameLayout implements VideoStatusReceiver {

    private static final String TAG = "PlayerControlsView";

    /**
     * Forward step in milliseconds, added to the last reported position by forwardClickListener.
     */
    private static final long DEFAULT_SKIP_MS = 30000;
    /**
     * Rewind step in milliseconds, subtracted from the last reported position by
     * rewindClickListener.
     */
    private static final long DEFAULT_SEEK_MS = 30000;

    /**
     * The four slots are filled in this order from the button array; playPauseButton sits outside
     * the array and is updated on every state change.
     */
    private BelsarioImageButton firstButton;
    private BelsarioImageButton secondButton;
    private BelsarioImageButton thirdButton;
    private BelsarioImageButton fourthButton;
    private BelsarioImageButton playPauseButton;

    /**
     * A map from button Ids to the corresponding views.
     */
    private HashMap<Integer, BelsarioImageButton> buttonsById = new HashMap<Integer, BelsarioImageButton>();

    /**
     * Defines the button configurations.
     */
    private int buttonArrayResId;
    /**
     * Stays -1 unless set by attribute; chosen by resolveButtonArrayResId only while the connected
     * device reports caption support.
     */
    private int closedCaptionsButtonArrayResId;
    /**
     * Array last applied to the slots. It starts at 0, which is never a valid resource id, so the
     * first updateButtonArray always builds the slots.
     */
    private int currentButtonArrayResId;

    /**
     * Defines button drawables.
     */
    private Drawable playDrawable;
    /**
     * Each drawable stays null unless its attribute is set, and null makes the button fall back to
     * the SDK's built-in icon.
     */
    private Drawable pauseDrawable;
    private Drawable stopDrawable;
    private Drawable rewindDrawable;
    private Drawable fastForwardDrawable;
    private Drawable closedCaptionsDrawable;

    /**
     * Disable the play/pause button while streaming a live video
     */
    private boolean disablePlayPauseForLive;

    /**
     * onSeek receives an absolute target position that the click listeners have already clamped;
     * onClosedCaptionsChanged receives the state after the toggle.
     */
    public interface VideoControlButtonListener {
        void onPlay();
        void onPause();
        void onStop();
        void onSeek(long position);
        void onClosedCaptionsChanged(boolean enable);
    }

    /**
     * Set by caption clicks and by each status update, which derives it from whether a text track
     * is currently selected.
     */
    private boolean closedCaptionsEnabled;

    private VideoControlButtonListener buttonClickListener;
    /**
     * Seeded with an empty message in the constructor, so the seek listeners have a non-null
     * message before the first update.
     */
    private volatile VideoStatusMessage videoStatusMessage;

    public PlayerControlsView(Context context) {
        this(context, null);
    }

    public PlayerControlsView(Context context, AttributeSet attrs) {
        // Defaults to the theme's player-controls style attribute, so a theme can supply the
        // button arrays and drawables.
        this(context, attrs, AppResources.attr.vzb_playerControlsViewStyle);
    }

    public PlayerControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initView so the field is non-null from the moment any listener is
        // attached.
        videoStatusMessage = new VideoStatusMessage();
        initView(context, attrs, defStyleAttr, 0);
    }

    private View.OnClickListener rewindClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (buttonClickListener != null) {
                // Clamped at zero: position 20000 gives 20000 - 30000 = -10000, so it seeks to 0,
                // while position 90000 seeks to 60000.
                buttonClickListener.onSeek(Math.max(0, videoStatusMessage.getVideoPosition() - DEFAULT_SEEK_MS));
            }
        }
    };

    private View.OnClickListener forwardClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (buttonClickListener != null) {
                // Clamped to the duration: position 100000 with duration 120000 gives min(130000,
                // 120000) = 120000.
                buttonClickListener.onSeek(Math.min(videoStatusMessage.getVideoPosition() + DEFAULT_SKIP_MS, videoStatusMessage.getVideoDuration()));
            }
        }
    };

    private OnClickListener pauseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (buttonClickListener != null) {
                buttonClickListener.onPause();
            }
            // Swaps the button to its play state even when no listener is set, so the icon follows
            // the tap without waiting for a status update.
            setPlaying(false);

        }
    };

    private OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (buttonClickListener != null) {
                buttonClickListener.onPlay();
            }
            setPlaying(true);
        }
    };

    private OnClickListener stopClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (buttonClickListener != null) {
                buttonClickListener.onStop();
            }
        }
    };

    private OnClickListener closedCaptionsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles first so that the listener, the checked state and the description all
            // receive the new value.
            setClosedCaptions(!closedCaptionsEnabled);
            if (buttonClickListener != null) {
                buttonClickListener.onClosedCaptionsChanged(closedCaptionsEnabled);
            }
        }
    };

    private int resolveButtonArrayResId(VideoStatusMessage message) {
        // The captions array is used only when four conditions hold: the device type and its
        // connection are non-null, the connection is connectable, and the type's capabilities
        // report CC.
        DeviceInstance activeService = DeviceStateManagerProvider.getInstance().getConnectedDevice();
        DeviceType type = activeService!=null ? activeService.getType() : null;
        DeviceController dcm = activeService!=null ? activeService.connection : null;
        // A -1 from the chosen attribute goes straight to the SDK default, so an unset captions
        // array does not fall back to buttonArrayResId.
        int resourceId =
                (type != null &&
                        dcm != null &&
                        dcm.isConnectable() &&
                        type.getCapabilities().isCCEnabled()) ? closedCaptionsButtonArrayResId : buttonArrayResId;

        // Respect the default.
        return resourceId != -1 ? resourceId : AppResources.array.belsario_player_control_buttons_default;
    }

    /**
     *
     * Disables the transport buttons for live video.
     *
     */
    private void refreshControls() {
        // Disabling transport also disables play/pause, so the next line re-enables play/pause
        // unless disablePlayPauseForLive is set, while rewind and forward stay off.
        setTransportEnabled(false);
        playPauseButton.setActive(disablePlayPauseForLive ? false : true, 0);

    }

    private void updateButtonArray() {
        // Re-resolved on every status update, because the connected device can change between
        // updates.
        int resId = resolveButtonArrayResId(null);
        // Rebuilding only on change keeps repeated updates from resetting each slot's drawable,
        // listener and visibility.
        if (resId != currentButtonArrayResId) {
            currentButtonArrayResId = resId;
            setupButtonsFromResourceArray(resId);
        }
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The views must be found before readAttributes, which builds the slots and touches
        // playPauseButton.
        LayoutInflater.from(context).inflate(AppResources.layout.vzb_view_player_controls, this);
        firstButton = findViewById(AppResources.id.playerControls_button1);
        secondButton = findViewById(AppResources.id.playerControls_button2);
        thirdButton = findViewById(AppResources.id.playerControls_button3);
        fourthButton = findViewById(AppResources.id.playerControls_button4);
        playPauseButton = findViewById(AppResources.id.vzb_player_control_button_play_pause);

        readAttributes(context, attrs, defStyleAttr, defStyleRes);

        // Starts in the playing state, showing the pause icon wired to the pause listener.
        setPlaying(true);
    }

    /**
     * Update the video status.
     */
    @Override
    public void updateVideoStatus(VideoStatusMessage status) {
        // A null status is ignored, and the previous message is kept.
        if (status == null)
            return;

        // Stored first, so later seek clicks compute from this position and duration.
        this.videoStatusMessage = status;

        // Remove or reapply the buttons...

        updateButtonArray();

        // Update player controls view

        if (     "PAUSED_BY_USER".equals(status.getVideoStatus()) ||
                 "PAUSED_BY_UNKNOWN".equals(status.getVideoStatus())) {
            // A user or unknown pause turns transport on and makes the button show play.
            setTransportEnabled(true);
            setPlaying(false);
        } else if ("PAUSED_BY_AD".equals(status.getVideoStatus()) ||
                "LOADING".equals(status.getVideoStatus())) {
            // An ad break or loading turns transport and the captions button off; the return skips
            // captions state and live handling.
            setTransportEnabled(false);
            setClosedCaptionsButtonVisible(false);
            return;
        } else {
            // Any other status, including a null status string, counts as playing.
            setTransportEnabled(true);
            setPlaying(true);
        }

        // The captions button is shown only when tracks exist, and the toggle state mirrors
        // whether a text track is selected.
        setClosedCaptionsButtonVisible(status.getClosedCaptions().areTracksAvailable());
        setClosedCaptions(status.getClosedCaptions().getCurrentTextTrack() != null);

        // Treated as live when either the current video from VideoStateManager or the message says
        // so. refreshControls then overrides the transport set above, for example turning rewind
        // back off after a user pause.
        if ( (VideoStateManager.getInstance().getCurrentVideo() != null && VideoStateManager.getInstance().getCurrentVideo().isLive()) || videoStatusMessage.isLive() ){
            refreshControls();
        }
    }

    private void setTransportEnabled(boolean isOn) {
        // Rewind and forward are touched only if the current array placed them in a slot;
        // play/pause is always updated.
        if (buttonsById.containsKey(AppResources.id.vzb_player_control_button_rewind_30_seconds)) {
            buttonsById.get(AppResources.id.vzb_player_control_button_rewind_30_seconds).setActive(isOn,
                    0);
        }
        if (buttonsById.containsKey(AppResources.id.vzb_player_control_button_forward_30_seconds)) {
            buttonsById.get(AppResources.id.vzb_player_control_button_forward_30_seconds).setActive(isOn,
                    0);
        }
        playPauseButton.setActive(isOn, 0);
    }

    public void setClosedCaptionsButtonVisible(final boolean state) {
        // Does nothing when the current array has no captions slot.
        BelsarioImageButton closedCaptionsButton = buttonsById.get(AppResources.id.vzb_player_control_button_closed_captions);
        if (closedCaptionsButton != null) {
            closedCaptionsButton.setActive(state, 0);
        }
    }

    /**
     * Loads the button IDs.
     */
    private int[] loadButtonIds(int arrayId) {
        if (isInEditMode()) { // if editing in Android Studio
            // Returns a fixed arrangement without touching any resources.
            int[] substitutionArrayIds = new int[4]; // default to 4 buttons
            substitutionArrayIds[0] = AppResources.id.vzb_player_control_button_empty;
            substitutionArrayIds[1] = AppResources.id.vzb_player_control_button_rewind_30_seconds;
            substitutionArrayIds[2] = AppResources.id.vzb_player_control_button_stop;
            substitutionArrayIds[3] = AppResources.id.vzb_player_control_button_empty;
            return substitutionArrayIds;
        } else { // otherwise use the real resources
            TypedArray array;
            try {
                // Looks the array up through the application context first. On any exception it
                // retries through this view's context, and an exception from that retry is not
                // caught here.
                array = BelsarioContext.getInstance().getContext().getResources().obtainTypedArray(arrayId);
            } catch (Exception notFound) {
                Logger.w(TAG, "Button array not specified in application's resources, defaulting to Belsario SDK's resources");
                array = getContext().getResources().obtainTypedArray(arrayId);
            }
            int[] buttonIds = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not resource references become the empty id, which hides that
                // slot.
                buttonIds[i] = array.getResourceId(i, AppResources.id.vzb_player_control_button_empty);
            }
            // Recycled once the ids are copied out into the returned int array.
            array.recycle();
            return buttonIds;
        }
    }

    /**
     * Resets playback controls view based on the provided array.
     */
    private void setupButtonsFromResourceArray(int arrayId) {

        // If an arrayId is not specified, then default to the one defined by Belsario.

        arrayId = arrayId != -1 ? arrayId : AppResources.array.belsario_player_control_buttons_default;

        int[] buttonIds = loadButtonIds(arrayId);

        // Ids fill the slots in order. Ids past the fourth are ignored, and with fewer than four
        // ids the remaining slots are skipped and keep their previous state.
        BelsarioImageButton[] views = {firstButton, secondButton, thirdButton, fourthButton};

        // Cleared so buttons from the previous array stop receiving setActive, setChecked and
        // description updates.
        buttonsById.clear();

        // Every recognised branch assigns this before it is applied, so no slot gets a listener
        // left over from an earlier iteration.
        OnClickListener clickListener = null;

        for (int i = 0; i < views.length; i++) {

            if (i >= buttonIds.length) {
                continue;
            }

            int buttonId = buttonIds[i];

            BelsarioImageButton button = views[i];

            // An empty slot is hidden, and its icon and listener are cleared.
            if (AppResources.id.vzb_player_control_button_empty == buttonId)  {
                button.setVisibility(GONE);
                button.setImageDrawable(null);
                button.setOnClickListener(null);
            } else {
                if (AppResources.id.vzb_player_control_button_forward_30_seconds == buttonId) {
                    buttonsById.put(AppResources.id.vzb_player_control_button_forward_30_seconds, button);
                    // Uses the attribute drawable when set, otherwise the SDK icon; each branch
                    // below applies the same fallback.
                    Drawable drawable = fastForwardDrawable != null ? fastForwardDrawable : ContextCompat.getDrawable(getContext(), AppResources.drawable.vzb_ic_ffwd);
                    button.setImageDrawable(drawable);
                    clickListener = forwardClickListener;
                } else if (AppResources.id.vzb_player_control_button_rewind_30_seconds == buttonId) {
                    buttonsById.put(AppResources.id.vzb_player_control_button_rewind_30_seconds, button);
                    button.setId(AppResources.id.vzb_player_control_button_rewind_30_seconds);
                    Drawable drawable = rewindDrawable != null ? rewindDrawable : ContextCompat.getDrawable(getContext(), AppResources.drawable.vzb_ic_rewind);
                    button.setImageDrawable(drawable);
                    clickListener = rewindClickListener;
                } else if (AppResources.id.vzb_player_control_button_stop == buttonId) {
                    buttonsById.put(AppResources.id.vzb_player_control_button_stop, button);
                    button.setId(AppResources.id.vzb_player_control_button_stop);
                    Drawable drawable = stopDrawable != null ? stopDrawable : ContextCompat.getDrawable(getContext(), AppResources.drawable.vzb_ic_stop);
                    button.setImageDrawable(drawable);
                    clickListener = stopClickListener;
                } else if (AppResources.id.vzb_player_control_button_closed_captions == buttonId) {
                    buttonsById.put(AppResources.id.vzb_player_control_button_closed_captions, button);
                    button.setId(AppResources.id.vzb_player_control_button_closed_captions);
                    Drawable drawable = closedCaptionsDrawable != null ? closedCaptionsDrawable : ContextCompat.getDrawable(getContext(), AppResources.drawable.vzb_ic_closed_captions);
                    button.setImageDrawable(drawable);
                    clickListener = closedCaptionsClickListener;
                } else {
                    // Any other id, including play/pause, leaves the slot as it was and keeps it
                    // out of buttonsById.
                    continue;
                }

                button.setOnClickListener(clickListener);
                button.setVisibility(VISIBLE);
            }
        }
    }

    public void setClosedCaptions(boolean state) {
        // Stored even when no captions slot exists, so the next click toggles from this value.
        closedCaptionsEnabled = state;

        BelsarioImageButton button = buttonsById.get(AppResources.id.vzb_player_control_button_closed_captions);
        if (button != null) {
            button.setChecked(state);
            // The description names the action a tap will perform: while captions are on, it
            // offers to disable them.
            String contentDescription =
                    state ? getResources().getString(AppResources.string.vzb_accessibility_disable_closed_captions) :
                            getResources().getString(AppResources.string.vzb_accessibility_enable_closed_captions);
            button.setContentDescription(contentDescription);
        }

    }

    public void setOnVideoControlButtonClickListener(VideoControlButtonListener buttonClickListener) {
        // May be null; every click listener checks it before calling.
        this.buttonClickListener = buttonClickListener;
    }

    public void setPlaying(boolean isPlaying) {
        // The button shows the action a tap will perform: while playing, it shows pause and is
        // wired to pauseClickListener, and the reverse applies when paused.
        if (isPlaying) {
            Drawable drawable = pauseDrawable != null ? pauseDrawable : ContextCompat.getDrawable(getContext(), AppResources.drawable.vzb_ic_pause);
            playPauseButton.setImageDrawable(drawable);
            playPauseButton.setOnClickListener(pauseClickListener);
            playPauseButton.setContentDescription(getResources().getString(AppResources.string.vzb_accessibility_pause));
        } else {
            Drawable drawable = playDrawable != null ? playDrawable : ContextCompat.getDrawable(getContext(), AppResources.drawable.vzb_ic_play);
            playPauseButton.setImageDrawable(drawable);
            playPauseButton.setOnClickListener(playClickListener);
            playPauseButton.setContentDescription(getResources().getString(AppResources.string.vzb_accessibility_play));
        }
    }

    /**
     * Update all content descriptions for accessibility support.
     */
    private void updateContentDescriptions() {
        // Called only from readAttributes. Captions get their description from setClosedCaptions
        // and play/pause from setPlaying, so only rewind, forward and stop are set here.
        Set<Integer> set = buttonsById.keySet();
        Iterator<Integer> iterator = set.iterator();
        while (iterator.hasNext()) {
            Integer id = iterator.next();
            View child = buttonsById.get(id);

            String desc = null;
            if (AppResources.id.vzb_player_control_button_forward_30_seconds == id) {
                desc = getResources().getString(AppResources.string.vzb_accessibility_forward_30_seconds);
            } else if (AppResources.id.vzb_player_control_button_rewind_30_seconds == id) {
                desc = getResources().getString(AppResources.string.vzb_accessibility_rewind_30_seconds);
            } else if (AppResources.id.vzb_player_control_button_stop == id) {
                desc = getResources().getString (AppResources.string.vzb_accessibility_stop);
            } else {
                // No description here for vzb_player_control_button_closed_captions, etc.
                continue;
            }

            child.setContentDescription(desc);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, AppResources.styleable.VZBPlayerControlsView, defStyleAttr, defStyleRes);

        // -1 marks an array attribute as unset, so the SDK default array is used.
        buttonArrayResId = -1;
        closedCaptionsButtonArrayResId = -1;

        // getIndexCount covers only attributes that have a value, so absent drawables and the flag
        // keep their defaults.
        int attributeCount = a.getIndexCount();

        for (int i = 0; i < attributeCount; i++) {
            int attr = a.getIndex(i);

            if (AppResources.styleable.VZBPlayerControlsView_vzb_playerControlButtons == attr) {
                buttonArrayResId = a.getResourceId(attr, -1);
            } else if (AppResources.styleable.VZBPlayerControlsView_vzb_playerControlButtonsCCSupported == attr) {
                closedCaptionsButtonArrayResId = a.getResourceId(attr, -1);
            } else if (AppResources.styleable.VZBPlayerControlsView_vzb_playButtonDrawable == attr) {
                playDrawable = a.getDrawable(attr);
            } else if (AppResources.styleable.VZBPlayerControlsView_vzb_pauseButtonDrawable == attr) {
                pauseDrawable = a.getDrawable(attr);
            } else if (AppResources.styleable.VZBPlayerControlsView_vzb_stopButtonDrawable == attr) {
                stopDrawable = a.getDrawable(attr);
            } else if (AppResources.styleable.VZBPlayerControlsView_vzb_rewindButtonDrawable == attr) {
                rewindDrawable = a.getDrawable(attr);
            } else if (AppResources.styleable.VZBPlayerControlsView_vzb_fastForwardButtonDrawable == attr) {
                fastForwardDrawable = a.getDrawable(attr);
            } else if (AppResources.styleable.VZBPlayerControlsView_vzb_closedCaptionsButtonDrawable == attr) {
                closedCaptionsDrawable = a.getDrawable(attr);
            } else if (AppResources.styleable.VZBPlayerControlsView_vzb_disablePlayPauseButtonForLive == attr) {
                disablePlayPauseForLive = a.getBoolean(attr, false);
            }
        }

        a.recycle();

        // The slots must exist before the following calls, which look buttons up in buttonsById.
        // Captions and transport then stay off until the first status update.
        updateButtonArray();
        setClosedCaptionsButtonVisible(false);

        setTransportEnabled(false);

        // Needs the slots built above, since it walks buttonsById.
        updateContentDescriptions();

    }
}
