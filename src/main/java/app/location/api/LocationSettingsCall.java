/*
 * Captures a LocationUpdateListener and a LocationRequest at construction, so that accept, run
 * later with a connected client, can pass both to zzt.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationSettingsCall implements RemoteCall {
    public final LocationUpdateListener callback;
    public final LocationRequest request;

    public LocationSettingsCall(LocationUpdateListener callback, LocationRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // The runtime supplies the completion source as the second argument, and it is passed on
        // so that the client call can settle the returned task.
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        zzdz client = (zzdz) obj;
        Api.ClientKey clientKey = zzbi.a;
        client.zzt(this.callback, this.request, source);
    }
}
