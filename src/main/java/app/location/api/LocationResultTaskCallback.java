/*
 * Turns a service callback that carries a status and a location into a Task outcome. zzb completes
 * the stored task source with the location on a successful status, or fails it with an
 * ApiException otherwise.
 */
package app.location.api;

import android.location.Location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzy;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Provides callbacks from a one shot or last location request.
 */
public final class LocationResultTaskCallback extends zzy {

    public final TaskCompletionSource resultSource;

    public LocationResultTaskCallback(TaskCompletionSource taskCompletionSource) {
        this.resultSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, Location location) {
        // A successful status with a null location completes the task with null, so callers must
        // handle a missing location.
        TaskUtil.setResultOrApiException(status, location, this.resultSource);
    }
}
