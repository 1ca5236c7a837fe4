/*
 * Stateless singleton RemoteCall for a last-location request. accept casts the client to zzdz and
 * the result holder to TaskCompletionSource, then passes a LastLocationRequest built with default
 * builder settings, plus the source, to zzq.
 */
package app.util.collect;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.common.zze;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LastLocationCall implements zze, RemoteCall {
    public static final LastLocationCall INSTANCE = new LastLocationCall();

    @Override
    public void accept(Object client, Object result) throws RemoteException {
        // A result object of another type throws ClassCastException before any request is made.
        TaskCompletionSource source = (TaskCompletionSource) result;

        ((zzdz) client).zzq(new LastLocationRequest.Builder().build(), source);
    }

}
