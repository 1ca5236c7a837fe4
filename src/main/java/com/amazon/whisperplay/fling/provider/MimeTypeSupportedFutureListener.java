/*
 * Answers a media router query on whether a MIME type is supported. The remote player's Boolean
 * goes into a new bundle under IS_MIME_TYPE_SUPPORTED, and an error with an empty bundle is sent
 * when the result cannot be read.
 */
package com.amazon.whisperplay.fling.provider;

import android.os.Bundle;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class MimeTypeSupportedFutureListener implements RemoteMediaPlayer.FutureListener<Boolean> {
    public final MediaRouter.ControlRequestCallback callback;

    public MimeTypeSupportedFutureListener(MediaRouter.ControlRequestCallback controlRequestCallback) {
        this.callback = controlRequestCallback;
    }

    @Override // com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer.FutureListener
    public final void futureIsNow(Future<Boolean> future) {
        MediaRouter.ControlRequestCallback controlRequestCallback = this.callback;
        try {
            // The bundle is created before get() is called, so on failure it is dropped and
            // onError receives a separate empty bundle.
            Bundle bundle = new Bundle();
            bundle.putBoolean("fling.media.intent.extra.IS_MIME_TYPE_SUPPORTED", future.get().booleanValue());
            controlRequestCallback.onResult(bundle);
        } catch (ExecutionException e) {
            // The wrapped cause is logged rather than the ExecutionException itself.
            Log.e("FlingRouteController", "Error getting is mime type supported", e.getCause());
            controlRequestCallback.onError("Error getting is mime type supported", new Bundle());
        } catch (Exception e2) {
            Log.e("FlingRouteController", "Error getting is mime type supported", e2);
            controlRequestCallback.onError("Error getting is mime type supported", new Bundle());
        }
    }
}
