/*
 * Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps), which needs Google
 * Play services and Google's map tiles. It shows no map: its view is a plain panel on which the
 * GoogleMap's lines and markers are drawn, projected flat around the camera target and scaled so
 * that all of them fit.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * A fragment that holds one GoogleMap and draws it.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    /**
     * Hands the map to the callback, posted on the main looper as the real map answers later on
     * the main thread.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new MapView(inflater.getContext(), map);
        return map.view;
    }

    @Override
    public void onDestroyView() {
        map.view = null;
        super.onDestroyView();
    }

    /**
     * Draws the lines, then the markers: red dots, or green dots for markers with an image of
     * their own.
     */
    private static class MapView extends View {

        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float scale = scale();
            paint.setStyle(Paint.Style.STROKE);
            for (PolylineOptions line : map.polylines) {
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                LatLng previous = null;
                for (LatLng point : line.getPoints()) {
                    if (previous != null) {
                        canvas.drawLine(x(previous, scale), y(previous, scale), x(point, scale), y(point, scale), paint);
                    }
                    previous = point;
                }
            }
            paint.setStyle(Paint.Style.FILL);
            float radius = 6 * getResources().getDisplayMetrics().density;
            for (MarkerOptions marker : map.markers) {
                if (marker.getPosition() == null) {
                    continue;
                }
                paint.setColor(marker.getIcon() == null ? Color.RED : Color.rgb(0x00, 0x80, 0x40));
                canvas.drawCircle(x(marker.getPosition(), scale), y(marker.getPosition(), scale), radius, paint);
            }
        }

        /** Pixels per degree, so that the farthest point lies within 90% of the half size. */
        private float scale() {
            double farthest = 0;
            for (MarkerOptions marker : map.markers) {
                if (marker.getPosition() != null) {
                    farthest = Math.max(farthest, distance(marker.getPosition()));
                }
            }
            for (PolylineOptions line : map.polylines) {
                for (LatLng point : line.getPoints()) {
                    farthest = Math.max(farthest, distance(point));
                }
            }
            float half = Math.min(getWidth(), getHeight()) / 2f;
            // With nothing off the target, ten degrees fill the half size.
            return farthest > 0 ? (float) (0.9 * half / farthest) : half / 10;
        }

        private double distance(LatLng point) {
            return Math.max(Math.abs(point.latitude - map.cameraTarget.latitude),
                    Math.abs(point.longitude - map.cameraTarget.longitude));
        }

        private float x(LatLng point, float scale) {
            return getWidth() / 2f + (float) (point.longitude - map.cameraTarget.longitude) * scale;
        }

        private float y(LatLng point, float scale) {
            return getHeight() / 2f - (float) (point.latitude - map.cameraTarget.latitude) * scale;
        }
    }
}
