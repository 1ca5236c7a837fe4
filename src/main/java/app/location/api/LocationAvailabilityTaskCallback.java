/*
 * Bridges the service's availability callback to a Task. zzb completes the stored task source with
 * the LocationAvailability when the status is successful, or fails it with an ApiException that
 * carries the status.
 */
package app.location.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzw;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a task with a location availability result.
 */
public final class LocationAvailabilityTaskCallback extends zzw {

    public final TaskCompletionSource resultSource;

    public LocationAvailabilityTaskCallback(TaskCompletionSource taskCompletionSource) {
        this.resultSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, LocationAvailability locationAvailability) {
        // On failure the availability argument is ignored, so an error status fails the task even
        // if a value is present.
        TaskUtil.setResultOrApiException(status, locationAvailability, this.resultSource);
    }
}
