/*
 * Shows a casting icon whose visibility, icon, click state and accessibility text follow a casting
 * state. That state is derived, in order, from whether the SDK is active, how many devices are
 * cached and the selected device's connection state. While attached to a window, the view listens
 * to three local broadcasts, and each one re-runs that derivation; it stops listening on detach.
 * Clicks open the device selection flow through the UI manager's view controller. The variant of
 * click that takes a video fetches metadata first and hands it to MetadataCallback. Visibility
 * changes only internally through super.setVisibility, because the public setVisibility does
 * nothing.
 */
package tv.belsario.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import tv.belsario.AppResources;
import tv.belsario.devicecache.DeviceCache;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.fetch.AppVideo;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.net.ssl.ViewUtil;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class RemoteButton extends FrameLayout
{
    private static final String TAG = RemoteButton.class.getSimpleName();

    /**
     * Starts as DEACTIVATED, so setCastingState(DEACTIVATED) is ignored until another state has
     * been applied; this is why the constructor hides the view directly.
     */
    private CastingState castingState = CastingState.DEACTIVATED;
    /**
     * Width and height requested in onMeasure: the icon plus 12dp on each side, computed in the
     * constructor.
     */
    private int totalSize;
    private int iconSize;
    private int tintColor;
    private Drawable disconnectedIcon;
    /**
     * A looping animation of four 500 ms frames, shown while CONNECTING; null if any frame failed
     * to load.
     */
    private AnimationDrawable connectingIcon;
    private Drawable connectedIcon;
    /**
     * Points at one of the three icons above, or null when that icon failed to load.
     */
    private Drawable currentIcon;

    // should the remote button show if there are no devices available?
    private boolean showWhenNoDevices;

    // when set, the UI config decides whether to show with no devices available
    private boolean checkDeviceAvailability;

    /**
     * Receivers registered on attach, kept so that detach unregisters exactly these and then
     * clears the list.
     */
    private ArrayList<BroadcastReceiver> receivers;

    /**
     * Hosts the current icon as its left compound drawable, centered in this frame.
     */
    private TextView iconView;

    public RemoteButton(@NonNull Context context) {
        this(context, null);
    }

    public RemoteButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AppResources.attr.vzb_remoteButtonStyle);
    }

    public static String getLogTag() {
        return TAG;
    }

    public RemoteButton(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Placeholder description; applyCastingState replaces it on every state change.
        setContentDescription(getResources().getString(AppResources.string.vzb_cast_icon));
        // Both flags default to true, so the UI config decides unavailable visibility until
        // resetFlags turns them off.
        showWhenNoDevices = true;
        checkDeviceAvailability = true;
        receivers = new ArrayList<>();

        iconView = new TextView(getContext());

        LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLayoutParams.gravity = Gravity.CENTER;
        iconView.setLayoutParams(iconLayoutParams);
        iconView.setCompoundDrawablePadding(0);

        addView(iconView);

        setForeground(ContextCompat.getDrawable(getContext(), AppResources.drawable.vzb_cast_icon_background));


        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, AppResources.styleable.VZBRemoteButton, defStyle, 0);

        // The XML or style tint wins; otherwise the theme's cast icon color is used.
        tintColor = styledAttrs.getColor(AppResources.styleable.VZBRemoteButton_vzb_remoteButtonTint, ViewUtil.getThemeColor(context, AppResources.attr.vzb_castIconColor));

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Fallback icon size of 24dp, e.g. 72 px at density 3.
        float defaultIconSize = 24 * metrics.density;
        iconSize = (int) styledAttrs.getDimension(AppResources.styleable.VZBRemoteButton_vzb_remoteButtonIconSize, defaultIconSize);

        try {
            // Each icon falls back to a built-in drawable when its attribute is unset; on failure
            // the field stays null and updateIcon skips that state.
            disconnectedIcon = ContextCompat.getDrawable(getContext(), styledAttrs.getResourceId(AppResources.styleable.VZBRemoteButton_vzb_remoteButtonIconNotConnected, AppResources.drawable.vzb_ic_media_route_off_mono_dark));
        } catch (Exception e) {
            disconnectedIcon = null;
            Logger.e(TAG, "Exception while fetching connected drawable ", e);
        }

        try {
            connectingIcon = new AnimationDrawable();
            connectingIcon.setOneShot(false);
            // Frames 0, 1, 2, 1 make the icon pulse back and forth in a two-second cycle; one
            // failed frame nulls the whole animation.
            connectingIcon.addFrame(ContextCompat.getDrawable(getContext(), styledAttrs.getResourceId(AppResources.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting0, AppResources.drawable.vzb_ic_media_route_on_0_mono_dark)), 500);
            connectingIcon.addFrame(ContextCompat.getDrawable(getContext(), styledAttrs.getResourceId(AppResources.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting1, AppResources.drawable.vzb_ic_media_route_on_1_mono_dark)), 500);
            connectingIcon.addFrame(ContextCompat.getDrawable(getContext(), styledAttrs.getResourceId(AppResources.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting2, AppResources.drawable.vzb_ic_media_route_on_2_mono_dark)), 500);
            connectingIcon.addFrame(ContextCompat.getDrawable(getContext(), styledAttrs.getResourceId(AppResources.styleable.VZBRemoteButton_vzb_remoteButtonIconConnecting1, AppResources.drawable.vzb_ic_media_route_on_1_mono_dark)), 500);
        } catch (Exception e) {
            connectingIcon = null;
            Logger.e(TAG, "Exception while fetching connecting animation drawables ", e);
        }

        try {
            connectedIcon = ContextCompat.getDrawable(getContext(), styledAttrs.getResourceId(AppResources.styleable.VZBRemoteButton_vzb_remoteButtonIconConnected, AppResources.drawable.vzb_ic_media_route_on_mono_dark));
            // The TypedArray is released only after its last read.
            styledAttrs.recycle();
        } catch (Exception e) {
            connectedIcon = null;
            Logger.e(TAG, "Exception while fetching connected drawable ", e);
        }

        // For example, with density 2 and a 48 px icon: 12*2 = 24, then 24*2 + 48 = 96 px.
        totalSize = (int) (12 * metrics.density) * 2 + iconSize;
        //By default the remote button will be hidden ...
        super.setVisibility(GONE);

        // In the layout editor no SDK runs, so the preview shows the disconnected icon.
        if (this.isInEditMode()) {
            super.setVisibility(VISIBLE);
            setCastingState(CastingState.DISCONNECTED);
        }
    }

    private boolean shouldShowWhenUnavailable() {
        // Either the UI config decides, or showWhenNoDevices decides once resetFlags has cleared
        // checkDeviceAvailability.
        if (checkDeviceAvailability) {
            // let the UI config decide
            return UiConfigManager.getInstance().shouldShowOnNoAvailableDevices();
        } else
            // use the flag that was set
            return showWhenNoDevices;
    }

    private void setCastingState(CastingState state) {
        // Repeated signals that yield the same state skip the redraw; callers that must force one
        // call applyCastingState directly.
        if (state != castingState) {
            logDebug("Changing state from [" + castingState + "] to [" + state + "]");
            castingState = state;
            applyCastingState();
        }
    }

    public CastingState getCastingState() {
        return castingState;
    }

    /**
     * Applies the current state to content description, visibility, clickability and icon.
     * DEACTIVATED always hides. UNAVAILABLE lets showUnavailableState choose. The connected and
     * disconnected states always show at full alpha.
     */
    private void applyCastingState() {
        switch (castingState) {
            case DEACTIVATED:
                setContentDescription(getContext().getString(AppResources.string.vzb_cast_icon_deactivated));
                super.setVisibility(GONE);
                setClickable(false);
                currentIcon = disconnectedIcon;
                break;
            case UNAVAILABLE:
                setContentDescription(getContext().getString(AppResources.string.vzb_cast_icon_unavailable));
                showUnavailableState();
                currentIcon = disconnectedIcon;
                break;
            case DISCONNECTED:
                setContentDescription(getContext().getString(AppResources.string.vzb_cast_icon_disconnected));
                super.setVisibility(VISIBLE);
                setClickable(true);
                setAlpha(1f);
                currentIcon = disconnectedIcon;
                break;
            case CONNECTING:
                setContentDescription(getContext().getString(AppResources.string.vzb_cast_icon_connecting));
                super.setVisibility(VISIBLE);
                setClickable(true);
                setAlpha(1f);
                currentIcon = connectingIcon;
                break;
            case CONNECTED:
                setContentDescription(getContext().getString(AppResources.string.vzb_cast_icon_connected));
                super.setVisibility(VISIBLE);
                setClickable(true);
                setAlpha(1f);
                currentIcon = connectedIcon;
                break;
        }
        // Runs for every state, so the icon swap and animation start or stop happen even when the
        // view is hidden.
        updateIcon();
    }

    private void updateIcon() {
        // A failed icon load leaves the previously shown drawable in place.
        if (currentIcon == null) {
            return;
        }

        // mutate() gives this drawable its own state, so the color filter doesn't tint other users
        // of the same drawable resource.
        currentIcon.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

        // setCompoundDrawables uses the drawable's existing bounds, so they are set here
        // explicitly to the icon size.
        currentIcon.setBounds(0, 0, iconSize, iconSize);
        iconView.setCompoundDrawables(currentIcon, null, null, null);

        // Stops the connecting animation on every update, so leaving CONNECTING halts it; it
        // restarts below only when it is current.
        if (connectingIcon != null) {
            connectingIcon.stop();
        }

        // The lock is the class object, shared by every RemoteButton, so animation starts are
        // serialized across all buttons.
        synchronized (RemoteButton.class) {
            // start the animation
            if (currentIcon instanceof AnimationDrawable) {
                try {
                    ((AnimationDrawable) currentIcon).start();
                } catch (Exception e) {
                    logWarning("Drawable animation exception " + e);
                }
            }
        }
    }

    public void setDrawableTintColor(@ColorRes int colorRes) {
        // Takes a color resource id; the direct apply call redraws now even though the state
        // hasn't changed.
        tintColor = getResources().getColor(colorRes);
        applyCastingState();
    }

    public void setDrawableTintColor(@NonNull String colorString) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // strings it cannot parse.
        tintColor = Color.parseColor(colorString);
        applyCastingState();
    }

    // display a toast on long press
    @Override
    public boolean performLongClick() {
        logVerbose("In performLongClick");
        // A long-click listener that handled the event wins; the toast is only the fallback.
        if (super.performLongClick()) {
            return true;
        }

        final CharSequence contentDescription = getContentDescription();
        // With no description there is nothing to show, so the press is reported as unhandled.
        if (TextUtils.isEmpty(contentDescription)) {
            logVerbose("No cheat sheet");
            return false;
        }

        final int[] screenPos = new int[2];
        final Rect displayFrame = new Rect();
        getLocationOnScreen(screenPos);
        getWindowVisibleDisplayFrame(displayFrame);

        final Context context = getContext();
        final int width = getWidth();
        final int height = getHeight();
        // Vertical center of the button in screen coordinates.
        final int midy = screenPos[1] + height / 2;

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        int screenWidth = metrics.widthPixels;

        Toast cheatSheet = Toast.makeText(context, contentDescription, Toast.LENGTH_SHORT);
        // Centers inside the visible frame's height put the toast at top-end. Its x offset puts
        // its right edge under the button's center: screenWidth 1080, left 960, width 96 gives
        // 1080-960-48 = 72 px from the right.
        if (midy < displayFrame.height()) {
            // Show along the top
            cheatSheet.setGravity(Gravity.TOP | Gravity.END, screenWidth - screenPos[0] - width / 2, height);

        } else {
            // Show along the bottom center
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
        }
        cheatSheet.show();
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        return true;
    }


    // show the select device card on click
    @Override
    public boolean performClick() {
        logVerbose("In performClick");

        // super.performClick returns true only when an OnClickListener ran, so the default
        // selection card opens only when no listener is set.
        final boolean searchingNow = super.performClick();

        if (!searchingNow) {
            click();
        }
        return searchingNow;
    }

    public void click() {
        logVerbose("In click");
        // The sound plays here because the default path runs outside the listener path.
        playSoundEffect(SoundEffectConstants.CLICK);

        showSelectCard();
    }

    public void click(Object object, long startPosition) {
        logVerbose("In click with video");
        // Wraps the caller's object, then fetches its metadata; the select card opens in the
        // callback, not here.
        AppVideo video = new AppVideo();
        video.setVideo(object);
        // getActivity may return null; the callback's weak reference then yields null and neither
        // outcome opens anything.
        video.fetchMetadata(new MetadataCallback(getActivity(), video, startPosition));
    }

    /**
     * Holds the activity and request weakly, so a pending fetch doesn't keep them alive; once
     * either is collected the result is dropped.
     */
    public static class MetadataCallback implements ICommandCallback {
        @NonNull WeakReference<Activity> activityRef;
        @NonNull WeakReference<AppVideo> mediaRequestRef;
        long startPosition;

        public MetadataCallback(Activity activity, AppVideo request, long startPosition) {
            activityRef = new WeakReference<>(activity);
            mediaRequestRef = new WeakReference<>(request);
            this.startPosition = startPosition;
        }

        @Override
        public void onSuccess(Object result) {
            handleMetadata((VideoMetadata) result);
        }

        public void handleMetadata(VideoMetadata metadata) {
            Context context = activityRef.get();
            AppVideo request = mediaRequestRef.get();
            if (context != null && request != null) {
                request.setMetadata(metadata);
                // Stores the video and start position before opening the flow, so the cast icon
                // flow can start from that video.
                VideoStateManager.getInstance().setCastIconVideo
                        (request, startPosition);

                UiManager.getFlowManager().getViewController().showCastIcon((Activity) context);

            }
        }

        @Override
        public void onFailure(BelsarioError error) {
            Context context = activityRef.get();
            AppVideo request = mediaRequestRef.get();
            if (context != null && request != null) {
                Logger.d(TAG, String.format("Got error while trying to fetch metadata for " +
                        "%s. Failing over to regular Cast Icon entry point", request));

                // On failure, the plain cast icon flow opens anyway, without a stored video.
                UiManager.getFlowManager().getViewController().showCastIcon((Activity) context);
            }
        }
    }

    private boolean showSelectCard() {
        logVerbose("showSelectCard invoked");
        Activity activity = getActivity();
        // Without a hosting activity nothing opens, yet the method still returns true.
        if (activity != null) {
            UiManager.getFlowManager().getViewController().showCastIcon(activity);
        }
        return true;
    }

    private @Nullable
    Activity getActivity() {
        Context context = getContext();
        // Unwraps nested ContextWrappers until an Activity is found. An application context, or
        // any base that isn't a wrapper, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    // get the size of the remote button. this is used for view sizing
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the child icon view; the frame's own size is then replaced by totalSize,
        // taken as-is under EXACTLY and capped under AT_MOST.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSizeAndState(totalSize, widthMeasureSpec, 0), resolveSizeAndState(totalSize, heightMeasureSpec, 0));
    }

    // do not allow programmatic visibility changes via setVisibility();
    // visibility follows the casting state instead
    @Override
    public void setVisibility(int visibility) {
        // eat setVisibility commands
    }

    /**
     * With both flags off, shouldShowWhenUnavailable returns false. This only takes effect the
     * next time the state becomes UNAVAILABLE, since an unchanged state isn't reapplied.
     */
    public void resetFlags() {
        showWhenNoDevices = false;
        checkDeviceAvailability = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        logVerbose("Window attached");
        // Each registration also fires its receiver once, so the state is synced as soon as the
        // view is attached.
        registerSignalReceivers();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logVerbose("Window detached");
        // Stops listening while detached, so broadcasts don't update a view that is out of the
        // window.
        unregisterSignalReceivers();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        StringBuilder smb = new StringBuilder("External signal - Window visibility changed = ");
        smb.append(visibility)
                .append(" with isSDKActive = ")
                .append(BelsarioContext.getInstance().isActive())
                .append(" and deviceCount = ")
                .append(DeviceCache.getInstance().getDeviceListSize());
        logVerbose(smb.toString());

        // Showing the window again re-derives the state in case broadcasts were missed while it
        // was hidden.
        updateFromSdkState();
    }

    /**
     * Listens to the SDK's local broadcasts for SDK mode, selected device state
     * and device cache changes.
     */
    private void registerSignalReceivers() {
        logVerbose("Registering for external signals");

        // All three receivers ignore the intent's contents and just re-derive the whole state.
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                logSignal(RemoteButton.this,
                        "External signal - SDK mode changed with isSDKActive = " +
                                BelsarioContext.getInstance().isActive());
                refreshState(RemoteButton.this);
            }
        }, new IntentFilter("tv.belsario.action.SDK_MODE_CHANGED"));

        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                logSignal(RemoteButton.this,
                        "External signal - Selected device state changed = " + DeviceStateManagerProvider.getInstance().getState());
                refreshState(RemoteButton.this);
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                logSignal(RemoteButton.this,
                        "External signal - Device cache changed with deviceCount = " +
                                DeviceCache.getInstance().getDeviceListSize());
                refreshState(RemoteButton.this);
            }
        }, new IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));
    }

    /**
     * Static entry point used by the receivers to trigger the same derivation as window changes.
     */
    public static void refreshState(RemoteButton button) {
        button.updateFromSdkState();
    }

    private void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Tracks the receiver, registers it, then invokes it once with an empty Intent as an
        // immediate refresh; the three registrations refresh three times.
        receivers.add(receiver);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        receiver.onReceive(getContext(), new Intent());
    }

    private void unregisterSignalReceivers() {
        logVerbose("Unregistering from external signals");
        // Clearing afterwards keeps a later attach from registering duplicates alongside stale
        // entries.
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
        receivers.clear();
    }

    private void updateFromSdkState() {
        // An inactive SDK yields DEACTIVATED no matter how many devices are cached.
        if (BelsarioContext.getInstance().isActive()) {
            updateFromDeviceCount();
        } else
            setCastingState(CastingState.DEACTIVATED);
    }

    private void updateFromDeviceCount() {
        // Zero cached devices yields UNAVAILABLE, even if a device session state exists.
        boolean hasDevices = DeviceCache.getInstance().getDeviceListSize() != 0;
        if (!hasDevices) {
            setCastingState(CastingState.UNAVAILABLE);
        } else
            updateFromSession();
    }

    private void updateFromSession() {
        DeviceStateManager stateManager = DeviceStateManagerProvider.getInstance();
        CastingState castingState;
        // Every selection, pairing, install, launch or connection-start state counts as
        // CONNECTING.
        switch (stateManager.getState()) {
            case SCREEN_SELECTED:
            case SCREEN_PAIRING_STARTED:
            case SCREEN_INSTALL_STARTED:
            case SCREEN_APP_LAUNCH_STARTED:
            case SCREEN_CONNECTION_STARTED:
                castingState = CastingState.CONNECTING;
                break;
            case SCREEN_CONNECTED:
                castingState = CastingState.CONNECTED;
                break;
            // Any other device state becomes DISCONNECTED.
            default:
                castingState = CastingState.DISCONNECTED;
        }
        setCastingState(castingState);
    }

    private void showUnavailableState() {
        boolean showOnNoDevices = shouldShowWhenUnavailable();
        logVerbose("No available devices - shouldShowOnNoAvailableDevices = " + showOnNoDevices);
        // Calls super because the public setVisibility is a no-op; clickability follows the same
        // decision.
        super.setVisibility(showOnNoDevices ? VISIBLE : GONE);
        setClickable(showOnNoDevices);
    }

    @Override
    public @NotNull String toString() {
        return "Casting state: " + castingState;
    }

    private void logInfo(String log) {
        Logger.i(TAG, formatLog(log));
    }

    public static void logSignal(RemoteButton button, String log) {
        button.logInfo(log);
    }

    private String formatLog(String log) {
        // Prefixes logs with the parent's class name, e.g. "[context: LinearLayout] …"; the prefix
        // is empty while the view has no parent.
        String parentName = (getParent() != null ? getParent().getClass().getSimpleName() : "");
        return "[context: " + parentName + "] " + log;
    }

    private void logVerbose(String log) {
        Logger.v(TAG, formatLog(log));
    }

    private void logDebug(String log) {
        Logger.d(TAG, formatLog(log));
    }

    private void logWarning(String log) {
        Logger.w(TAG, formatLog(log));
    }
}
