/*
 * Runs one of two deferred tasks chosen by kind, with owner and argument cast to the types that
 * kind expects. Kind 0 reads the current downloads from the DownloadManager in field b of a
 * DownloadService.a_2 and passes them to DownloadService.a with the service held in argument.
 * Every other kind hands the exception in argument to onAudioSinkError on the dispatcher's
 * listener b.
 */
package app.download;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadService;

import java.util.List;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public TaskRunnable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                DownloadService.a_2 downloadManagerListener = (DownloadService.a_2) owner;
                List<Download> currentDownloads = downloadManagerListener.b.getCurrentDownloads();
                DownloadService service = (DownloadService) argument;
                DownloadService.a(service, currentDownloads);
                break;
            }
            default: {
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) owner;
                // castNonNull performs no runtime check, so a null b is not caught here and throws
                // NullPointerException on the next line.
                AudioRendererEventListener listener = Util.castNonNull(eventDispatcher.b);
                listener.onAudioSinkError((Exception) argument);
                break;
            }
        }
    }
}
