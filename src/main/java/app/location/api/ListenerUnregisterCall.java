/*
 * Remote call that reads the holder's listener key when it runs and passes it, together with the
 * completion source, to the client's zzD.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerUnregisterCall implements RemoteCall {
    public final ListenerHolder holder;

    public ListenerUnregisterCall(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        zzdz client = (zzdz) obj;
        ListenerHolder.ListenerKey listenerKey = this.holder.getListenerKey();
        // If the key is null, zzD is skipped and this method leaves the completion source
        // untouched.
        if (listenerKey != null) {
            client.zzD(listenerKey, (TaskCompletionSource) obj2);
        }
    }
}
