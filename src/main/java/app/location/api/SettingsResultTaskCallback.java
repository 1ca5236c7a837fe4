/*
 * Turns a location settings result into a Task outcome. zzb wraps the result in a
 * LocationSettingsResponse. It completes the stored task source with that response when the
 * result's status is successful, or fails it with an ApiException that carries the status.
 */
package app.location.api;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback to handle a settings result that will resolve a task.
 */
public final class SettingsResultTaskCallback extends zzaa {

    public final TaskCompletionSource resultSource;

    public SettingsResultTaskCallback(TaskCompletionSource taskCompletionSource) {
        this.resultSource = taskCompletionSource;
    }

    @Override
    public final void zzb(LocationSettingsResult locationSettingsResult) {
        // The wrapper is built even when the status fails, and is then discarded. Status and
        // response come from the same result, so a failing status yields an ApiException and no
        // response.
        TaskUtil.setResultOrApiException(locationSettingsResult.getStatus(), new LocationSettingsResponse(locationSettingsResult), this.resultSource);
    }
}
