/*
 * Installed as Robolectric shadows, these replace Play services' availability check and its two
 * location clients. Each LocationServices factory call builds a new java.lang.reflect.Proxy over
 * the Context's LocationManager. The proxy answers methods by name only, and any name not handled,
 * equals and hashCode included, throws UnsupportedOperationException. The settings client reads
 * isLocationEnabled at each check. The fused client keeps its own callback-to-listener map, which
 * removeLocationUpdates needs in order to unregister what requestLocationUpdates registered.
 */
package com.elnefen.android.tv;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services' location service on the device, which a Robolectric phone
 * lacks: Play services count as installed, the settings check passes while the phone's location is
 * on, and the fused provider hands on to the platform's LocationManager (Robolectric's shadow
 * location manager, whose simulateLocation feeds it). Used as @Config(shadows = ...).
 */
public final class FusedLocationStandIn {

    private FusedLocationStandIn() {}

    /**
     * Answers SUCCESS for every Context, so code that checks availability first goes on to the
     * location clients below.
     */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Both factories return a fresh proxy on each call, so state such as the listener map belongs
     * to one client and is not shared with a client obtained separately.
     */
    @Implements(LocationServices.class)
    public static class Location_ {
        @Implementation
        protected static SettingsClient getSettingsClient(Context context) {
            LocationManager manager = context.getSystemService(LocationManager.class);
            return (SettingsClient) Proxy.newProxyInstance(SettingsClient.class.getClassLoader(),
                new Class<?>[] {SettingsClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "checkLocationSettings":
                            // The answer depends on whether location is on when this is called,
                            // not when the client was made. On gives a completed Task with a
                            // success response; off gives a failed Task whose ApiException carries
                            // SETTINGS_CHANGE_UNAVAILABLE.
                            return manager.isLocationEnabled()
                                ? Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)))
                                : Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
                        case "toString": return "SettingsClient stand-in";
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            LocationManager manager = context.getSystemService(LocationManager.class);
            // Keyed by the caller's callback and holding the adapting listener, because
            // removeUpdates needs the exact listener object that was registered. A second request
            // with the same callback replaces the stored entry.
            Map<LocationCallback, LocationListener> listeners = new HashMap<>();
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "requestLocationUpdates": {
                            // The casts fit only the overload taking request, callback and Looper
                            // in that order. Any other requestLocationUpdates overload reaching
                            // this case fails with ClassCastException.
                            LocationRequest request = (LocationRequest) args[0];
                            LocationCallback callback = (LocationCallback) args[1];
                            LocationListener listener = location ->
                                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                            listeners.put(callback, listener);
                            // Always the network provider, at the request's interval, with a
                            // minimum distance of 0 so every fix passes. The listener runs on the
                            // Looper passed in, which must be idled before callbacks fire.
                            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                request.getIntervalMillis(), 0f, listener, (Looper) args[2]);
                            return Tasks.forResult(null);
                        }
                        case "removeLocationUpdates": {
                            // A callback never registered, or already removed, yields null:
                            // nothing is unregistered and the Task still succeeds.
                            LocationListener listener = listeners.remove(args[0]);
                            if (listener != null) manager.removeUpdates(listener);
                            return Tasks.forResult(null);
                        }
                        case "getLastLocation":
                            // The Task succeeds with null when no network fix has been recorded
                            // yet.
                            return Tasks.forResult(manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                        case "toString": return "FusedLocationProviderClient stand-in";
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        }
    }
}
