/*
 * Resolves a task from the geofence service's status callbacks. All three callback methods send
 * the raw status code to one helper. The helper builds a Status from it through
 * GeofenceStatusCodes.zza and completes the task source with a null result on success, or with an
 * ApiException otherwise.
 */
package app.location.api;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzs;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback to handle an add or remove geofences result that will resolve a task.
 */
public final class GeofenceStatusTaskCallback extends zzs {

    public final TaskCompletionSource resultSource;

    private final void setStatusResult(int i, String[] strArr) {
        // Only the status code decides the outcome. The ids or intent given to the callbacks never
        // reach the task.
        TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(i)), this.resultSource);
    }

    public GeofenceStatusTaskCallback(TaskCompletionSource taskCompletionSource) {
        this.resultSource = taskCompletionSource;
    }

    @Override
    public final void zzb(int i, String[] strArr) {
        setStatusResult(i, strArr);
    }

    @Override
    public final void zzc(int i, String[] strArr) {
        setStatusResult(i, strArr);
    }

    @Override
    public final void zzd(int i, PendingIntent pendingIntent) {
        // There are no ids on this path, so null is passed and the pending intent goes no further.
        setStatusResult(i, null);
    }
}
