/*
 * A queued API call that carries a PendingIntent. When run, doExecute casts the connected client
 * to zzdz and calls zzx with the intent, zzbb.a(this) and a null third argument. The outcome is a
 * Status through LocationApiMethod2.
 */
package app.location.api;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;

/**
 * Request to unregister a PendingIntent from the location provider.
 */
public final class PendingIntentRemoveRequest extends LocationApiMethod2 {

    public final PendingIntent pendingIntent;

    public PendingIntentRemoveRequest(GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzdz locationClient = (zzdz) anyClient;
        // The third argument is always null for this request, so only the intent and zzbb.a(this)
        // carry data.
        locationClient.zzx(this.pendingIntent, zzbb.a(this), null);
    }
}
