/*
 * Stateless remote call that, once given a connected zzdz client, invokes zzB with the task
 * completion source.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.atv_ads_framework.zzdn;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FlushCall implements RemoteCall, zzdn {
    public static final FlushCall INSTANCE = new FlushCall();

    /**
     * One shared instance can be reused because accept reads only its arguments and never instance
     * state.
     */
    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        ((zzdz) obj).zzB((TaskCompletionSource) obj2);
    }
}
