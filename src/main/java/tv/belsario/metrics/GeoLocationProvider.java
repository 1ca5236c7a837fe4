/*
 * Reads the newest last-known fix among the enabled location providers once, at construction, if
 * coarse or fine location permission is granted. The getters return its coordinates, or 0 for both
 * when no fix was found, and later fixes are never seen.
 */
package tv.belsario.metrics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, when the app holds a location permission; 0 otherwise.
 */
public class GeoLocationProvider {

    private Location location;

    public GeoLocationProvider(Context context) {
        boolean allowed = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (allowed && manager != null) {
            try {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    // Keeps the newest fix by time: a gps fix from t=100 and a network fix from
                    // t=200 leave the network one.
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            } catch (SecurityException e) {
                // A SecurityException during the loop drops every fix found so far, not just the
                // current one.
                location = null;
            }
        }
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
