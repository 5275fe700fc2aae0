package com.tortarix.ramadan.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * Gets the device's location once through LocationManager: the newest last known fix of an
 * enabled provider, else a single fresh update. Without the location permission it asks for it
 * and reports an error.
 */
public class SimpleLocationGetter {

    /**
     * Receives the location, or the reason there is none.
     */
    public interface OnLocationGetListener {
        void onLocationReady(Location location);

        void onError(String error);
    }

    private final Activity activity;
    private final OnLocationGetListener listener;

    /**
     * Throws IllegalStateException when there is no activity (a fragment no longer attached).
     */
    public SimpleLocationGetter(Activity activity, OnLocationGetListener listener) {
        // Failing here keeps a detached fragment from building a getter that would fail later,
        // inside a system callback.
        if (activity == null) {
            throw new IllegalStateException("No activity to get the location for");
        }
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Reports the location through the listener: at once when a provider has a last known fix,
     * later when a single update arrives; onError when the permission is missing (it is asked
     * for) or no enabled provider can give a fix.
     */
    public void getLastLocation() {
        // The permission request answers later, so onError is reported at once. The caller has to
        // call again once the permission is granted.
        if (!Global.hasPermissions(activity, Global.PERMISSIONS_LOCATION)) {
            ActivityCompat.requestPermissions(activity, Global.PERMISSIONS_LOCATION, Global.PERMISSION_LOC);
            listener.onError("Location permission not granted");
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            listener.onError("No location service");
            return;
        }
        try {
            // Only enabled providers are returned. An empty list falls through to the error below.
            List<String> providers = manager.getProviders(true);
            Location best = null;
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time wins; on equal times the provider listed first is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                listener.onLocationReady(best);
                return;
            }
            // Only one provider is asked: the first one that is not passive. No timeout is set, so
            // the listener hears nothing until a fix arrives or that provider is switched off.
            for (String provider : providers) {
                // the passive provider only passes on other apps' fixes
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // The main looper delivers the callback on the main thread.
                    manager.requestSingleUpdate(provider, new SingleUpdate(), Looper.getMainLooper());
                    return;
                }
            }
            listener.onError("No location provider is enabled");
        } catch (SecurityException e) {
            listener.onError("Location permission not granted");
        }
    }

    /**
     * Hands the single fresh fix to the listener; a provider switched off meanwhile is an error.
     */
    private class SingleUpdate implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationReady(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
            listener.onError("Location provider " + provider + " was switched off");
        }
    }
}
