/*
 * Bridges player status changes to remote subscribers: each change reported by the player is
 * wrapped, with its status and timestamp, in a StatusCallbackHandler and passed to the service's
 * invokeCallback, which queues one delivery per registered status callback.
 */
package app.proxy;

import android.util.Log;

import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;

public final class PlayerStatusListener implements CustomMediaPlayer.StatusListener {

    public final ProxyPlayerService service;

    public PlayerStatusListener(ProxyPlayerService service) {
        this.service = service;
    }

    @Override
    public final void onStatusChange(MediaPlayerStatus status, long timestamp) {
        Log.d("ProxyPlayerService", "status change - invoking callbacks");
        service.invokeCallback(
                CustomMediaPlayer.StatusListener.class,
                service.callbackFactory,
                new StatusCallbackHandler(this, status, timestamp));
    }

}
