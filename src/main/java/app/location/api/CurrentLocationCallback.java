/*
 * Receives updates for a one-shot current-location request. The first result completes the task
 * with the last location in that result. The callback then calls the client's zzw with a key built
 * from itself and the "GetCurrentLocation" tag, the flag false and a new task source.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Helper class for receiving a one shot location response.
 */
public final class CurrentLocationCallback extends LocationCallback {

    public final TaskCompletionSource resultSource;

    public final zzdz locationClient;

    public CurrentLocationCallback(zzdz locationClient, TaskCompletionSource taskCompletionSource) {
        this.resultSource = taskCompletionSource;
        this.locationClient = locationClient;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // trySetResult only accepts the first value, so a later result leaves an already completed
        // task unchanged.
        this.resultSource.trySetResult(locationResult.getLastLocation());
        try {
            // The key comes from this object and the tag, so the same callback and tag always give
            // an equal key. The new task source is never read, so the outcome of this call is not
            // observed.
            this.locationClient.zzw(ListenerHolders.createListenerKey(this, "GetCurrentLocation"), false, new TaskCompletionSource<>());
        } catch (RemoteException e) {
        }
    }
}
