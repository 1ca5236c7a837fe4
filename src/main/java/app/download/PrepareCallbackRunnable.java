/*
 * Defers a DownloadHelper prepared notification: run calls the stored callback's two-argument
 * onPrepared with the stored helper and a fixed true.
 */
package app.download;

import androidx.media3.exoplayer.offline.DownloadHelper;

public final class PrepareCallbackRunnable implements Runnable {

    public final DownloadHelper helper;
    public final DownloadHelper.Callback callback;

    public PrepareCallbackRunnable(DownloadHelper helper, DownloadHelper.Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onPrepared(helper, true);
    }
}
