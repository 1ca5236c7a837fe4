/*
 * Applies results posted back to a DownloadManager and passes them on to every listener in its set
 * f. Message 1 stores the loaded download list and sets i. Message 2 subtracts a count from g and
 * reports idle. Message 3 swaps in an updated list and reports one removed or changed download.
 * Any other what value throws IllegalStateException.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DownloadManagerMessageHandler implements Handler.Callback {

    public final DownloadManager downloadManager;

    public DownloadManagerMessageHandler(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        DownloadManager instance = downloadManager;
        CopyOnWriteArraySet<DownloadManager.Listener> listeners = instance.f;
        switch (msg.what) {
            case 1: {
                List<Download> currentDownloads = (List<Download>) msg.obj;
                instance.i = true;
                // The unmodifiable wrapper stops changes through the manager's list field but
                // still reflects later changes to the posted list.
                instance.o = Collections.unmodifiableList(currentDownloads);
                // The result of d is held until every listener has been notified, and a is called
                // afterwards only if d returned true.
                boolean startDownloads = instance.d();
                for (DownloadManager.Listener listener : listeners) {
                    listener.onInitialized(instance);
                }
                if (startDownloads) {
                    instance.a();
                }
                break;
            }
            case 2:
                int taskCount = msg.arg1;
                int downloadMaxRetries = msg.arg2;
                // arg1 is subtracted rather than assigned: for example, g of 3 with arg1 of 2
                // leaves 1, and onIdle fires only if isIdle then returns true.
                instance.g -= taskCount;
                instance.h = downloadMaxRetries;
                if (instance.isIdle()) {
                    for (DownloadManager.Listener listener : listeners) {
                        listener.onIdle(instance);
                    }
                }
                break;
            case 3:
                DownloadManager.a_2 updateMessage = (DownloadManager.a_2) msg.obj;
                // The list is replaced before d runs, so d sees the updated downloads, as it does
                // for message 1.
                instance.o = Collections.unmodifiableList(updateMessage.c);
                boolean startDownloads = instance.d();
                Download download = updateMessage.a;
                if (updateMessage.b) { // isRemove
                    for (DownloadManager.Listener listener : listeners) {
                        listener.onDownloadRemoved(instance, download);
                    }
                } else {
                    for (DownloadManager.Listener listener : listeners) {
                        listener.onDownloadChanged(instance, download, updateMessage.d);
                    }
                }
                if (startDownloads) {
                    instance.a();
                }
                break;
            default:
                throw new IllegalStateException();
        }

        return true;
    }
}
