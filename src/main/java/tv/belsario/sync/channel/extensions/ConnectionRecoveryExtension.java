/*
 * Adds automatic reconnection to a wrapped channel. connect stores the caller's callback, clears
 * the state and starts an attempt through doConnect, which gives the wrapped channel a new status
 * callback. A failure or an unrequested disconnection schedules another attempt one second later
 * through doRetry, until the retry counter reaches MAX_RETRIES; at that point the failure or
 * disconnection is passed up and the recovery state is reset. isDisconnectCalled, set by
 * disconnect, suppresses all recovery and reporting, and isConnectionReported limits success
 * reports to one per connect call.
 */
package tv.belsario.sync.channel.extensions;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.logging.LogActionTag;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/*
 * connect()
 *
 *  -> onConnectionF/S/D
 *
 *
 * */
public class ConnectionRecoveryExtension extends BaseChannelExtension {

    private final static String LOG_TAG = ConnectionRecoveryExtension.class.getSimpleName();

    private final static long GAP_BW_RETRIES = 1000;
    private final static long FIRST_RETRY_DEBOUNCE = 1000;
    /**
     * The counter is raised only when a retry runs, so a connect makes up to four attempts: the
     * first at count 0, then retries at counts 1, 2 and 3, about one second apart. The failure at
     * count 3 is the one reported upward.
     */
    private final static int MAX_RETRIES = 3;

    private Future<?>               recoveryTask;
    private boolean                 isDisconnectCalled = false;
    private int                     noOfRetriesAttempted = 0;
    private boolean                 isConnectionReported = false;

    public ConnectionRecoveryExtension(BaseChannel channelToExtend) {
        super(channelToExtend);
    }

    public void extent() {

    }

    // -------------------------------------------------------------
    // overridden IChannel methods
    // -------------------------------------------------------------

    @Override
    public void connect(IChannelProvider.IChannelStatusCallback callback) {

        mConnectionCallback = callback;
        isDisconnectCalled = false;
        isConnectionReported = false;
        // Cancels any retry still pending from an earlier connect and restarts the count at zero
        // before the fresh attempt.
        exitRecovery();
        doConnect();

    }

    @Override
    public void disconnect() {

        // Set before delegating, so callbacks that arrive during or after the disconnect stop
        // retrying and report nothing.
        isDisconnectCalled = true;
        exitRecovery();
        // super.disconnect forwards to the wrapped channel.
        super.disconnect();

    }

    private void doConnect() {

        // A new anonymous callback is passed on every attempt; it reads this object's shared
        // fields, so each attempt sees the latest counter and flags.
        mExtendedChannel.connect(new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionFailure(BelsarioError error) {
                Logger.d(LOG_TAG, "[" + LogActionTag.ActionConnectFailure + "]" + " isDisconnectCalled = " + isDisconnectCalled + " noOfRetriesAttempted " + noOfRetriesAttempted);
                if (!isDisconnectCalled) {
                    if (noOfRetriesAttempted >= MAX_RETRIES) {
                        sendConnectionFailureUp(error);
                        // Resetting after the report clears the counter and any pending task.
                        exitRecovery();
                    } else {
                        doRetry();
                    }
                }
            }

            @Override
            public void onConnectionSuccess() {
                Logger.d(LOG_TAG, "[" + LogActionTag.ActionConnectSuccess + "]" + " isDisconnectCalled = " + isDisconnectCalled + " noOfRetriesAttempted " + noOfRetriesAttempted);
                if (!isDisconnectCalled) {
                    // Success is reported upward once per connect, also when it took retries; a
                    // success after a drop was retried just resets recovery silently.
                    if (noOfRetriesAttempted != 0) {
                        exitRecovery();
                    }
                    if (!isConnectionReported) {
                        isConnectionReported = true;
                        sendConnectionSuccessUp();
                    }
                }
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                Logger.d(LOG_TAG, "[" + LogActionTag.ActionOnDisconnection + "]" + " isDisconnectCalled = " + isDisconnectCalled + " noOfRetriesAttempted " + noOfRetriesAttempted);
                if (!isDisconnectCalled) {
                    if (noOfRetriesAttempted >= MAX_RETRIES) {
                        sendDisconnectionUp(error);
                        exitRecovery();
                    } else {
                        doRetry();
                    }
                }
            }
        });
    }

    private void doRetry() {
        if (recoveryTask != null) {
            // cancel(false) does not interrupt a retry that is already running; it only stops a
            // pending one before a new one replaces it.
            recoveryTask.cancel(false);
        }
        recoveryTask = AsyncManager.scheduleTask(new Runnable() {
            @Override
            public void run() {
                // Incremented when the retry runs, not when it is scheduled, so a cancelled retry
                // does not count.
                noOfRetriesAttempted++;
                Logger.d(LOG_TAG, "Retrying connect, retry number = " + noOfRetriesAttempted);
                doConnect();
            }
        }, GAP_BW_RETRIES, TimeUnit.MILLISECONDS);
    }

    private void exitRecovery() {
        Logger.d(LOG_TAG, "Exit recovery");
        noOfRetriesAttempted = 0;
        if (recoveryTask != null) {
            recoveryTask.cancel(false);
            recoveryTask = null;
        }
    }

    private void sendConnectionFailureUp(BelsarioError error) {

        log(LogActionTag.ActionConnectFailure.toString(), "", Logger.TYPE.INFO);

        if (mConnectionCallback != null) {
            mConnectionCallback.onConnectionFailure(error);
        }

    }

    private void sendConnectionSuccessUp() {

        log(LogActionTag.ActionConnectSuccess.toString(), "", Logger.TYPE.INFO);

        if (mConnectionCallback != null) {
            mConnectionCallback.onConnectionSuccess();
        }

    }

    private void sendDisconnectionUp(BelsarioError error) {

        String errorMsg = "";

        if (error != null) {
            errorMsg = error.getMessage();
        }

        log(LogActionTag.ActionOnDisconnection.toString(), errorMsg, Logger.TYPE.INFO);

        if (mConnectionCallback != null) {
            // The caller receives a new WEB_SOCKET_ERROR error. The incoming error's message
            // appears only in the log line above, and a null error logs an empty message.
            mConnectionCallback.onDisconnection(BelsarioError.newError("WEB_SOCKET_ERROR", "onDisconnect from WebSocket"));
        }

    }
}
