/*
 * A queued API call that sets the client's mock mode. The flag chosen at construction decides
 * which zzdz method doExecute calls: zzy for true and zzz for false. Each is given zzbb.a(this).
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzdz;

/**
 * Request to set the mock mode on the fused location provider.
 */
public final class MockModeRequest extends LocationApiMethod2 {

    public final boolean mockMode;

    public MockModeRequest(GoogleApiClient googleApiClient, boolean enabled) {
        super(googleApiClient);
        this.mockMode = enabled;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzdz locationClient = (zzdz) anyClient;
        // Each execution makes exactly one call. For example, new MockModeRequest(client, false)
        // reaches zzz and never zzy.
        if (this.mockMode) {
            locationClient.zzy(zzbb.a(this));
        } else {
            locationClient.zzz(zzbb.a(this));
        }
    }
}
