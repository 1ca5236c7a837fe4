/*
 * A queued API call that gives a LocationCallback to the location client. When executed, doExecute
 * casts the client to zzdz. It then calls zzw with a key for the callback, the flag true and
 * zzbb.a(this).
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationCallback;

/**
 * Request to register a LocationCallback with the location provider.
 */
public final class LocationCallbackRequest extends LocationApiMethod2 {

    public final LocationCallback locationCallback;

    public LocationCallbackRequest(GoogleApiClient googleApiClient, LocationCallback locationCallback) {
        super(googleApiClient);
        this.locationCallback = locationCallback;
    }

    /**
     * Keys are built from the callback object plus the "LocationCallback" tag. The same callback
     * under the "GetCurrentLocation" tag therefore gives an unequal key.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzdz) anyClient).zzw(ListenerHolders.createListenerKey(this.locationCallback, "LocationCallback"), true, zzbb.a(this));
    }
}
