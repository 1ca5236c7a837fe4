/*
 * Converts a captured MediaPlayerStatus into a SimplePlayerStatus and pushes it to one connected
 * SimplePlayerStatusCb client, tagged with this device's UUID and the original timestamp. One
 * instance is created per player status change and shared by every CallbackNotifier in that batch,
 * so connectSuccess runs once per reachable callback with the same status.
 */
package app.proxy;

import android.util.Log;

import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatusCb;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;

import org.apache.thrift.TException;

public final class StatusCallbackHandler implements Connection.ConnectCompleteHandler {

    public final PlayerStatusListener listener;
    public final MediaPlayerStatus status;
    public final long timestamp;

    public StatusCallbackHandler(PlayerStatusListener listener, MediaPlayerStatus status, long timestamp) {
        this.listener = listener;
        this.status = status;
        this.timestamp = timestamp;
    }

    @Override
    public final void connectFail(int errorCode) throws TException {
        Log.e("ProxyPlayerService", "Error calling status callback");
    }

    @Override
    public final void connectSuccess(Object client) throws TException {
        // The cast relies on the client coming from the SimplePlayerStatusCb factory that
        // PlayerStatusListener passes alongside this handler.
        SimplePlayerStatusCb.Iface statusCallback = (SimplePlayerStatusCb.Iface) client;
        Log.d("ProxyPlayerService", "calling client status change callback");
        SimplePlayerStatus convertedStatus = new SimplePlayerStatus(
                ProxyPlayerService.toSimpleState(status.getState()),
                ProxyPlayerService.toSimpleCondition(status.getCondition()));
        // Mute and volume are set only when the player flagged them, the same rule getStatus
        // applies to pulled status.
        if (status.isMuteSet())
            convertedStatus.setMute(status.isMute());
        if (status.isVolumeSet())
            convertedStatus.setVolume(status.getVolume());
        statusCallback.onStatusChanged(WhisperLinkUtil.getLocalDevice(false).getUuid(), convertedStatus, timestamp);
    }
}
