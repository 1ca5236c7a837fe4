/*
 * Client extension that polls the Cast device for status while its delegate reports playback. Each
 * received message is passed on, and then the delegate's sync state is read: when videoStatus is
 * PLAYING, a fixed-rate task asks the facade for a status every second, and any other status
 * cancels that task. The single pollFuture field ties the two paths together, since it is non-null
 * exactly while a timer is scheduled. The status replies themselves reach the Cast clients through
 * their remote player listener, not through this class.
 */
package tv.belsario.cast.client;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import tv.belsario.sync.client.base.BaseSyncClient;
import tv.belsario.sync.client.extension.SyncClientExtension;
import tv.belsario.d.a.b.j.b.state.SyncMessageState;
import tv.belsario.d.a.b.j.b.state.SyncPlayerExtension;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Logger;

/**
 * Chromecast SyncClient helper class to poll for Cast Device Status.
 */

public class CastPositionPollerExtension extends SyncClientExtension {

    private static final String TAG = "GCPositionPollerExtension";

    /**
     * Non-null only while a polling timer is scheduled; startPolling and stopPolling use it to
     * avoid double-scheduling.
     */
    private Future pollFuture;

    public CastPositionPollerExtension(BaseSyncClient baseClient) {
        super(baseClient);
    }

    /**
     * Returns null, after logging an error, when the delegate is not a SyncPlayerExtension.
     */
    private SyncMessageState getPlayerState() {
        SyncMessageState state = null;
        if (delegate instanceof SyncPlayerExtension) {
            SyncPlayerExtension spc = (SyncPlayerExtension) delegate;
            state = spc.getSyncState();
        } else {
            Logger.e(TAG, "Called getState with incorrect child extension!");
        }

        return state;
    }

    private void requestMediaStatus() {
        GoogleCastFacade.getInstance().requestStatus();
    }

    private void startPolling() {
        // The null check keeps a stream of PLAYING messages from scheduling extra timers; only the
        // first one starts polling.
        if (pollFuture == null) {
            Logger.d(TAG, "STARTING TIMER");
            // Runs with no initial delay and then every 1000 ms until cancelled.
            pollFuture = AsyncManager.scheduleTaskAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    requestMediaStatus();
                }
            }, 0L, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    private void stopPolling() {
        Logger.d(TAG, "STOPPING TIMER");
        if (pollFuture != null) {
            // Cancels without interrupting and clears the future, so startPolling can
            // schedule a new timer afterwards.
            pollFuture.cancel(false);
            pollFuture = null;
        }
    }

    @Override
    public void onReceive(SyncMessage syncMessage) {
        // The delegate's state is read only after the message has been passed on through the base
        // extension.
        super.onReceive(syncMessage);
        // When the delegate is not a SyncPlayerExtension, polling is neither started nor stopped.
        if((delegate instanceof SyncPlayerExtension)){
            SyncPlayerExtension spc = (SyncPlayerExtension) delegate;
            if( "PLAYING".equals( spc.getSyncState().videoStatus) )
                startPolling();
            else
                stopPolling();
        }

    }

}
