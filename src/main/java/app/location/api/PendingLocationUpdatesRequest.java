/*
 * A queued API call that pairs a LocationRequest with a PendingIntent. Both are fixed at
 * construction. When the GoogleApiClient executes the call, both are passed to the client's zzu
 * together with zzbb.a(this).
 */
package app.location.api;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationRequest;

/**
 * Request to register a PendingIntent with the location provider.
 */
public final class PendingLocationUpdatesRequest extends LocationApiMethod2 {

    public final LocationRequest locationRequest;

    public final PendingIntent pendingIntent;

    /**
     * The constructor takes the request before the intent, but zzu takes the intent first. Keep
     * the two orders apart when changing either signature.
     */
    public PendingLocationUpdatesRequest(GoogleApiClient googleApiClient, LocationRequest locationRequest, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.pendingIntent = pendingIntent;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzdz locationClient = (zzdz) anyClient;
        // A client that is not a zzdz throws ClassCastException before anything is sent.
        locationClient.zzu(this.pendingIntent, this.locationRequest, zzbb.a(this));
    }
}
