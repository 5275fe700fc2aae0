package com.tortarix.ramadan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.tortarix.ramadan.utils.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import webhost.ContentServer;

/**
 * The host's part of running the app under Robolectric, shared by the start (AppStart) and the
 * tests: the content server replacement with the code's URL settings pointed at it, WorkManager,
 * the location permission, a last-known fix and Geocoder's address for it, and media info so that
 * MediaPlayer plays.
 */
public final class Host {
    /**
     * Kept for the whole run of the test JVM: started at most once, then reused by every later
     * test.
     */
    private static ContentServer server;
    /** The activities the device shows now, resumed and not yet paused. */
    private static final List<Activity> shown = new ArrayList<>();

    private Host() {
    }

    /** Starts the content server (once) and points the code's URL settings at it. */
    public static ContentServer startContentServer() {
        if (server == null) {
            server = ContentServer.start();
        }
        // The URL settings are rewritten on every call, even with the server already running, so a
        // test that pointed one of them elsewhere gets them back by calling this again.
        String url = server.url();
        Constants.BASE_URL = url + "GetData.asmx/";
        Constants.GET_ENGLISH_RECIPES = url + "GetHWData.asmx/GetEnglishRecipes?catid=";
        Constants.GET_URDU_RECIPES = url + "GetHWData.asmx/GetRecipes?catid=";
        Constants.CatRecipeDetail = url + "GetHWData.asmx/GetRecipeDetail?RID=";
        Constants.GET_ISLAMIC_EVENT = url + "IslamicEvents.json";
        Constants.GET_ALL_POPULAR_NAAT = url + "PNaats.aspx";
        return server;
    }

    /**
     * The device: its clock's time zone, WorkManager running its work at once, the location
     * permission granted, a GPS fix at lat/lng that Geocoder names city, country, and media info
     * for every data source.
     */
    public static void prepareDevice(String timeZone, double lat, double lng, String city, String country) {
        // Set first, so the app reads its dates and times in this zone from the start.
        TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
        Application app = RuntimeEnvironment.getApplication();
        // Both executors run each task at once on the calling thread, so the app's work never
        // waits on a background thread; setDelegate makes WorkManager hand out this instance.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(Runnable::run), true));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setLocality(city);
        address.setCountryName(country);
        // Static and read by HostGeocoder; each call replaces the address the test before set.
        HostGeocoder.address = address;

        // Every data source reports a 60 000 ms track that is prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        // Emptied so that leaveShownActivities never pauses an activity of an earlier test.
        shown.clear();
        // Only resume and pause matter here: together they bound the time an activity is shown.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                shown.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                shown.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Pauses each activity still shown, as the device does when the user leaves it, at a test's
     * end: Home's once-a-second countdown, which runs on a thread of its own, stops with it, so
     * none of its updates reaches the main looper while the next test is set up.
     */
    public static void leaveShownActivities() {
        // Iterates a copy, because each pause reaches onActivityPaused, which removes the activity
        // from shown while the loop runs.
        for (Activity activity : new ArrayList<>(shown)) {
            ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(activity);
        }
        // Emptied even for an activity whose pause went unreported, so the next test starts with
        // none shown.
        shown.clear();
    }

    /**
     * Runs the main looper for the given time, its clock moving with the real one, so that what
     * other threads post to it and what it posts to itself with a delay (layout frames) both run.
     */
    public static void runMainLooper(long millis) throws InterruptedException {
        // Runs in steps of 20 ms of looper clock, each followed by 20 ms of real sleep. 500 ms
        // gives 25 steps, a value that is not a multiple of 20 rounds up (30 runs 40 ms), and 0 or
        // less runs nothing.
        for (long passed = 0; passed < millis; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The device's geocoder: it names every place with the address the host set. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so the app goes on to ask it for the place.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // maxResults and the coordinates are ignored; with no address set the answer is an
            // empty list, never null.
            return address == null ? new ArrayList<>() : Collections.singletonList(address);
        }
    }
}
