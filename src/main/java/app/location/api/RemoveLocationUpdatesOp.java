/*
 * Pending-result operation that passes its PendingIntent to the zzg client's zzp and then sets a
 * success Status.
 */
package app.location.api;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzg;

public final class RemoveLocationUpdatesOp extends LocationApiMethod {
    public final PendingIntent pendingIntent;

    public RemoveLocationUpdatesOp(GoogleApiClient googleApiClient, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        ((zzg) client).zzp(this.pendingIntent);
        // Only reached if zzp returns; a RemoteException propagates out of doExecute and no
        // success result is set.
        setResult(Status.RESULT_SUCCESS);
    }
}
