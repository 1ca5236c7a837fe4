/*
 * A queued API call that carries one Location. When run, doExecute casts the client to zzdz and
 * calls zzA with that location and zzbb.a(this). The Status result type comes from
 * LocationApiMethod2.
 */
package app.location.api;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;

/**
 * Request to set a mock location for the fused location provider.
 */
public final class MockLocationRequest extends LocationApiMethod2 {

    /**
     * Only the reference is kept, so changes made to the Location before the call runs are visible
     * when it executes.
     */
    public final Location mockLocation;

    public MockLocationRequest(GoogleApiClient googleApiClient, Location location) {
        super(googleApiClient);
        this.mockLocation = location;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((zzdz) anyClient).zzA(this.mockLocation, zzbb.a(this));
    }
}
