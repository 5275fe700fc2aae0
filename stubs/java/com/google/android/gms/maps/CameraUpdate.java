/*
 * Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): a camera move. It only
 * keeps the new centre.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Moves the camera to a new centre.
 */
public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
