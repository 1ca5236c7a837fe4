/*
 * Handles messages for a DownloadHelper.e_2 state object and stops consuming any of them once its
 * p flag is set. Message 1 runs DownloadHelper.a on the owning helper and turns an
 * ExoPlaybackException into an IOException, sent back through handler k as message 2. Message 2
 * sets p, sends message 4 through handler m, and posts a CallbackRunnable carrying the error to
 * the helper's f handler.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.offline.DownloadHelper;

import app.helpers.CallbackRunnable;

import java.io.IOException;

public final class DownloadHelperMessageHandler implements Handler.Callback {

    public final DownloadHelper.e_2 downloadHelper;

    public DownloadHelperMessageHandler(DownloadHelper.e_2 downloadHelper) {
        this.downloadHelper = downloadHelper;
    }

    @Override
    public boolean handleMessage(Message msg) {
        DownloadHelper.e_2 helperState = downloadHelper;
        // Returning false, for an unknown what value or after p is set, leaves the message to the
        // Handler's own handleMessage.
        if (!helperState.p) {
            switch (msg.what) {
                case 1:
                    try {
                        DownloadHelper.a(helperState.h);
                    } catch (ExoPlaybackException e) {
                        IOException err = new IOException(e);
                        helperState.k.obtainMessage(2, err).sendToTarget();
                    }
                    break;
                case 2:
                    if (!helperState.p) {
                        // Setting p here makes every later message take the false branch, so only
                        // the first error is reported.
                        helperState.p = true;
                        helperState.m.sendEmptyMessage(4);
                    }
                    IOException error = (IOException) Util.castNonNull(msg.obj);
                    DownloadHelper helper = helperState.h;
                    Assertions.checkNotNull(helper.f).post(new CallbackRunnable(2, helper, error));
                    break;
                default:
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
