/*
 * Pending-result operation that, when run on a connected zzg client, checks its inputs and calls
 * the service's zzh with the interval, a true flag and the PendingIntent. It then reports success.
 */
package app.location.api;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzv;

public final class LocationUpdatesPendingIntentOp extends LocationApiMethod {
    public final long detectionIntervalMillis;
    public final PendingIntent pendingIntent;

    public LocationUpdatesPendingIntentOp(GoogleApiClient googleApiClient, long detectionIntervalMillis, PendingIntent pendingIntent) {
        super(googleApiClient);
        this.detectionIntervalMillis = detectionIntervalMillis;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        BaseGmsClient gmsClient = (zzg) client;
        PendingIntent pendingIntent = this.pendingIntent;
        // The argument checks run inside doExecute rather than the constructor, so a null intent
        // or a negative interval only shows up at execution time.
        Preconditions.checkNotNull(pendingIntent);
        long intervalMillis = this.detectionIntervalMillis;
        // An interval of 0 passes, while -1 throws IllegalArgumentException with this message
        // before the service is called.
        Preconditions.checkArgument(intervalMillis >= 0, "detectionIntervalMillis must be >= 0");
        ((zzv) gmsClient.getService()).zzh(intervalMillis, true, pendingIntent);
        // Reached only if zzh returns normally; a RemoteException skips the success result.
        setResult(Status.RESULT_SUCCESS);
    }
}
