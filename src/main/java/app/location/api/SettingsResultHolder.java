package app.location.api;

import com.google.android.gms.location.LocationSettingsResult;

/**
 * Takes the result of a location settings check.
 */
public interface SettingsResultHolder {
    void setResult(LocationSettingsResult result);
}
