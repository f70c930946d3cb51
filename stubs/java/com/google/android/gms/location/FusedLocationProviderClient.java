// Stand-in for Google Play services' FusedLocationProviderClient: the last known location is the
// newest one LocationManager holds for the GPS, network and fused providers; an update request
// gets that location once, on the looper it names, unless it is removed before.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};
    private static final Set<LocationCallback> requested =
            Collections.synchronizedSet(new HashSet<LocationCallback>());

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnownLocation());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback,
                                             Looper looper) {
        final Location location = lastKnownLocation();
        requested.add(callback);
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> {
            // One fix at most; with none the request lapses without a call.
            if (requested.remove(callback) && location != null) {
                callback.onLocationResult(new LocationResult(location));
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        requested.remove(callback);
        return Tasks.forResult(null);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
