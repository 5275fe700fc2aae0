/*
 * Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model): the image of a
 * marker. The stand-in map draws a marker that has one as a dot of its own colour, so it keeps
 * nothing of the image.
 */
package com.google.android.gms.maps.model;

/**
 * A marker image.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
