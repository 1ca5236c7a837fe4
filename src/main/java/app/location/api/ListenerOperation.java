package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One operation on a registered location listener, run against the connected client.
 */
public interface ListenerOperation {
    /**
     * RemoteException is checked, so every caller must catch or declare it.
     */
    void execute(zzdz client, ListenerHolder.ListenerKey listenerKey, boolean flag, TaskCompletionSource taskCompletionSource) throws RemoteException;
}
