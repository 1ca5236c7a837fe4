/*
 * Stateless ListenerOperation that forwards a listener key, a flag and a completion source to the
 * client's zzv. It also holds a signed-byte range test.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ListenerRegistrar implements ListenerOperation {
    public static final ListenerRegistrar INSTANCE = new ListenerRegistrar();

    /**
     * Returns false only for -128 through -65, which are the unsigned bytes 0x80 to 0xBF. For
     * example, 65 and -64 both give true.
     */
    public static boolean isNotContinuationByte(byte value) {
        return value > -65;
    }

    @Override
    public final void execute(zzdz client, ListenerHolder.ListenerKey listenerKey, boolean flag, TaskCompletionSource taskCompletionSource) throws RemoteException {
        client.zzv(listenerKey, flag, taskCompletionSource);
    }
}
