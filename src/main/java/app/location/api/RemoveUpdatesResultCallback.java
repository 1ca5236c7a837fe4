/*
 * A service callback with two paths. zzd completes the stored task source from the response's
 * status, with a null result on success or an ApiException otherwise. zze forwards to the
 * delegate's zzf, and any RemoteException thrown there propagates.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.internal.location.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Provides callbacks for results from location requests
 */
public final class RemoveUpdatesResultCallback extends zzq {

    public final TaskCompletionSource resultSource;

    public final RemoveUpdatesDelegate delegate;

    public RemoveUpdatesResultCallback(TaskCompletionSource taskCompletionSource, RemoveUpdatesDelegate removeUpdatesDelegate) {
        this.resultSource = taskCompletionSource;
        this.delegate = removeUpdatesDelegate;
    }

    @Override
    public final void zzd(zzl response) {
        // Only the response's status is read, so no other data in the response reaches the task.
        TaskUtil.setResultOrApiException(response.getStatus(), this.resultSource);
    }

    @Override
    public final void zze() throws RemoteException {
        this.delegate.zzf();
    }
}
