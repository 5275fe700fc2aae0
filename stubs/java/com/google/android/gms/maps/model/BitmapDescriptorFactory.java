/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model): makes
 * marker images from resources.
 */
package com.google.android.gms.maps.model;

/**
 * Makes BitmapDescriptors.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** A marker image from a drawable or mipmap resource. */
    public static BitmapDescriptor fromResource(int resourceId) {
        // resourceId is ignored.
        return new BitmapDescriptor();
    }
}
