/*
 * Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps).
 */
package com.google.android.gms.maps;

/**
 * Receives the map once it can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
