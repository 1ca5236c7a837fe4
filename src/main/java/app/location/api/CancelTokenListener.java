/*
 * Bridges a tasks cancellation callback to an ICancelToken, calling its cancel method when the
 * observed token is cancelled.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;

public final class CancelTokenListener implements OnTokenCanceledListener {
    public final ICancelToken token;

    public CancelTokenListener(ICancelToken token) {
        this.token = token;
    }

    @Override // com.google.android.gms.tasks.OnTokenCanceledListener
    public final void onCanceled() {
        // A RemoteException from the remote cancel call is swallowed, so this callback never
        // throws.
        try {
            this.token.cancel();
        } catch (RemoteException e) {
        }
    }
}
