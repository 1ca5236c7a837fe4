/*
 * Runs one of three deferred actions chosen by type. Type 0 tells a network listener the
 * observer's current network type, and type 1 sets custom keys through a field path of
 * CrashlyticsCore. Any other value reports a prepare error to a DownloadHelper callback. target
 * and argument must match the types each branch casts them to.
 */
package app.helpers;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.offline.DownloadHelper;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import java.io.IOException;
import java.util.Map;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) target;
                NetworkTypeObserver.Listener listener = (NetworkTypeObserver.Listener) argument;
                // Read when the runnable runs, not when it was built, so the listener gets the
                // type current at that moment.
                int currentNetworkType = networkTypeObserver.getNetworkType();
                listener.onNetworkTypeChanged(currentNetworkType);
                break;
            case 1:
                CrashlyticsCore crashlyticsCore = (CrashlyticsCore) target;
                Map map = (Map) argument;
                crashlyticsCore.h.d.setCustomKeys(map);
                break;
            default:
                DownloadHelper downloadHelper = (DownloadHelper) target;
                IOException error = (IOException) argument;
                // checkNotNull throws if no callback is set, instead of skipping the report.
                Assertions.checkNotNull(downloadHelper.callback).onPrepareError(downloadHelper, error);
                break;
        }
    }
}
