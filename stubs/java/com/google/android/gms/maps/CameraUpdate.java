// Stand-in for the Google Maps CameraUpdate: a change GoogleMap.moveCamera applies to its camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after this update, from the camera before it; density converts pixels to dp. */
    abstract CameraPosition apply(CameraPosition from, float density);
}
