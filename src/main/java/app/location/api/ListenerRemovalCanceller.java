/*
 * Cancellation listener that, when its token fires, calls zzw on a stored client with the stored
 * listener key.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;

public final class ListenerRemovalCanceller implements OnTokenCanceledListener {
    /**
     * The fields are typed Object so that the no-argument constructor can fill them with maps;
     * onCanceled casts them back.
     */
    public final Object locationClient;
    public final Object listenerKey;

    public ListenerRemovalCanceller(zzdz locationClient, ListenerHolder.ListenerKey listenerKey) {
        this.locationClient = locationClient;
        this.listenerKey = listenerKey;
    }

    public ListenerRemovalCanceller() {
        this.locationClient = new HashMap();
        this.listenerKey = new HashMap();
    }

    @Override // com.google.android.gms.tasks.OnTokenCanceledListener
    public void onCanceled() {
        // The flag is true and the new completion source is never observed, so the outcome is
        // dropped; a RemoteException is swallowed.
        try {
            ((zzdz) this.locationClient).zzw((ListenerHolder.ListenerKey) this.listenerKey, true, new TaskCompletionSource<>());
        } catch (RemoteException e) {
        }
    }
}
