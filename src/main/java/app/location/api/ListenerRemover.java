/*
 * Stateless ListenerOperation singleton that passes the listener key, flag and completion source
 * straight to the client's zzw, letting any RemoteException propagate to the caller.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerRemover implements ListenerOperation {
    public static final ListenerRemover INSTANCE = new ListenerRemover();

    @Override
    public final void execute(zzdz client, ListenerHolder.ListenerKey listenerKey, boolean flag, TaskCompletionSource taskCompletionSource) throws RemoteException {
        client.zzw(listenerKey, flag, taskCompletionSource);
    }
}
