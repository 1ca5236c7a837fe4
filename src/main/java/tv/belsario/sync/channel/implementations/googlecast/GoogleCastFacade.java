/*
 * Keeps one process-wide GoogleApiClient bound to a single Cast device, together with the
 * RemoteMediaPlayer on its media namespace. connect builds or reuses the client and stores the
 * caller's callback until onConnected or onConnectionFailed resolves it; custom channels, playback
 * and volume calls then act on whatever client and player are current. Cast application events and
 * media status updates reach two fixed internal listeners, which pass them to registered listener
 * sets. Commands quietly do nothing when the client or player is null, and log their errors
 * instead of throwing. The player is created only in registerRemoteMediaPlayer, which onConnected
 * calls only after a suspension.
 */
package tv.belsario.sync.channel.implementations.googlecast;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class GoogleCastFacade implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    private static final String LOG_TAG = "GoogleCastFacade";

    /**
     * Set once by getInstance under double-checked locking; volatile makes sure other threads see
     * a fully constructed instance instead of a partly built one.
     */
    private volatile static GoogleCastFacade sGoogleCastFacade;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Set by onConnectionSuspended and cleared by the next onConnected, which then builds and
     * registers a fresh RemoteMediaPlayer.
     */
    private boolean mIsSuspended = false;

    private String mSessionID;

    /**
     * Passed to CastOptions when the client is built, so it stays bound for that client's
     * lifetime; listeners added to mCastStatusListeners later still get events through it.
     */
    private Cast.Listener mCastListener = new Cast.Listener() {

        /**
         * Called when the current Cast application has stopped.
         */
        @Override
        public void onApplicationDisconnected(int statusCode) {
            Logger.d(LOG_TAG, "Application disconnected with status=" + statusCode);
            for (Cast.Listener statusListener : mCastStatusListeners) {
                statusListener.onApplicationDisconnected(statusCode);
            }
        }

        /**
         * Called when the GoogleCast application sends a status update.
         *
         */
        @Override
        public void onApplicationStatusChanged() {
            Logger.d(LOG_TAG, "Application status changed");

            for (Cast.Listener statusListener : mCastStatusListeners) {
                statusListener.onApplicationStatusChanged();
            }
        }

        @Override
        public void onVolumeChanged() {
            Logger.d(LOG_TAG, "CastListener onVolumeChanged");
            for (Cast.Listener statusListener : mCastStatusListeners) {
                statusListener.onVolumeChanged();
            }
        }
    };

    private RemoteMediaPlayer mRemoteMediaPlayer;
    /**
     * Installed on every player made by registerRemoteMediaPlayer; it forwards each status update
     * to every registered status listener.
     */
    private RemoteMediaPlayer.OnStatusUpdatedListener mRemoteMediaPlayerStatusUpdatedListener =
            new RemoteMediaPlayer.OnStatusUpdatedListener() {
                @Override
                public void onStatusUpdated() {
                    Logger.v(LOG_TAG, "RemoteMediaPlayer onStatusUpdated");

                    for (RemoteMediaPlayer.OnStatusUpdatedListener statusUpdatedListener : mRemoteMediaPlayerStatusListeners) {
                        statusUpdatedListener.onStatusUpdated();
                    }
                }
            };

    /**
     * Holds the callback of the pending connect. It is set to null right after it is notified, so
     * a stored callback gets at most one success or failure.
     */
    private ICommandCallback<Boolean> mConnectionCallback;

    /**
     * Copy-on-write sets let listeners be added or removed during dispatch without a
     * ConcurrentModificationException, and registering the same listener twice has no effect.
     */
    private CopyOnWriteArraySet<Cast.Listener> mCastStatusListeners;

    private CopyOnWriteArraySet<RemoteMediaPlayer.OnStatusUpdatedListener> mRemoteMediaPlayerStatusListeners;

    private GoogleCastFacade() {
        mCastStatusListeners = new CopyOnWriteArraySet<>();
        mRemoteMediaPlayerStatusListeners = new CopyOnWriteArraySet<>();
    }

    /**
     * Guards only the creation of the singleton.
     */
    private static Object lock = new Object();

    public static GoogleCastFacade getInstance() {
        if(sGoogleCastFacade == null) {
            synchronized (lock) {
                if(sGoogleCastFacade == null) {
                    sGoogleCastFacade = new GoogleCastFacade();
                }
            }

        }

        return sGoogleCastFacade;
    }

    /**
     * Returns true only if the Cast registration call did not throw, and false at once when no
     * client exists.
     */
    public boolean addCustomChannel(@NonNull String channelId, @NonNull Cast.MessageReceivedCallback callback) {
        boolean result = false;
        if (mGoogleApiClient != null) {
            try {
                Cast.CastApi.setMessageReceivedCallbacks(mGoogleApiClient,
                        channelId,
                        callback);
                result = true;
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Error adding custom channel : " + e.getLocalizedMessage());
            }
        }
        return result;
    }

    /**
     * Drops the reference without disconnecting, unlike disconnect; the next connect then builds a
     * new client.
     */
    public void clearGoogleAPIClient() {
        mGoogleApiClient = null;
    }

    /**
     * Example: caller A connects and the client starts connecting, so A is stored. Caller B then
     * connects while it is still connecting, so a wrapper is stored that notifies A first and then
     * B. If the client is not connecting, B simply replaces whatever callback was stored.
     */
    public void connect(CastDevice castDevice, Context context, ICommandCallback<Boolean> callback) {
        Logger.d(LOG_TAG, "Connecting to Google Play Services...");
        // A newer call made while a connection is in progress joins any pending callback, so an
        // earlier caller still waiting on that connection is notified as well.
        final ICommandCallback<Boolean> pendingCallback = mConnectionCallback;
        if (pendingCallback != null && callback != null && pendingCallback != callback && isConnecting()) {
            mConnectionCallback = new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    pendingCallback.onSuccess(result);
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    pendingCallback.onFailure(error);
                    callback.onFailure(error);
                }
            };
        } else {
            mConnectionCallback = callback;
        }
        // castDevice and context are used only when a new client is built; an existing client
        // keeps the device it was built for.
        if (mGoogleApiClient == null) {
            Logger.d(LOG_TAG, "Acquiring a new connection to Google Play services for "
                    + castDevice.getFriendlyName());
            Cast.CastOptions.Builder apiOptionsBuilder = new Cast.CastOptions
                    .Builder(castDevice, mCastListener).setVerboseLoggingEnabled(true);
            mGoogleApiClient = new GoogleApiClient.Builder(context).addApi(
                    Cast.API, apiOptionsBuilder.build()).addConnectionCallbacks(
                    this).addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();
        } else if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            Logger.d(LOG_TAG, "Connecting with previous GoogleApiClient...");
            mGoogleApiClient.connect();
        } else if (mGoogleApiClient.isConnecting()) {
            Logger.d(LOG_TAG, "GoogleApiClient is already connecting to Google Play Services");
        } else {
            Logger.d(LOG_TAG, "GoogleApiClient is already connected to Google Play Services");
            if (mConnectionCallback != null) {
                mConnectionCallback.onSuccess(true);
                mConnectionCallback = null;
            }
        }
    }

    /**
     * Only the client is released. The player, the stored connection callback and the registered
     * listeners stay as they are.
     */
    public void disconnect() {
        Logger.d(LOG_TAG, "Disconnecting from GoogleApiClient...");
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    @Nullable
    public MediaStatus getMediaStatus() {
        Logger.v(LOG_TAG, "command: get media status");
        try {
            if (mRemoteMediaPlayer != null) {
                return mRemoteMediaPlayer.getMediaStatus();
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Returns null on any exception, including when there is no client.
     */
    public String getRunningApplicationId() {
        String appID;
        try {
            appID = Cast.CastApi.getApplicationMetadata(mGoogleApiClient).getApplicationId();
        } catch (Exception ex) {
            appID = null;
            Logger.w(LOG_TAG, ex.getLocalizedMessage());
        }
        return appID;
    }

    public String getSessionID() {
        return mSessionID;
    }

    /**
     * Returns 0 when there is no client or the read fails, so 0 can't be told apart from a real
     * zero volume.
     */
    public float getStreamVolume() {
        float volume = 0;
        try {
            if (mGoogleApiClient != null) {
                volume = (float) Cast.CastApi.getVolume(mGoogleApiClient);
            }
        } catch (Exception ex) {
            Logger.w(LOG_TAG, ex.getLocalizedMessage());
        }
        return volume;
    }

    public boolean isConnected() {
        return mGoogleApiClient != null &&
                mGoogleApiClient.isConnected();
    }

    public boolean isConnecting() {
        return mGoogleApiClient != null &&
                mGoogleApiClient.isConnecting();
    }

    public boolean isStreamMute() {
        boolean mute = false;
        try {
            if (mGoogleApiClient != null) {
                mute = Cast.CastApi.isMute(mGoogleApiClient);
            }
        }
        catch (Exception ex) {
            Logger.w(LOG_TAG, ex.getLocalizedMessage());
        }
        return mute;
    }

    /**
     * Paused and buffering count as playing as well; any other player state, a null status or a
     * missing player gives false.
     */
    public boolean isVideoPlaying() {
        return mRemoteMediaPlayer != null &&
                mRemoteMediaPlayer.getMediaStatus() != null && (
                        MediaStatus.PLAYER_STATE_PLAYING == mRemoteMediaPlayer.getMediaStatus().getPlayerState()
                                || MediaStatus.PLAYER_STATE_PAUSED == mRemoteMediaPlayer.getMediaStatus().getPlayerState()
                                || MediaStatus.PLAYER_STATE_BUFFERING == mRemoteMediaPlayer.getMediaStatus().getPlayerState()
                );
    }

    /**
     * mediaInfo must be non-null, because it is read for logging before the try. Playback starts
     * automatically at the given position, and the result is only logged.
     */
    public void load(MediaInfo mediaInfo, long position) {
        Logger.d(LOG_TAG, "command: load " + mediaInfo.getContentId());
        try {
            if (mGoogleApiClient != null && mRemoteMediaPlayer != null) {
                mRemoteMediaPlayer.load(
                        mGoogleApiClient,
                        mediaInfo,
                        true,
                        position,
                        null,
                        null).setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {
                    @Override
                    public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
                        if (null != result) {
                            if (null != result.getStatus()) {
                                Logger.d(LOG_TAG, "command: load - success = "
                                        + result.getStatus().isSuccess());
                                Logger.d(LOG_TAG, "command: load - "
                                        + result.getStatus().toString());
                            } else {
                                Logger.d(LOG_TAG, "command: load - result status is null");
                            }
                        } else {
                            Logger.d(LOG_TAG, "command: load - result is null");
                        }
                    }
                });
            } else {
                // Logs two booleans, the presence of the client and of the player, to show which
                // one was missing.
                Logger.w(LOG_TAG, "Unable to send load command - " + (null != mGoogleApiClient)
                        + " " + (null != mRemoteMediaPlayer));
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }
    }

    public void muteStreamVolume(boolean mute) {
        try {
            if (mGoogleApiClient != null) {
                Cast.CastApi.setMute(mGoogleApiClient, mute);
            }
        } catch (Exception ex) {
            Logger.w(LOG_TAG, ex.getLocalizedMessage());
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Logger.d(LOG_TAG, "GoogleApiClient onConnected() [CONNECTED]");
        // If the client was cleared or disconnected before this callback ran, it returns without
        // notifying, and the stored callback stays pending.
        if (!isConnected()) {
            return;
        }

        if (mIsSuspended) {
            mIsSuspended = false;
            registerRemoteMediaPlayer();
        }

        if (mConnectionCallback != null) {
            mConnectionCallback.onSuccess(true);
            mConnectionCallback = null;
        }
    }

    /**
     * The client is kept after a failure, so a later connect reuses it through the branch that
     * reconnects an idle client.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Logger.d(LOG_TAG, "GoogleApiClient onConnectionSuspended() [FAILED] error = " + result.getErrorMessage());
        if (mConnectionCallback != null) {
            mConnectionCallback.onFailure(BelsarioError.newError("GENERIC_ERROR", result.getErrorMessage()));
            mConnectionCallback = null;
        }
    }

    @Override
    public void onConnectionSuspended(int reason) {
        Logger.d(LOG_TAG, "GoogleApiClient onConnectionSuspended() [SUSPENDED]");
        mIsSuspended = true;
    }

    /**
     * Only pause logs its result. play, seek and stop send their commands without a result
     * callback.
     */
    public void pause() {
        try {
            if (mGoogleApiClient != null && mRemoteMediaPlayer != null) {
                Logger.d(LOG_TAG, "command: pause");
                mRemoteMediaPlayer.pause(mGoogleApiClient)
                        .setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {
                            @Override
                            public void onResult(@NonNull RemoteMediaPlayer.MediaChannelResult mediaChannelResult) {
                                if (mediaChannelResult.getStatus().isSuccess()) {
                                    Logger.v(LOG_TAG, "Pause command sent successfully");
                                } else {
                                    Logger.e(LOG_TAG, "Error sending Pause command: " + mediaChannelResult.getStatus().getStatusCode());
                                }
                            }
                        });
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }
    }

    public void play() {
        try {
            if (mGoogleApiClient != null && mRemoteMediaPlayer != null) {
                Logger.d(LOG_TAG, "command: play");
                mRemoteMediaPlayer.play(mGoogleApiClient);
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }
    }

    public void registerCastListener(Cast.Listener listener) {
        mCastStatusListeners.add(listener);
    }

    /**
     * Each call replaces the previous player. The player is created even without a client; in that
     * case the method returns before the namespace registration and the status request, which must
     * then be done by a later call.
     */
    public void registerRemoteMediaPlayer() {
        Logger.d(LOG_TAG, "Registering messaged received");
        mRemoteMediaPlayer = new RemoteMediaPlayer();
        mRemoteMediaPlayer.setOnStatusUpdatedListener(mRemoteMediaPlayerStatusUpdatedListener);
        if (mGoogleApiClient == null) {
            return;
        }

        try {
            Cast.CastApi.setMessageReceivedCallbacks(mGoogleApiClient,
                    mRemoteMediaPlayer.getNamespace(),
                    mRemoteMediaPlayer);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Exception while creating media channel"
                    + e.getLocalizedMessage());
        }

        // This has its own try block, so the current media status is still requested after a
        // failed namespace registration.
        try {
            mRemoteMediaPlayer.requestStatus(mGoogleApiClient)
                    .setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {
                        @Override
                        public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
                            if (!result.getStatus().isSuccess()) {
                                Logger.w(LOG_TAG, "Failed to request status.");
                            } else {
                                Logger.d(LOG_TAG, "Received requested status.");
                            }
                        }
                    });
        } catch (Exception e) {
            Logger.e(LOG_TAG, e.getLocalizedMessage());
        }
    }

    public void registerRemoteMediaPlayerStatusListener(RemoteMediaPlayer.OnStatusUpdatedListener listener) {
        mRemoteMediaPlayerStatusListeners.add(listener);
    }

    public void removeCustomChannel(@NonNull String channelId) {
        if (mGoogleApiClient != null) {
            try {
                Cast.CastApi.removeMessageReceivedCallbacks(mGoogleApiClient,
                        channelId);
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Error removing custom channel : " + e.getLocalizedMessage());
            }
        }
    }

    public void requestStatus() {
        Logger.d(LOG_TAG, "command: request status");
        try {
            if (mGoogleApiClient != null && mRemoteMediaPlayer != null) {
                mRemoteMediaPlayer.requestStatus(mGoogleApiClient);
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }
    }

    public void seek(long position) {
        Logger.d(LOG_TAG, "command: seek to position " + position);
        try {
            if (mGoogleApiClient != null && mRemoteMediaPlayer != null) {
                mRemoteMediaPlayer.seek(mGoogleApiClient, position);
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }
    }

    /**
     * The callback runs asynchronously with true or COMMAND_FAILED. The early return means the
     * fallback failure below fires only when there is no client or when the send call throws.
     */
    public void sendMessage(
            @NonNull String channelId,
            @NonNull String message,
            @Nullable final ICommandCallback<Boolean> callback) {
        if (mGoogleApiClient != null) {
            try {
                Cast.CastApi.sendMessage(mGoogleApiClient,
                        channelId,
                        message).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(@NonNull Status result) {
                                if (!result.isSuccess()) {
                                    if (callback != null) {
                                        callback.onFailure(BelsarioError.newError("COMMAND_FAILED"));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onSuccess(true);
                                    }
                                }
                            }
                        });
                return;
            } catch (Exception e) {
                Logger.e(LOG_TAG, "Error sending message on custom channel : "
                        + e.getLocalizedMessage());
            }
        }

        if (callback != null) {
            callback.onFailure(BelsarioError.newError("COMMAND_FAILED"));
        }
    }

    public void setActiveTracks(long[] tracksIds) {
        Logger.d(LOG_TAG, "command: set active tracks");
        try {
            if (mGoogleApiClient != null && mRemoteMediaPlayer != null) {
                mRemoteMediaPlayer.setActiveMediaTracks(mGoogleApiClient, tracksIds);
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }
    }

    public void setSessionID(String sessionID) {
        mSessionID = sessionID;
    }

    /**
     * Example: muted, with volume 0.5, it unmutes and then sets 0.5; a volume of 0 leaves the mute
     * state as it is. Nothing happens unless the client is connected.
     */
    public void setStreamVolume(float volume) {
        try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                // Unmute first when a positive volume is set
                if (isStreamMute() && volume > 0) {
                    muteStreamVolume(false);
                }

                Cast.CastApi.setVolume(mGoogleApiClient, volume);
            }
        } catch (IOException ex) {
            Logger.w(LOG_TAG, ex.getLocalizedMessage());
        }
    }

    public void stop() {
        Logger.d(LOG_TAG, "command: stop");
        try {
            if (mGoogleApiClient != null && mRemoteMediaPlayer != null) {
                mRemoteMediaPlayer.stop(mGoogleApiClient);
            }
        } catch (Exception e) {
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }
    }

    public void unRegisterRemoteMediaPlayerStatusListener(RemoteMediaPlayer.OnStatusUpdatedListener listener) {
        mRemoteMediaPlayerStatusListeners.remove(listener);
    }

    public void unregisterCastListener(Cast.Listener listener) {
        mCastStatusListeners.remove(listener);
    }

}
