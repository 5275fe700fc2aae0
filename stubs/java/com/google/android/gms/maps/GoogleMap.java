/*
 * Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps), which needs Google Play
 * services and Google's map tiles. It draws no map: it keeps the markers, polylines and camera
 * target it is given, and SupportMapFragment's view draws them plainly.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * What is on the map and where the camera looks.
 */
public final class GoogleMap {

    final List<MarkerOptions> markers = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    LatLng cameraTarget = new LatLng(0, 0);
    /** The view that draws this map, redrawn on each change; null until it exists. */
    View view;

    GoogleMap() {
    }

    /** Adds a marker. */
    public void addMarker(MarkerOptions options) {
        // Unlike the SDK, returns no Marker.
        markers.add(options);
        redraw();
    }

    /** Adds a line. */
    public void addPolyline(PolylineOptions options) {
        // Nor a Polyline.
        polylines.add(options);
        redraw();
    }

    /** Moves the camera at once. */
    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        redraw();
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }
}
