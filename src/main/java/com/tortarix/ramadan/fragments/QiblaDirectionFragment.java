/*
 * Shows the stored Qibla location and the Kaaba on a map, joined by a line, and runs a live
 * compass from the accelerometer and magnetometer. setReferenceControls runs from onCreateView and
 * does three things: it binds the views, fills in today's Gregorian and Islamic dates, and gets
 * the sensors. onResume registers this fragment for both sensors and onPause unregisters it, so
 * readings arrive only while the fragment is in the foreground. Each accepted reading turns the
 * compass image by the device heading and the needle by that heading plus the computed Qibla
 * bearing, then writes the bearing in degrees. After each processed reading, further events are
 * dropped for 300 ms.
 */
package com.tortarix.ramadan.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.SettingNamazPrayer;
import com.tortarix.ramadan.customlibraries.HijriCalendar;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment that shows the selected location and the Kaaba on a map and turns a compass image, and a
 * needle pointing at the Kaaba, using the accelerometer and magnetometer readings.
 */
public class QiblaDirectionFragment extends Fragment implements OnMapReadyCallback, SensorEventListener {

    private SensorManager mSensorManager;
    ImageView compassImage, needleImage;
    private float currentDegree = 0f;

    Sensor accelerometerSensor, magnetometerSensor;
    TextView todayDateView, islamicDateView, cityChangeView, cityView, latitudeView, longitudeView,directionView;
    /**
     * Latest raw readings from each sensor; onSensorChanged draws nothing until both have arrived
     * at least once.
     */
    float[] accelerometerValues,magnetometerValues;
    /**
     * Gate for onSensorChanged: it is cleared after each processed reading and set again by a 300
     * ms timer, so at most one reading per interval turns the views.
     */
    boolean sensorReadingEnabled = true;
    /**
     * Last compass angle actually drawn; a new angle within 5 degrees of it is replaced by it,
     * which keeps the compass from jittering.
     */
    int lastDegree=0;

    public QiblaDirectionFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_qibla_locator, container, false);
        setReferenceControls(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs once per view creation, before onResume, so mSensorManager and both sensor fields are
     * set by the time onResume registers the listener.
     */
    private void setReferenceControls(View view){

        Typeface typefaceDroid = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface typefaceAlquran = Typeface.createFromAsset(getActivity().getAssets(), "fonts/alqalam.ttf");

        try{
            // Setting Mobile Map
            SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
            // getMapAsync hands the map to onMapReady once it is ready. If the child lookup
            // returns null, this call throws, and the catch lets the rest of the screen still
            // bind, without a map.
            mapFragment.getMapAsync(this);
        }catch (NullPointerException e){

        }
        // Getting reference of Compas and needle
        compassImage =  view.findViewById(R.id.ivCompass);
        needleImage =  view.findViewById(R.id.ivNiddle);

        // Getting reference to Selected City
        cityView =  view.findViewById(R.id.tvCity);
        cityView.setTypeface(typefaceDroid);
        String cityName = Global.getStoredStringValue(getActivity(), getString(R.string.KEY_QIBLA_CITY));
        cityView.setText(cityName);

        // Getting reference to Current Data View
        todayDateView =  view.findViewById(R.id.tvDateToday);
        todayDateView.setTypeface(typefaceDroid);

        // Getting reference to Qibla Heading
        TextView tvHeading =  view.findViewById(R.id.heading1);
        tvHeading.setTypeface(typefaceAlquran);

        // Getting reference to Qibla Heading 2
        TextView tvHeading2 =  view.findViewById(R.id.heading2);
        tvHeading2.setTypeface(typefaceDroid);

        // Setting Type face to Text View
        TextView tvQiblaLocation =  view.findViewById(R.id.tvQiblaLocation);
        tvQiblaLocation.setTypeface(typefaceDroid);

        TextView tvQiblaDirection =  view.findViewById(R.id.tvQiblaDirection);
        tvQiblaDirection.setTypeface(typefaceDroid);

        TextView tvLatitude =  view.findViewById(R.id.tvHeadingLatitude);
        tvLatitude.setTypeface(typefaceDroid);

        TextView tvLongitude =  view.findViewById(R.id.tvHeadingLongitude);
        tvLongitude.setTypeface(typefaceDroid);

        // Getting reference to Islamic Data View
        islamicDateView =  view.findViewById(R.id.tvDateIslamic);
        islamicDateView.setTypeface(typefaceDroid);

        // Getting reference to City Change TextView
        cityChangeView =  view.findViewById(R.id.tvCityChange);
        cityChangeView.setTypeface(typefaceDroid);

        // Getting reference to Latitude TextView
        latitudeView =  view.findViewById(R.id.tvLatitude);
        latitudeView.setTypeface(typefaceDroid);

        // Getting reference to Longitude TextView
        longitudeView =  view.findViewById(R.id.tvLongitude);
        longitudeView.setTypeface(typefaceDroid);

        // Getting reference to Direction View
        directionView =  view.findViewById(R.id.tvDirection);
        directionView.setTypeface(typefaceDroid);

        // Setting Current date
        SimpleDateFormat postFormater = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
        String newDateStr = postFormater.format(Calendar.getInstance().getTime());
        todayDateView.setText(newDateStr);

        // Setting Islamic date
        Calendar calendar = Calendar.getInstance();
        // A computed Hijri date is shown first; the next block may replace it.
        islamicDateView.setText(HijriCalendar.getSimpleDate(calendar));

        int userCalcMethod = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALC_METHOD));
        // With calculation method 1 and a non-empty stored Islamic date, the stored string is
        // shown instead of the computed one.
        if (userCalcMethod == 1 && !Global.getStoredStringValue(getActivity(), getActivity().getString(R.string.KEY_ISLAMIC_DATE)).isEmpty()){
            String islamicDate = Global.getStoredStringValue(getActivity(), getActivity().getString(R.string.KEY_ISLAMIC_DATE));
            islamicDateView.setText(islamicDate);
        }

        cityChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SettingNamazPrayer with screen_move set to 1. The latitude and longitude
                // are re-read from storage on every sensor reading. The city label and the map,
                // however, are filled only when the view and the map are set up.
                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", 1);
                startActivity(intent);
            }
        });

        // Sensor Initialization
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Either sensor may be null on a device without it; then the matching stored reading never
        // arrives and the compass and needle stay still.
        accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Sharing
        ImageView shareView =  view.findViewById(R.id.ivShare);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.showSharingWindow(shareView,getActivity(),Constants.SHARING_DESCRIPTION_QIBLA_PAGE);
            }
        });


    }

    /**
     * Adding Kaaba and current location marker to the map and moving the camera view
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        if (googleMap != null){

            try{

                // Getting Selected location

                String selectedLatitude = Global.getStoredStringValue(getActivity(), getString(R.string.KEY_QIBLA_LATITUDE));
                // Falls back to a point in Saudi Arabia when nothing is stored. onSensorChanged
                // uses the same fallback for the bearing, so the map and the needle agree.
                if (selectedLatitude.isEmpty())
                    selectedLatitude = "23.8859"; // Default value is for Saudi Arabia
                String selectedLongitude = Global.getStoredStringValue(getActivity(), getString(R.string.KEY_QIBLA_LONGITUDE));
                if (selectedLongitude.isEmpty())
                    selectedLongitude = "45.0792"; // Default value is for Saudi Arabia

                // Setting Latitude & Longitude Text Views
                latitudeView.setText(selectedLatitude);
                longitudeView.setText(selectedLongitude);

                // Current location and Kaaba location
                LatLng currentLocation = new LatLng(Double.parseDouble(selectedLatitude),Double.parseDouble(selectedLongitude));
                // The same Kaaba coordinates are used in the bearing formula in onSensorChanged.
                LatLng kabaLocation = new LatLng(21.4225,39.8262);

                // Adding Markers
                googleMap.addMarker(new MarkerOptions().position(currentLocation));
                googleMap.addMarker(new MarkerOptions().position(kabaLocation).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_kaaba)));

                // Moving camera to center of current location
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));

                // Drawing Poly lines between current location and Kaaba Location
                googleMap.addPolyline((new PolylineOptions())
                        .add(currentLocation, kabaLocation).width(5).color(Color.GRAY));

            }catch (NullPointerException e){

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A single call removes the listener from both sensors, so no readings arrive while the
        // fragment is paused.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both sensors deliver at the UI rate; the 300 ms gate in onSensorChanged further thins
        // what is actually drawn.
        mSensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(this, magnetometerSensor, SensorManager.SENSOR_DELAY_UI);
    }
    @Override
    public void onSensorChanged(SensorEvent event) {

        // Events that arrive while the gate is closed are dropped whole, so neither stored reading
        // is updated by them.
        if (sensorReadingEnabled) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                magnetometerValues = event.values;
            }
            if (accelerometerValues != null && magnetometerValues != null) {
                float R[] = new float[9];
                float I[] = new float[9];
                // getRotationMatrix returns false when gravity is too small, for example in free
                // fall; then nothing turns, but the gate below still closes.
                boolean success = SensorManager.getRotationMatrix(R, I, accelerometerValues, magnetometerValues);
                if (success) {
                    float orientation[] = new float[3];
                    SensorManager.getOrientation(R, orientation);
                    currentDegree = orientation[0];
                    float azimuth = event.values[0];
                    azimuth = Math.round(azimuth);
                    // orientation[0] is the azimuth in radians, from -π to π. Converting it to
                    // degrees and negating it gives the turn the compass image needs to keep north
                    // up. Example: 0.5 rad becomes -28.6.
                    currentDegree = -orientation[0] * 360 / (2 * 3.14159f);

                    // The cast truncates toward zero, so -28.6 becomes -28.
                    int currentDegreeInt = (int) currentDegree;

                    // A new angle 1 to 5 degrees from lastDegree is replaced by lastDegree, which
                    // stays put. Any other change, including 0, becomes the new lastDegree.
                    // Example: with lastDegree 40, a reading of 43 draws 40, while 47 draws 47 and
                    // stores it.
                    if (lastDegree == (currentDegreeInt-1) ||
                            lastDegree == (currentDegreeInt-2) ||
                            lastDegree == (currentDegreeInt-3) ||
                            lastDegree == (currentDegreeInt-4) ||
                            lastDegree == (currentDegreeInt-5) ||

                            lastDegree == (currentDegreeInt+1) ||
                            lastDegree == (currentDegreeInt+2) ||
                            lastDegree == (currentDegreeInt+3) ||
                            lastDegree == (currentDegreeInt+4) ||
                            lastDegree == (currentDegreeInt+5)){

                        currentDegreeInt = lastDegree;

                    }else{
                        lastDegree = currentDegreeInt;
                    }

                    // Create a rotation animation (reverse turn degree degrees)
                    RotateAnimation ra = new RotateAnimation(
                            currentDegreeInt,
                            currentDegreeInt,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);

                    // how long the animation will take place
                    ra.setDuration(1);

                    // keep the end state of the animation
                    ra.setFillAfter(true);

                    // Start the animation
                    compassImage.startAnimation(ra);

                    // The Qibla: the great-circle initial bearing from the stored place (the map's
                    // default when none is stored) to the Kaaba, in degrees from north.
                    String latitude = Global.getStoredStringValue(getActivity(), getString(com.tortarix.ramadan.R.string.KEY_QIBLA_LATITUDE));
                    String longitude = Global.getStoredStringValue(getActivity(), getString(com.tortarix.ramadan.R.string.KEY_QIBLA_LONGITUDE));
                    // Each stored value falls back on its own to the same default as onMapReady.
                    double fromLatitude = Math.toRadians(latitude.isEmpty() ? 23.8859 : Double.parseDouble(latitude));
                    double kaabaLatitude = Math.toRadians(21.4225);
                    double toKaaba = Math.toRadians(39.8262 - (longitude.isEmpty() ? 45.0792 : Double.parseDouble(longitude)));
                    // Example with the defaults: the longitude gap is 39.8262 - 45.0792 = -5.253
                    // degrees, and atan2(-0.0852, -0.0415) gives about -116 degrees. atan2 keeps
                    // the result between -180 and 180, so the bearing can be negative here.
                    int qibla = (int) Math.round(Math.toDegrees(Math.atan2(Math.sin(toKaaba) * Math.cos(kaabaLatitude),
                            Math.cos(fromLatitude) * Math.sin(kaabaLatitude) - Math.sin(fromLatitude) * Math.cos(kaabaLatitude) * Math.cos(toKaaba))));

                    // The needle turns with the compass and on by the Qibla's bearing, so it points
                    // at the Kaaba.
                    RotateAnimation needle = new RotateAnimation(currentDegreeInt + qibla, currentDegreeInt + qibla,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // A duration of 1 ms with fillAfter makes the animation act as an instant,
                    // lasting rotation, the same as for the compass image.
                    needle.setDuration(1);
                    needle.setFillAfter(true);
                    needleImage.startAnimation(needle);

                    int direction = qibla;
                    // Shifts a negative bearing into 0 to 359; for example, -45 becomes 315.
                    direction = (direction + 360) % 360;
                    // With the default location, the bearing of -116 is shown as 244.
                    directionView.setText(Integer.toString(direction));

                    currentDegree = -azimuth;
                }
                // The gate closes even when the rotation matrix failed, so the next attempt also
                // waits 300 ms.
                sensorReadingEnabled = false;
                // onTick does nothing; the only effect of the timer is onFinish reopening the
                // gate.
                new CountDownTimer(300,300) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        sensorReadingEnabled = true;
                    }
                }.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
