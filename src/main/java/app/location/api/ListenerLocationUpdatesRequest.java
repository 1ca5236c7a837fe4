/*
 * A queued API call that gives a LocationListener to the location client. When the GoogleApiClient
 * runs it, doExecute casts the client to zzdz. It then calls zzv with a key for the listener, the
 * flag true and zzbb.a(this).
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LocationListener;

/**
 * Request to register a LocationListener with the location provider.
 */
public final class ListenerLocationUpdatesRequest extends LocationApiMethod2 {

    /**
     * The identity of this object, not its contents, feeds the listener key.
     */
    public final LocationListener locationListener;

    public ListenerLocationUpdatesRequest(GoogleApiClient googleApiClient, LocationListener locationListener) {
        super(googleApiClient);
        this.locationListener = locationListener;
    }

    /**
     * The "LocationListener" tag is part of the key, so the same listener always maps to an equal
     * key. A client that is not a zzdz throws ClassCastException.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzdz) anyClient).zzv(ListenerHolders.createListenerKey(this.locationListener, "LocationListener"), true, zzbb.a(this));
    }
}
