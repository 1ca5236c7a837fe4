/*
 * Passes each location settings result from the service straight to the holder's setResult, with
 * no checks or conversion. A failed status therefore reaches the holder unchanged instead of
 * failing here.
 */
package app.location.api;

import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Forwards the results of a settings resolution to a SettingsResultHolder
 */
public final class SettingsResultForwarder extends zzaa {

    public final SettingsResultHolder resultHolder;

    public SettingsResultForwarder(SettingsResultHolder settingsResultHolder) {
        this.resultHolder = settingsResultHolder;
    }

    @Override
    public final void zzb(LocationSettingsResult locationSettingsResult) {
        this.resultHolder.setResult(locationSettingsResult);
    }
}
