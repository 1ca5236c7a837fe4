/*
 * Drives the future listeners that answer media-route control requests for a playback session. Its
 * futures are complete when built, so each listener answers before the call returns. A fake player
 * reports a position and fails on duration, and a recording callback keeps results and error
 * strings in arrival order. The tests check three things: how a player status becomes a
 * MediaItemStatus bundle, how a failed status read becomes an error, and that pause and resume
 * change the session status only when their future succeeds.
 */
package com.amazon.whisperplay.fling.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaItemStatus;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaSessionStatus;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlingRouteRequestsTest {

    /** A future that is already complete and answers its listener at once. */
    static class DoneFuture<T> extends CompletableFuture<T> implements RemoteMediaPlayer.AsyncFuture<T> {
        /**
         * Completes exceptionally when failure is non-null and otherwise with value, which may
         * itself be null as the Void futures pass.
         */
        DoneFuture(T value, Exception failure) {
            if (failure != null) completeExceptionally(failure); else complete(value);
        }

        /**
         * Calls the listener on the caller's thread, so futureIsNow has already run when getAsync
         * returns.
         */
        public void getAsync(RemoteMediaPlayer.FutureListener<T> listener) {
            listener.futureIsNow(this);
        }
    }

    static class Player implements RemoteMediaPlayer {
        public AsyncFuture<Long> getPosition() { return new DoneFuture<Long>(30000L, null); }
        public AsyncFuture<Long> getDuration() { return new DoneFuture<Long>(null, new IllegalStateException("live")); }
    }

    /**
     * Keeps results and errors in one list so tests can check which came first.
     */
    static class Callback extends MediaRouter.ControlRequestCallback {
        final List<Object> answers = new ArrayList<Object>();
        public void onResult(Bundle data) { answers.add(data); }
        public void onError(String error, Bundle data) { answers.add(error); }
    }

    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh session
     * and callback.
     */
    private final FlingMediaRouteProvider.PlaybackSession session =
            new FlingMediaRouteProvider.PlaybackSession(RuntimeEnvironment.getApplication(), "s1", new Player(), null);
    private final Callback callback = new Callback();

    private static Future<MediaPlayerStatus> status(MediaPlayerStatus.MediaState state) {
        return new DoneFuture<MediaPlayerStatus>(new MediaPlayerStatus(state, MediaPlayerStatus.MediaCondition.Good), null);
    }

    @Test
    public void statusRequestIsAnsweredWithTheStatusBundle() {
        session.playbackInfo.duration = 60000L;
        // Presetting the session's duration gives the answer a value to fall back on. The position
        // 30000 comes from Player.
        new StatusFutureListener(session, callback).futureIsNow(status(MediaPlayerStatus.MediaState.Playing));

        assertEquals(1, callback.answers.size());
        Bundle bundle = (Bundle) callback.answers.get(0);
        MediaItemStatus item = MediaItemStatus.fromBundle(bundle.getBundle(MediaControlIntent.EXTRA_ITEM_STATUS));
        assertEquals(MediaItemStatus.PLAYBACK_STATE_PLAYING, item.getPlaybackState());
        assertEquals(30000L, item.getContentPosition());
        // The duration could not be read, so the last known one is answered.
        assertEquals(60000L, item.getContentDuration());
        assertEquals("s1", bundle.getString(MediaControlIntent.EXTRA_SESSION_ID));
    }

    @Test
    public void statusRequestBeforeMediaGetsTheStatusAndOnFailureAnError() {
        new StatusFutureListener(session, callback).futureIsNow(status(MediaPlayerStatus.MediaState.PreparingMedia));
        assertEquals(1, callback.answers.size());
        // remove empties the list, so the next assertion sees the error string alone.
        Bundle bundle = (Bundle) callback.answers.remove(0);
        MediaItemStatus item = MediaItemStatus.fromBundle(bundle.getBundle(MediaControlIntent.EXTRA_ITEM_STATUS));
        // A status of PreparingMedia is answered as a pending item.
        assertEquals(MediaItemStatus.PLAYBACK_STATE_PENDING, item.getPlaybackState());

        new StatusFutureListener(session, callback).futureIsNow(new DoneFuture<MediaPlayerStatus>(null, new RuntimeException("gone")));
        assertEquals("[Error getting status]", callback.answers.toString());
    }

    @Test
    public void pauseAndResumeUpdateTheSessionStatusOnlyOnSuccess() {
        Bundle extras = new Bundle();
        new PauseFutureListener(extras, callback, session).futureIsNow(new DoneFuture<Void>(null, null));
        assertTrue(session.sessionStatus.isQueuePaused());
        assertEquals(MediaSessionStatus.SESSION_STATE_ACTIVE, session.sessionStatus.getSessionState());

        // The failed resume leaves the paused flag set and only adds an error string after the
        // pause's answer.
        new ResumeFutureListener(extras, callback, session).futureIsNow(new DoneFuture<Void>(null, new RuntimeException("lost")));
        assertTrue(session.sessionStatus.isQueuePaused());
        // Bundle does not override equals, so this checks that the success answer from pause
        // carried the very same extras object.
        assertEquals(extras, callback.answers.get(0));
        assertEquals("Error resuming", callback.answers.get(1));
    }
}
