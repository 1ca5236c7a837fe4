/*
 * Runs one of two actions chosen by kind. Kind 0 applies an async function to the result of a
 * finished future and links what it returns into a settable future. Any other kind forwards a
 * downstream format change to a media source listener, using the dispatcher's window index and
 * period id.
 */
package app.helpers;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object payload;
    public final Object target;

    public TaskRunnable(Object source, Object payload, Object target, int kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target_ = target;
        Object payload_ = payload;
        Object source_ = source;
        switch (kind) {
            case 0:
                ListenableFuture listenableFuture = (ListenableFuture) source_;
                SettableFuture settableFuture = (SettableFuture) payload_;
                AsyncFunction asyncFunction = (AsyncFunction) target_;
                int sdkInt = Util.SDK_INT;
                try {
                    ListenableFuture apply;
                    // getDone expects the source future to be finished. A cancelled source cancels
                    // the output, and a failed one passes on its cause, or the ExecutionException
                    // itself when the cause is null.
                    Object done = Futures.getDone(listenableFuture);
                    try {
                        apply = asyncFunction.apply(done);
                        settableFuture.setFuture(apply);
                    } catch (Throwable throwable) {
                        settableFuture.setException(throwable);
                    }
                } catch (CancellationException e) {
                    // Passing false cancels the output without interrupting any running work.
                    settableFuture.cancel(false);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    settableFuture.setException(cause != null ? cause : e);
                } catch (RuntimeException | Error e2) {
                    settableFuture.setException(e2);
                }
                break;
            default:
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) source_;
                int windowIndex = eventDispatcher.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.mediaPeriodId;

                ((MediaSourceEventListener) payload_).onDownstreamFormatChanged(windowIndex, mediaPeriodId, (MediaLoadData) target_);
                break;
        }
    }
}
