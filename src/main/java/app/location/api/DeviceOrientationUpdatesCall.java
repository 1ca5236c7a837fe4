/*
 * Packages a listener holder and an orientation request so that the API runtime can later apply
 * both to a connected zzdz client through zzC.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DeviceOrientationUpdatesCall implements RemoteCall {
    public final ListenerHolder holder;
    public final DeviceOrientationRequest request;

    public DeviceOrientationUpdatesCall(ListenerHolder holder, DeviceOrientationRequest request) {
        this.holder = holder;
        this.request = request;
    }

    /**
     * The runtime passes the client and a TaskCompletionSource as untyped objects; either cast
     * throws ClassCastException if it is handed any other type.
     */
    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        ((zzdz) obj).zzC(this.holder, this.request, (TaskCompletionSource) obj2);
    }
}
