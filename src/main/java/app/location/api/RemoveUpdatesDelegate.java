package app.location.api;

import android.os.RemoteException;

/**
 * Receives the provider's request to remove location updates.
 */
public interface RemoveUpdatesDelegate {
    /**
     * RemoteException is checked, so callers must catch or declare it.
     */
    void zzf() throws RemoteException;
}
