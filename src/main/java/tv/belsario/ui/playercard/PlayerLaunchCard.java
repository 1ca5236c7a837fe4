/*
 * Starts playback on the connected screen device, hands off to a player card child, then watches
 * for the session to end. On start it either sends a start-video command, when the requested video
 * differs from the current one by GUID, or opens the player card directly. It listens to device
 * state broadcasts, failing when no screen device remains. It also listens to VideoStateManager
 * sync messages, stopping the child or finishing on terminal statuses. removeListeners removes the
 * VideoStateManager receiver that addListeners registered.
 */
package tv.belsario.ui.playercard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import helpers.Strings;
import logging.LogHelper;

import tv.belsario.fetch.AppVideo;
import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.d.cache.video.VideoStateManager;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.ui.state.phone.playback.PhonePlaybackState;
import tv.belsario.ui.cards.player.PlayerCard;
import tv.belsario.ui.cards.player.SyncMessageCard;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class PlayerLaunchCard extends SyncMessageCard
{
    private VideoStatusMessage videoStatus;

    public PlayerLaunchCard(NodeFlow parent)
    {
        super(parent);
    }

    /**
     * Fails the card when no screen device is selected any more.
     */
    private void checkDeviceConnected()
    {
        DeviceStateManager deviceStateManager = DeviceStateManagerProvider.getInstance();
        DeviceInstance activeDevice = deviceStateManager.getScreenDevice();
        
        // No screen device means the playback target is gone.
        if (activeDevice == null)
        {
            fail();
        }
    }
    
    @Override
    public boolean handleCardChild(
            NodeFlow child)
    {
        // Any handled child, whether the player card or the phone playback fallback, ends this
        // flow.
        finish();
        return true;
    }
    
    @Override
    public void addListeners() 
    {
        super.addListeners();
        
        registerReceiver(new BroadcastReceiver() 
        {
            @Override
            public void onReceive(
                    Context context, 
                    Intent intent) { 

                setVisibility(PlayerLaunchCard.this);
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));

        // Registers this card for sync messages, which arrive in onReceive; removeListeners undoes
        // this.
        VideoStateManager.getInstance().addReceiver(PlayerLaunchCard.this);
    }

    @Override
    public boolean start() 
    {
        if (!super.start()) 
        {
            return false;
        }

        String logTag = PlayerLaunchCard.this.logTag; 

        DeviceStateManager deviceStateManager = DeviceStateManagerProvider.getInstance();
        DeviceInstance activeDevice = deviceStateManager.getScreenDevice();
        
        // Without a screen device the card fails but start still returns true.
        if (activeDevice == null) 
        {
            Logger.w(logTag, "device is null, so not going to show player card");
            fail();
            return true;
        }

        AppVideo requestedVideo = VideoStateManager.getInstance().getRequestedVideo();
        long requestedPosition = VideoStateManager.getInstance().getRequestedPosition();
        AppVideo currentSessionVideo = VideoStateManager.getInstance().getCurrentVideo();

        // Example: requested GUID A while GUID B plays, or while nothing plays, sends StartVideo.
        // Requested A while A plays, or no request at all, goes straight to the player card.
        if (requestedVideo != null && (currentSessionVideo == null || !currentSessionVideo.getGuid().equals(requestedVideo.getGuid()))) 
        {
            // Need to start a different video
            Logger.d(logTag, String.format("[\"%s\" at %d on %s] Sending StartVideo", requestedVideo.getTitle(), requestedPosition, activeDevice.friendlyName));
            VideoStateManager.getInstance().startVideo(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean params) {
                    // On success the player card child is started through the static helper; on
                    // failure the phone playback state becomes the child instead.
                    showCard(PlayerLaunchCard.this, PlayerCard.class);
                }
                @Override
                public void onFailure(BelsarioError error) {
                	startChild(PhonePlaybackState.class);
                }
            });
        } else 
        {
            // currentVideo may be null here, and the log then uses an empty title.
            AppVideo currentVideo = VideoStateManager.getInstance().getCurrentVideo();
            Logger.d(logTag, Strings.concat("[\"", currentVideo == null ? "" : currentVideo.getTitle(), "\" on ", activeDevice.friendlyName, "] Launching Player Card"));
            startChild(PlayerCard.class);
        }

        return true;
    }

    /**
     * Static wrapper that lets the anonymous callback start a child of the given card.
     */
    public static void showCard(
            PlayerLaunchCard launchCard, 
            Class clazz)
    {
        launchCard.startChild(clazz);
    }

    /**
     * CHECK if the device is still connected to show the player card.
     * 
     * If it's not, then fail the card.
     */
    public static void setVisibility(
    		PlayerLaunchCard launchCard)
    {
        launchCard.checkDeviceConnected();
    }

    @Override
    public void onReceive(
            SyncMessage message) 
    {
        // The base class handles the message first.
        super.onReceive(message);
        
        if (message instanceof VideoStatusMessage) 
        {
            this.videoStatus = (VideoStatusMessage) message;

            // Terminal statuses: the video finished, failed, was interrupted or stopped on
            // disconnect, or an ad was interrupted.
            if ("FINISHED".equals(this.videoStatus.getVideoStatus()) ||
                    "FAILED".equals(this.videoStatus.getVideoStatus()) ||
                    "INTERRUPTED".equals(this.videoStatus.getVideoStatus()) ||
                    "INTERRUPTED".equals(this.videoStatus.getAdStatus()) ||
                    "STOPPED_ON_DISCONNECT".equals(this.videoStatus.getVideoStatus()))
            {
                // Logs the ad status only when the video status is PAUSED_BY_AD, and the video
                // status otherwise.
                LogHelper.logAppended(new StringBuilder("Video "),
                        !"PAUSED_BY_AD".equals(videoStatus.getVideoStatus()) ? videoStatus.getVideoStatus() : videoStatus.getAdStatus(), logTag);
                // With a child running, only the child is stopped; with no child, the card
                // finishes itself.
                if (this.child != null) 
                {
                	this.child.stop();
                    
                } else
                {
                	finish();
                }
            }

        }
    }

    @Override
    public void removeListeners() 
    {
        super.removeListeners(); 

        // Matches the addReceiver call in addListeners.
        VideoStateManager.getInstance().removeReceiver(PlayerLaunchCard.this);
    }

}
