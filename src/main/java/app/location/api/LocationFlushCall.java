/*
 * Stateless remote call singleton that, given a connected zzdz client and a TaskCompletionSource,
 * calls zzy with the source and lets any RemoteException propagate.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationFlushCall implements RemoteCall {
    public static final LocationFlushCall INSTANCE = new LocationFlushCall();

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        ((zzdz) obj).zzy((TaskCompletionSource) obj2);
    }
}
