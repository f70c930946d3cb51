// Stand-in for the Google Maps CameraUpdateFactory: a scroll moves the camera's target by pixels
// on a Web Mercator map of 256 dp tiles at the camera's zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Camera updates: scrollBy projects the target to Web Mercator pixels, adds the offset, projects
 * back and keeps zoom, wrapping longitude into [-180, 180).
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from, float density) {
                return position;
            }
        };
    }

    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition from, float density) {
                double world = 256 * density * Math.pow(2, from.zoom);
                double x = (from.target.longitude + 180) / 360 * world + xPixel;
                double sinLatitude = Math.sin(Math.toRadians(from.target.latitude));
                double y = (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI)) * world
                        + yPixel;
                double longitude = ((x / world * 360) % 360 + 360) % 360 - 180;
                double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
                return new CameraPosition(new LatLng(latitude, longitude), from.zoom);
            }
        };
    }
}
