/*
 * Provides the common root of a sync channel: it keeps the channel ID and the connection-status
 * callback, writes uniformly formatted log lines, and passes each received message on through the
 * emitter it extends. Because it is itself a receiver, one channel can be registered on another,
 * which is how extensions stack on top of it. The connect, disconnect and send bodies here only
 * log, and connect also stores the callback; subclasses override them to do the actual work.
 */
package tv.belsario.sync.channel.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.logging.LogActionTag;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;

abstract public class BaseChannel extends SyncMessageEmitter implements SyncMessageEmitter.SyncMessageReceiver {

    private final String LOG_TAG = "BaseChannel";
    protected String mChannelID;
    protected IChannelProvider.IChannelStatusCallback mConnectionCallback;

    public BaseChannel(String channelID) {
        mChannelID = channelID;
    }

    public void log(@NonNull String logType, @Nullable String additionalMsg,
            @NonNull Logger.TYPE logLevel) {
        // Add channel to the front of each log
        String channelInfo = String.format("%-32s %-32s",
                StringUtils.subString(this.getClass().getSimpleName(), 32),
                StringUtils.subString(this.getChannelID(), 32));

        String logMsg;
        if (!TextUtils.isEmpty(additionalMsg)) {
            logMsg = channelInfo + " " + additionalMsg;
        } else {
            logMsg = channelInfo;
        }
        // The tag is bracketed and padded to 11 columns so messages line up; for example "DROP"
        // becomes "[DROP]" followed by five spaces.
        logMsg = String.format("%-11s %s", "[" + logType + "]", logMsg);
        Logger.log(LOG_TAG, logMsg, logLevel, null);
    }

    public void log(String logType, SyncMessage syncMessage) {
        // Uses the same 32-column class and ID prefix as the other overload, so both kinds of line
        // align; getChannelID is called, so an extension reports the ID of the channel it wraps.
        String msg = String.format("%-32s %-32s",
                StringUtils.subString(this.getClass().getSimpleName(), 32),
                StringUtils.subString(this.getChannelID(), 32));
        String sessionMsgJSONString = "null message";
        if (syncMessage != null) {
            sessionMsgJSONString = syncMessage.toString();
        }

        msg = String.format("%-11s %s %s", "[" + logType + "]", msg, sessionMsgJSONString);
        // Drops are logged at warning level so they stand out; every other action is logged at
        // verbose level.
        if (LogActionTag.ActionDrop.toString().equals(logType)) {
            Logger.w(LOG_TAG, msg);
        } else {
            Logger.v(LOG_TAG, msg);
        }
    }

    public void connect(IChannelProvider.IChannelStatusCallback callback) {
        log(LogActionTag.ActionConnect.toString(), "", Logger.TYPE.INFO);
        // Stored for subclasses to report status through; nothing in this class invokes it.
        mConnectionCallback = callback;
    }

    public void disconnect() {
        log(LogActionTag.ActionDisconnect.toString(), "", Logger.TYPE.INFO);
    }

    public String getChannelID() {
        return this.mChannelID;
    }

    @Override
    public void onReceive(SyncMessage message) {
        log(LogActionTag.ActionReceive.toString(), message);
        // After logging, the message is passed to emit for the receivers registered through
        // addReceiver.
        emit(message);
    }

    public void send(SyncMessage message, ICommandCallback<Boolean> callback) {
        log(LogActionTag.ActionSend.toString(), message);
    }
}
