/*
 * Stand-in for Google Maps' MarkerOptions (com.google.android.gms.maps.model): where a marker
 * goes and how it looks.
 */
package com.google.android.gms.maps.model;

/**
 * A marker's position and, if set, its image.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The marker's image, or null for the default marker. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
