/*
 * Static helpers for a prayer-time app whose only shared state is the default SharedPreferences,
 * read and written through the store* and getStored* methods. Prayer times start from the stored
 * coordinates, time zone and method keys, which go into NamazTimeLibrary. The results then pass
 * through addMinute and addHour as 12-hour "hh:mm a" strings. Those strings are joined to "dd MMM
 * yyyy " date prefixes so that convertStringTimeToDate can turn them into Dates.
 * setPrayerTimesAlarmNew and setRamadanTimesAlarmNew use those lists to arm at most one
 * AlarmManager alarm per call, under broadcast request codes 0 and 1, and store the event name and
 * text. ByDefaultSettings seeds the keys the rest reads; the other methods cover geocoding,
 * dialogs, sharing, ads, media progress and zip extraction.
 */
package com.tortarix.ramadan.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.alaramservices.AlarmReceiver;
import com.tortarix.ramadan.alaramservices.AlarmReceiverRamadan;
import com.tortarix.ramadan.alaramservices.NotificationDismissedReceiver;
import com.tortarix.ramadan.customlibraries.HijriCalendar;
import com.tortarix.ramadan.customlibraries.NamazTimeLibrary;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.NawafilTime;
import com.tortarix.ramadan.models.NextPrayerTime;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Global {
    /**
     * Holds the same two location permissions as PERMISSIONS_LOCATION; either array can be passed
     * as the varargs of hasPermissions.
     */
    public static String[] PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    public static String[] PERMISSIONS_LOCATION = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    public static String[] PERMISSIONS_MEDIA = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Request codes for permission prompts. PERMISSION_ALL and PERMISSION_LOC both equal 1, so a
     * result handler cannot tell those two requests apart by code alone.
     */
    public static int PERMISSION_ALL = 1;
    public static int PERMISSION_LOC = 1;
    public static int PERMISSION_MD = 2;
    public static int PERMISSION_MD_ADAPTER = 3;

    public static int TIMEOUT = 30000;
    /**
     * 23 hours plus 50 minutes, which is 1430 minutes, ten minutes short of a full day.
     */
    public static int CACHE_VALID_MINUTES = 23 * 60 + 50;
    /**
     * Static, so every caller that assigns or reads it shares one player instance for the life of
     * the process.
     */
    public static MediaPlayer mPlayer;

    /**
     * Unlike the blocks in ByDefaultSettings, no existence check guards these writes, so every
     * call resets all four ad keys to 0.
     */
    public static void ByDefaultAdsSettings(Context context) {
        Global.storeIntegerValue(context, context.getString(R.string.KEY_ADS_QIBLA), 0);
        Global.storeIntegerValue(context, context.getString(R.string.KEY_ADS_PRAYER), 0);
        Global.storeIntegerValue(context, context.getString(R.string.KEY_ADS_SEHRO_IFTAR), 0);
        Global.storeIntegerValue(context, context.getString(R.string.KEY_ADS_NAAT), 0);
    }

    /**
     * Each block runs only while its marker key is missing. Presence, not value, stops a rerun, so
     * the 0 stored under KEY_DB_FIX still counts as done. SharedPreferences.apply updates the
     * in-memory map at once, so the storeKeyExist checks in later blocks see earlier writes
     * immediately.
     */
    public static void ByDefaultSettings(Context context) {
        // On a first install this block and the next both run in order, so isArabic is stored true
        // here and then overwritten with false, and KEY_AZAN_SOUND is written as 10 twice. An
        // install that already has KEY_BY_DEFAULT but lacks KEY_DB_FIX gets only the second block.
        if (!Global.storeKeyExist(context, context.getString(R.string.KEY_BY_DEFAULT))) {
            Global.storeIntegerValue(context, context.getString(R.string.KEY_FAJAR_SOUND), 0);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_SUNRISE_SOUND), 1);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_DOHAR_SOUND), 0);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_ASAR_SOUND), 0);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_SOUND_MAGRIB), 0);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_ISHA_SOUND), 0);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_CALC_METHOD), 4);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_SEHAR_SOUND), 1);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_IFTAR_SOUND), 1);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_SEHAR_NOTIFICATION), 1);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_IFTAR_NOTIFICATION), 1);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_AZAN_SOUND), 10);
            Global.storeBooleanValue(context, context.getString(R.string.isArabic), true);
            Global.storeBooleanValue(context, context.getString(R.string.isTranslate), false);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_DAY_LIGHT), 0);
            Global.storeBooleanValue(context, context.getString(R.string.KEY_CUSTOM_COMPASS), false);
            Global.storeStringValue(context, context.getString(R.string.KEY_NAAT_URL), "http://naats.example/naats/");
            // The marker is written last in the block, so its presence means every default above
            // has already been put into the preferences.
            Global.storeIntegerValue(context, context.getString(R.string.KEY_BY_DEFAULT), 1);
        }
        if (!Global.storeKeyExist(context, context.getString(R.string.KEY_DB_FIX))) {
            Global.storeBooleanValue(context, context.getString(R.string.isArabic), false);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_PRE_SEHAR_NOTIFICATION), -20);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_PRE_IFTAR_NOTIFICATION), -20);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_AZAN_SOUND), 10);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_DB_FIX), 0);
        }
        if (!Global.storeKeyExist(context, context.getString(R.string.KEY_ISLAMIC_DATE))) {
            // An empty value makes getCalendarAddition skip its date arithmetic and store an
            // addition of 0.
            Global.storeStringValue(context, context.getString(R.string.KEY_ISLAMIC_DATE), "");
        }
        if (!Global.storeKeyExist(context, context.getString(R.string.KEY_RAMANDAN_DATE))) {
            // The default start date must parse with the "dd MMMMM yyyy" pattern that
            // getRamadanCalendar applies; a stored value that fails to parse makes that method
            // return an empty list.
            Global.storeStringValue(context, context.getString(R.string.KEY_RAMANDAN_DATE), "6 May 2018");
        }
    }

    private static boolean CheckLeap(int year) {
        // Gregorian leap rule: 2024 gives true, 1900 gives false because it divides by 100 but not
        // by 400, and 2000 gives true.
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }


    public static String NumberFormatterByCommas(double number) {
        // DecimalFormat(String) uses the default locale, so the grouping separator varies by
        // device. With no fraction digits the value is rounded half-even: 1234567.5 gives
        // "1,234,568" and 2.5 gives "2".
        return new DecimalFormat("#,###,###").format(number);
    }

    public static String ShareTortarixInAll(String title) {
        // showSharingWindow passes an empty title, so in that use the result starts with the two
        // newlines appended next.
        String shareBody = title;
        shareBody = shareBody + "\n\nDownload Tortarix App Now";
        shareBody = shareBody + "\n Android : https://app.example/an";
        shareBody = shareBody + "\n iOS : https://app.example/ios";
        shareBody = shareBody + "\n Web : https://app.example";
        return shareBody;
    }

    public static String addHour(String date, int hour) {
        String newTime = "";
        try {
            // Only the time of day is parsed, so the Date lands on the epoch day and any date
            // change caused by the addition is dropped when formatting: adding 1 hour to "11:30
            // PM" gives "12:30 AM".
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            Date d = dateFormat.parse(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.HOUR, hour);
            newTime = dateFormat.format(cal.getTime());
        } catch (Exception e) {
        }
        // Unparseable or empty input leaves newTime empty, so callers receive "" rather than an
        // exception.
        return newTime;
    }

    public static String addMinute(String date, int minute) {
        String newTime = "";
        try {
            // Example: "05:11 AM" with -1 gives "05:10 AM", and "12:00 AM" with -1 wraps to "11:59
            // PM" because the day is not part of the output.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            Date d = dateFormat.parse(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.MINUTE, minute);
            newTime = dateFormat.format(cal.getTime());
        } catch (Exception e) {
        }
        // On a parse failure this returns ""; a caller that appends it to a date prefix then holds
        // text that convertStringTimeToDate cannot parse.
        return newTime;
    }

    public static String addOneDay(String date, int day) {
        String newTime = "";
        try {
            // The output pattern holds only hh:mm a, so the days added through DAY_OF_WEEK never
            // appear in the result, and a parseable input usually comes back with the same clock
            // time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            Date d = dateFormat.parse(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.DAY_OF_WEEK, day);
            newTime = dateFormat.format(cal.getTime());
        } catch (Exception e) {
        }
        return newTime;
    }

    public static String byte2HexFormatted(byte[] arr) {
        // Each byte becomes two uppercase hex digits, with colons between bytes, so n bytes give
        // 3n-1 characters and an empty array gives "".
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so (byte)0xAB becomes "ffffffab"
            // and the substring below keeps its last two digits; a single digit such as "5" is
            // padded to "05".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    public static String calculatePercentageMRFP(double finalPrice, double mrp) {
        int percentage = 0;
        if (finalPrice > 0 && mrp > 0) {
            // Discount of finalPrice against mrp as a whole percent: mrp 200 and final 150 give
            // round(50 / 200 * 100) = 25, returned as "25". If either price is zero or negative
            // the result is "0", and a final price above mrp gives a negative value.
            percentage = (int) (Math.round(((mrp - finalPrice) / mrp) * 100));
        }
        return String.valueOf(percentage);
    }

    public static double calculatePercentagePrice(int currentPrice, double percentage) {
        // Returns that percent of currentPrice: 10 percent of 250 gives 25.0.
        return percentage / 100.0 * currentPrice;
    }

    public static void cancelAlarmNew(Context context) {
        // For cancel to find the alarm, this PendingIntent must match the one startAlarmNew built,
        // with the same receiver class and request code 0. The Ramadan alarm uses request code 1
        // and is left alone.
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(contentIntent);
        }
    }

    public static void cancelAlarmRamadanNew(Context context) {
        // Uses the same request code 1 as startAlarmRamadanNew, so only the Ramadan alarm is
        // cancelled.
        Intent intent = new Intent(context, AlarmReceiverRamadan.class);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 1, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(contentIntent);
        }
    }

    /**
     * Computes prayer times for the day held in cal with the same pipeline changePrayerTime uses
     * for today. Entries follow the order of the offsets comment below (Fajr, Sunrise, Dhuhr, Asr,
     * Sunset, Maghrib, Isha), and callers read indices 0, 1, 2, 3, 5 and 6. Any exception, such as
     * NumberFormatException from a malformed stored coordinate, is swallowed and an empty list
     * comes back, which callers detect by its size.
     */
    public static ArrayList<String> changeNextPrayerTime(Context context, Calendar cal) {
        ArrayList<String> prayerTimes = new ArrayList<>();
        ArrayList<String> hourAdjustedList = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        try {
            NamazTimeLibrary namazLib = new NamazTimeLibrary();
            namazLib.setTimeFormat(namazLib.Time12);
            // Missing keys read as 0, so both methods fall back to 0 until something stores them;
            // ByDefaultSettings seeds KEY_CALC_METHOD with 4 but never writes KEY_FIQAH.
            int calcMethod = getStoredIntegerValue(context, context.getString(R.string.KEY_CALC_METHOD));
            int juristicMethod = getStoredIntegerValue(context, context.getString(R.string.KEY_FIQAH));
            int sunriseMinutes = 0;
            namazLib.setCalcMethod(calcMethod);
            namazLib.setAsrJuristic(juristicMethod);
            namazLib.setAdjustHighLats(namazLib.AngleBased);
            int[] offsets = {0, 0, 0, 0, 0, 0, 0}; // {Fajr,Sunrise,Dhuhr,Asr,Sunset,Maghrib,Isha}
            namazLib.tune(offsets);
            double longitude = 0,latitude = 0;
            String strLatitude = getStoredStringValue(context,context.getString(R.string.KEY_LATITUDE));
            // getStoredStringValue returns "" for a missing key, so an empty string means no
            // location has been stored and the fixed fallback values here and below are used. Any
            // other text must parse as a double, or the method returns an empty list.
            if(strLatitude.isEmpty()){
                latitude = 23.8859;
            }else{
                latitude = Double.parseDouble(strLatitude);
            }

            String strlongitude = getStoredStringValue(context,context.getString(R.string.KEY_LONGITUDE));
            if(strlongitude.isEmpty()){
                longitude = 45.0792;
            }else{
                longitude = Double.parseDouble(strlongitude);
            }

            String strTimezone = getStoredStringValue(context,context.getString(R.string.KEY_TIMEZONE));
            double timezone = 0;
            if(strTimezone.isEmpty()){
                timezone = 3;
            }else{
                timezone = Double.parseDouble(strTimezone);
            }

            // Whole hours written by checkDST; 0 means no daylight shift.
            int dayLightHours = getStoredIntegerValue(context, context.getString(R.string.KEY_DAY_LIGHT));
            prayerTimes = namazLib.getPrayerTimes(cal, latitude, longitude, timezone);
            if (prayerTimes != null && prayerTimes.size() > 0) {
                for (int i = 0; i < prayerTimes.size(); i++) {
                    String lastAdjustedDate = "";
                    // A library entry that is not in "hh:mm a" form turns into "" here, because
                    // addMinute swallows its parse error.
                    if (i == 1) {
                        lastAdjustedDate = addMinute(prayerTimes.get(i), sunriseMinutes);
                    } else {
                        lastAdjustedDate = addMinute(prayerTimes.get(i), 1);
                    }
                    list.add(lastAdjustedDate);
                }
            }
            // With dayLightHours 0 the minute-adjusted list is returned. Otherwise every entry is
            // moved by the stored hours, so "05:12 AM" with 1 becomes "06:12 AM", and a shift past
            // midnight wraps within the 12-hour text.
            if (dayLightHours == 0)
                return list;
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String lastAdjustedDate = addHour(list.get(i), dayLightHours);
                    hourAdjustedList.add(lastAdjustedDate);
                }
            }
        } catch (Exception ex) {

        }
        return hourAdjustedList;
    }

    /**
     * Today's times, read fresh from preferences on each call; both alarm schedulers call this
     * together with changePrayerTimeAddOneDay. On any failure the result is an empty list.
     */
    public static ArrayList<String> changePrayerTime(Context context) {
        ArrayList<String> prayerTimes = new ArrayList<>();
        ArrayList<String> hourAdjustedList = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        try {
            NamazTimeLibrary namazLib = new NamazTimeLibrary();
            namazLib.setTimeFormat(namazLib.Time12);
            int calcMethod = getStoredIntegerValue(context, context.getString(R.string.KEY_CALC_METHOD));
            int juristicMethod = getStoredIntegerValue(context, context.getString(R.string.KEY_FIQAH));
            int sunriseMinutes = 0;
            namazLib.setCalcMethod(calcMethod);
            namazLib.setAsrJuristic(juristicMethod);
            namazLib.setAdjustHighLats(namazLib.AngleBased);
            int[] offsets = {0, 0, 0, 0, 0, 0, 0}; // {Fajr,Sunrise,Dhuhr,Asr,Sunset,Maghrib,Isha}
            namazLib.tune(offsets);
            // The current instant supplies the date, while the location's timezone value goes to
            // the library as a separate argument.
            Date currentDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            double longitude = 0,latitude = 0;
            String strLatitude = getStoredStringValue(context,context.getString(R.string.KEY_LATITUDE));
            if(strLatitude.isEmpty()){
                latitude = 23.8859;
            }else{
                latitude = Double.parseDouble(strLatitude);
            }

            String strlongitude = getStoredStringValue(context,context.getString(R.string.KEY_LONGITUDE));
            if(strlongitude.isEmpty()){
                longitude = 45.0792;
            }else{
                longitude = Double.parseDouble(strlongitude);
            }

            String strTimezone = getStoredStringValue(context,context.getString(R.string.KEY_TIMEZONE));
            double timezone = 0;
            if(strTimezone.isEmpty()){
                timezone = 3;
            }else{
                timezone = Double.parseDouble(strTimezone);
            }

            int dayLightHours = getStoredIntegerValue(context, context.getString(R.string.KEY_DAY_LIGHT));
            prayerTimes = namazLib.getPrayerTimes(cal, latitude, longitude, timezone);
            if (prayerTimes != null && prayerTimes.size() > 0) {
                for (int i = 0; i < prayerTimes.size(); i++) {
                    String lastAdjustedDate = "";
                    // Sunrise, index 1, is shifted by sunriseMinutes, which is 0. Every other time
                    // gets one extra minute. For example, a Fajr of "05:11 AM" becomes "05:12 AM".
                    if (i == 1) {
                        lastAdjustedDate = addMinute(prayerTimes.get(i), sunriseMinutes);
                    } else {
                        lastAdjustedDate = addMinute(prayerTimes.get(i), 1);
                    }
                    list.add(lastAdjustedDate);
                }
            }
            if (dayLightHours == 0)
                return list;
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String lastAdjustedDate = addHour(list.get(i), dayLightHours);
                    hourAdjustedList.add(lastAdjustedDate);
                }
            }
        } catch (Exception ex) {

        }
        return hourAdjustedList;
    }

    /**
     * Tomorrow's times, which the alarm schedulers fall back to once every enabled event of today
     * has passed.
     */
    public static ArrayList<String> changePrayerTimeAddOneDay(Context context) {
        ArrayList<String> prayerTimes = new ArrayList<>();
        ArrayList<String> hourAdjustedList = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();
        try {
            NamazTimeLibrary namazLib = new NamazTimeLibrary();
            namazLib.setTimeFormat(namazLib.Time12);
            int calcMethod = getStoredIntegerValue(context, context.getString(R.string.KEY_CALC_METHOD));
            int juristicMethod = getStoredIntegerValue(context, context.getString(R.string.KEY_FIQAH));
            int sunriseMinutes = 0;
            namazLib.setCalcMethod(calcMethod);
            namazLib.setAsrJuristic(juristicMethod);
            namazLib.setAdjustHighLats(namazLib.AngleBased);
            int[] offsets = {0, 0, 0, 0, 0, 0, 0}; // {Fajr,Sunrise,Dhuhr,Asr,Sunset,Maghrib,Isha}
            namazLib.tune(offsets);
            Date currentDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            // Calendar.DATE addition rolls months and years, so the last day of December becomes
            // January 1 of the next year.
            cal.add(Calendar.DATE, 1);
            double longitude = 0,latitude = 0;
            String strLatitude = getStoredStringValue(context,context.getString(R.string.KEY_LATITUDE));
            if(strLatitude.isEmpty()){
                latitude = 23.8859;
            }else{
                latitude = Double.parseDouble(strLatitude);
            }

            String strlongitude = getStoredStringValue(context,context.getString(R.string.KEY_LONGITUDE));
            if(strlongitude.isEmpty()){
                longitude = 45.0792;
            }else{
                longitude = Double.parseDouble(strlongitude);
            }

            String strTimezone = getStoredStringValue(context,context.getString(R.string.KEY_TIMEZONE));
            double timezone = 0;
            if(strTimezone.isEmpty()){
                timezone = 3;
            }else{
                timezone = Double.parseDouble(strTimezone);
            }

            int dayLightHours = getStoredIntegerValue(context, context.getString(R.string.KEY_DAY_LIGHT));
            prayerTimes = namazLib.getPrayerTimes(cal, latitude, longitude, timezone);
            if (prayerTimes != null && prayerTimes.size() > 0) {
                for (int i = 0; i < prayerTimes.size(); i++) {
                    String lastAdjustedDate = "";
                    if (i == 1) {
                        lastAdjustedDate = addMinute(prayerTimes.get(i), sunriseMinutes);
                    } else {
                        lastAdjustedDate = addMinute(prayerTimes.get(i), 1);
                    }
                    list.add(lastAdjustedDate);
                }
            }
            // Whenever any daylight offset is stored, each time here moves by exactly one hour
            // whatever the stored count, whereas changePrayerTime moves by dayLightHours.
            if (dayLightHours == 0)
                return list;
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String lastAdjustedDate = addHour(list.get(i), 1);
                    hourAdjustedList.add(lastAdjustedDate);
                }
            }
        } catch (Exception ex) {

        }
        return hourAdjustedList;
    }

    /**
     * getDSTSavings is in milliseconds, so 3600000 becomes 1 hour; a zone without DST, or not in
     * daylight time now, gives 0. On change, the new value is stored and KEY_FIRST_TIME_ALERT is
     * reset to 0. Always returns true.
     */
    public static boolean checkDST(Context context) {
        TimeZone tz = TimeZone.getDefault();
        int newOffset = tz.inDaylightTime(new Date()) ? tz.getDSTSavings() / (1000 * 3600) : 0;
        int dayLightHours = getStoredIntegerValue(context, context.getString(R.string.KEY_DAY_LIGHT));
        if (dayLightHours != newOffset) {
            Global.storeIntegerValue(context, context.getString(R.string.KEY_DAY_LIGHT), newOffset);
            Global.storeIntegerValue(context, context.getString(R.string.KEY_FIRST_TIME_ALERT), 0);
        }
        return true;
    }

    /**
     * Reports whether the given "dd MMM yyyy HH:mm" time lies no more than eventTime minutes
     * before now. Both sides are minute-truncated text parsed with the same 24-hour pattern, so
     * seconds never matter. Example: date 10:00, now 10:25 and eventTime 30 give 25, true; at
     * 10:31 the difference is 31, false. For a non-negative eventTime, a date in the future gives
     * a negative difference and so also returns true. Empty or unparseable input returns false.
     */
    public static boolean checkTiming(String date, int eventTime) {
        boolean flag = false;
        if (date.isEmpty()) {
            return flag;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
            Date d1 = sdf.parse(date);
            String currentDTOnly = currentDateTimeOnly();
            Date d2 = sdf.parse(currentDTOnly);
            // Milliseconds become whole minutes by two integer divisions, each truncating toward
            // zero.
            long difference = (d2.getTime() - d1.getTime()) / 1000;
            difference = difference / 60;
            // Within eventTime minutes of the given time
            if (difference <= eventTime) {
                flag = true;
            }
        } catch (ParseException e) {
        }
        return flag;
    }

    public static void clearAllFragments(FragmentActivity context) {
        // With a null name and POP_BACK_STACK_INCLUSIVE every entry is popped, including those
        // added by moveFromOneFragmentToAnother; the pop is queued and runs asynchronously.
        context.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static void clearNotifications(Context context) {
        try {
            // cancelAll removes every notification this app has posted, including id 1 from
            // setOreoPlusNotification.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.cancelAll();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Parses "dd MMM yyyy hh:mm a". Callers build that shape by appending an addMinute result to
     * currentDateOnly or currentDateAddOneDayOnly, whose trailing space separates the two parts.
     * If parsing fails, cal stays null and the return statement throws NullPointerException to the
     * caller; the two alarm schedulers absorb that in their outer catch and arm nothing.
     */
    public static Date convertStringTimeToDate(String date) {
        Date convertedDate;
        Calendar cal = null;
        try {
            convertedDate = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).parse(date);
            cal = Calendar.getInstance();
            cal.setTime(convertedDate);
        } catch (Exception e) {
        }
        return cal.getTime();
    }

    /**
     * Same as convertStringTimeToDate but with five month letters. When parsing, SimpleDateFormat
     * accepts both full and abbreviated month names whatever the letter count, so the "dd MMM"
     * text built by getNawafilPrayerTime still parses.
     */
    public static Date convertStringTimeToDateQuarter(String date) {
        Date convertedDate;
        Calendar cal = null;
        try {
            convertedDate = new SimpleDateFormat("dd MMMMM yyyy hh:mm a", Locale.US).parse(date);
            cal = Calendar.getInstance();
            cal.setTime(convertedDate);
        } catch (Exception e) {
        }
        return cal.getTime();
    }


    private static PendingIntent createOnDismissedIntent(Context context, int notificationId) {

        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        // The request code equals notificationId, so each notification id gets its own delete
        // PendingIntent, and the extra carries that id to NotificationDismissedReceiver.
        intent.putExtra("com.my.app.notificationId", notificationId);

        return PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, 0);
    }


    /**
     * Formats now to minute precision and parses it back, dropping seconds and milliseconds, so
     * 10:15:42.300 becomes 10:15:00.000. Differences against prayer times are therefore whole
     * minutes. startAlarmNew adds them to the unrounded clock, so an event at 10:20 computed at
     * 10:15:42 fires at about 10:20:42.
     */
    public static Date currentDate() {
        String currentDateandTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            currentDateandTime = sdf.format(Calendar.getInstance().getTime());
        } catch (Exception ex) {
        }
        return convertStringTimeToDate(currentDateandTime);
    }

    public static String currentDateAddOneDayOnly() {
        String currentDateandTime = "";
        try {
            // The trailing space in the pattern is the separator that lets callers append "hh:mm
            // a" text directly; adding one DATE crosses month and year boundaries.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy ", Locale.US);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1);
            currentDateandTime = sdf.format(cal.getTime());
        } catch (Exception ex) {
        }
        return currentDateandTime;
    }

    public static String currentDateOnly() {
        String currentDateandTime = "";
        try {
            // Same trailing-space layout as currentDateAddOneDayOnly, for today.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy ", Locale.US);
            currentDateandTime = sdf.format(Calendar.getInstance().getTime());
        } catch (Exception ex) {
        }
        return currentDateandTime;
    }

    public static String currentDateTimeOnly() {
        String currentDateandTime = "";
        try {
            // Uses the 24-hour HH pattern so that checkTiming, which parses this text with the
            // same pattern, compares like with like.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
            currentDateandTime = sdf.format(Calendar.getInstance().getTime());
        } catch (Exception ex) {
        }
        return currentDateandTime;
    }

    public static void deleteStoreStringValue(Context context, String key) {
        // Removes the key whatever type its value has. Afterwards storeKeyExist returns false, so
        // removing one of ByDefaultSettings' marker keys makes its block run again on the next
        // call.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static String formatTiming(long diff) {
        String timerString = "";

        // Pads only single-character values: 5 gives "05" and 12 stays "12", while -5 is already
        // two characters and stays "-5".
        if (String.valueOf(diff).length() == 1)
            timerString = "0";
        timerString = timerString + diff;
        return timerString;
    }


    private static String getBytesToMBString(long bytes) {
        // Divides by 1,048,576 and uses Locale.ENGLISH so the decimal mark is a period, so
        // 1,572,864 bytes gives "1.50Mb".
        return String.format(Locale.ENGLISH, "%.2fMb", bytes / (1024.00 * 1024.00));
    }

    /**
     * Runs only for calc method 1. It measures how many days the stored KEY_ISLAMIC_DATE lies
     * ahead of today's Hijri date from HijriCalendar and stores that count under
     * KEY_CALENDAR_ADDITION_PAKISTAN, which getYearlyBaseEvents reads for calendar methods 0 and
     * 3. An empty stored date stores 0. Any exception, such as a non-numeric day or year token,
     * leaves the previous value in place.
     */
    public static void getCalendarAddition(Activity context) {
        try {
            int calendarAddition = 0;
            int calcMethod = getStoredIntegerValue(context, context.getString(R.string.KEY_CALC_METHOD));
            if (calcMethod == 1) {
                calendarAddition = 0;
                if (!getStoredStringValue(context, context.getString(R.string.KEY_ISLAMIC_DATE)).isEmpty()) {
                    Calendar beginTime = null;
                    Calendar endTime = null;
                    // The stored text splits on single spaces into day, month name and year. Four
                    // tokens mean a two-word month name ("day word word year"); otherwise token 1
                    // is the month. A single token throws inside the try, so nothing is stored.
                    String[] dateTxt = getStoredStringValue(context, context.getString(R.string.KEY_ISLAMIC_DATE)).split(" ");
                    if (dateTxt.length > 0) {
                        int day = Integer.parseInt(dateTxt[0]);
                        String strStartMonth = "";
                        if (dateTxt.length == 4) {
                            strStartMonth = dateTxt[1] + " " + dateTxt[2];
                        } else {
                            strStartMonth = dateTxt[1];
                        }
                        int month = 0;
                        // Case-insensitive search of HijriCalendar.MONTHS; a name that is not
                        // found leaves month at 0. The index found, minus one, becomes the
                        // UmmalquraCalendar month.
                        for (int m = 0; m < HijriCalendar.MONTHS.length; m++) {
                            if (HijriCalendar.MONTHS[m].equalsIgnoreCase(strStartMonth)) {
                                month = m;
                                break;
                            }
                        }
                        int year = Integer.parseInt(dateTxt[dateTxt.length - 1]);
                        beginTime = new UmmalquraCalendar(year, month - 1, day);
                        // The result is discarded; the call makes the calendar compute its time
                        // from the fields just set.
                        beginTime.getTime();
                    }

                    // The current Hijri date is split with the same rules, so
                    // HijriCalendar.getSimpleDate must produce the same token layout as the stored
                    // text.
                    String[] dateTxtCurrent = HijriCalendar.getSimpleDate(Calendar.getInstance()).split(" ");
                    if (dateTxtCurrent.length > 0) {
                        int day = Integer.parseInt(dateTxtCurrent[0]);
                        String strCurrentMonth = "";
                        if (dateTxtCurrent.length == 4) {
                            strCurrentMonth = dateTxtCurrent[1] + " " + dateTxtCurrent[2];
                        } else {
                            strCurrentMonth = dateTxtCurrent[1];
                        }
                        int month = 0;
                        for (int m = 0; m < HijriCalendar.MONTHS.length; m++) {
                            if (HijriCalendar.MONTHS[m].equalsIgnoreCase(strCurrentMonth)) {
                                month = m;
                                break;
                            }
                        }
                        int year = Integer.parseInt(dateTxtCurrent[dateTxtCurrent.length - 1]);
                        endTime = new UmmalquraCalendar(year, month - 1, day);
                        endTime.getTime();
                    }
                    if (beginTime != null && endTime != null) {
                        long frompTime = beginTime.getTimeInMillis();
                        long tooTime = endTime.getTimeInMillis();
                        // The millisecond gap is divided by 86,400,000 and truncated toward zero.
                        // A stored date two days ahead gives 2, one two days behind gives -2, and
                        // a gap of 36 hours gives 1.
                        calendarAddition = (int) ((frompTime - tooTime) / (1000 * 60 * 60 * 24));
                    }
                }
                Global.storeIntegerValue(context, context.getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN), calendarAddition);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the SHA-1 fingerprint of the app's first signing certificate in byte2HexFormatted's
     * colon-separated uppercase form, so the 20-byte digest becomes 59 characters. The raw
     * signature bytes are parsed as X.509, and the digest covers the certificate's encoded form.
     * Each catch only prints a stack trace; the steps after it then run with the variable still
     * null.
     */
    public static String getCertificateSHA1Fingerprint(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    public static String getCityName(double lat, double lang, Activity context) {
        String cityName = "";
        try {
            // Geocoder.getFromLocation runs synchronously and may use the network, so the calling
            // thread blocks until it returns. The English locale makes locality names come back in
            // English.
            Geocoder geocoder = new Geocoder(context, new Locale("en"));
            List<Address> addresses;
            addresses = geocoder.getFromLocation(lat, lang, 10);
            if (addresses != null && addresses.size() > 0) {
                // cityName is overwritten on each match, so the last of up to ten results with a
                // non-empty locality wins, not the first. No result or any exception returns "".
                for (Address adr : addresses) {
                    if (adr.getLocality() != null && adr.getLocality().length() > 0) {
                        cityName = adr.getLocality();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return cityName;
    }

    public static String getContinent(double currentLatitude, double currentLongitude, Context cx) {
        // "Asia" is the result on every failure path: no result, a missing country code, or a
        // geocoder exception.
        String mainZone = "Asia";
        try {
            String code = "";
            List<Address> addresses = new Geocoder(cx, Locale.getDefault()).getFromLocation(currentLatitude, currentLongitude, 1);
            if (addresses.size() > 0) {
                code = addresses.get(0).getCountryCode();
                if (code != null && !code.isEmpty()) {
                    HashMap<String, String> countryCodeWiseName = loadCountryCodeWiseContinent();
                    // An unmapped code gives null, so mainZone.equals throws inside the inner try,
                    // which is swallowed, and the null check below restores "Asia". The map is
                    // rebuilt on every call.
                    mainZone = countryCodeWiseName.get(code);
                    try {
                        if (mainZone.equals(""))
                            mainZone = "Asia";
                    } catch (Exception ex) {
                    }
                    if (mainZone == null)
                        mainZone = "Asia";
                }
            }
        } catch (Exception ex) {
        }
        return mainZone;
    }

    public static String getCountryName(double currentLatitude, double currentLongitude, Activity cx) {
        String country_name = "";
        try {
            Geocoder geocoder = new Geocoder(cx, new Locale("en"));
            // Only the first result is used, and its English country name is returned;
            // Address.getCountryName can itself return null when the country is unknown. No result
            // or an exception returns "".
            List<Address> addresses = geocoder.getFromLocation(currentLatitude, currentLongitude, 1);
            if (addresses.size() > 0)
                country_name = addresses.get(0).getCountryName();
        } catch (Exception ex) {

        }
        return country_name;
    }

    public static String getCurrentLocale(Context context) {
        Locale current;
        // From Android N the first entry of the locale list is used; earlier versions read the
        // single deprecated locale field. Only the language code is returned, e.g. "en" for
        // English (United States).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            current = context.getResources().getConfiguration().locale;
        }
        return current.getLanguage();
    }

    /**
     * Any unmatched name, including a differently cased one, returns 30. January, March, May,
     * July, August, October and December give 31, and "February" follows the leap rule.
     */
    public static int getDayParticularMonth(int year, String month) {
        int day = 30;
        // A null month throws NullPointerException here, because a switch on a String calls its
        // hashCode first.
        switch (month) {
            case "January":
                day = 31;
                break;
            case "February":
                if (CheckLeap(year)) {
                    day = 29;
                } else {
                    day = 28;
                }
                break;
            case "March":
                day = 31;
                break;
            case "April":
                day = 30;
                break;
            case "May":
                day = 31;
                break;
            case "June":
                day = 30;
                break;
            case "July":
                day = 31;
                break;
            case "August":
                day = 31;
                break;
            case "September":
                day = 30;
                break;
            case "October":
                day = 31;
                break;
            case "November":
                day = 30;
                break;
            case "December":
                day = 31;
                break;
        }
        return day;
    }

    public static float getDistanceFromLongLat(Location currntLocation, double latitude, double longitude) {
        // The provider name is left empty because this Location only carries coordinates for
        // distanceTo.
        Location destinationLocation = new Location("");
        destinationLocation.setLatitude(latitude);
        destinationLocation.setLongitude(longitude);
        //Calculate distance here
        return currntLocation.distanceTo(destinationLocation) / 1000;
    }

    public static String getHashKey(Activity context) {
        String key = "";
        try {
            // Looks up a fixed package name rather than context.getPackageName(), so the result
            // stays "" when that package is absent. Each signature's SHA digest is Base64-encoded
            // with DEFAULT flags, which end the text with a newline, and key keeps only the last
            // signature's value.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.hamariweb.tortarix", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return key;
    }

    private static Uri getLocalBitmapUri(Bitmap bmp, Activity context) {
        // A fixed file name in the app's external pictures directory means each call overwrites
        // the previous image. PNG is lossless, so the quality argument 90 has no effect.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_tortarix" + ".png");
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        try {
            out.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // FileProvider.getUriForFile throws IllegalArgumentException unless this authority matches
        // a declared FileProvider whose paths cover this directory.
        return FileProvider.getUriForFile(context, "com.tortarix.ramadan.share", file);
    }

    /**
     * Builds nawafil times for counterMonth + 1 days from changeNextPrayerTime. Tahajjud is Isha
     * (index 6) plus one hour, ishraq is sunrise (index 1) plus 15 minutes, awwabin is Maghrib
     * (index 5) plus 15 minutes, and chast lies a quarter of the way from sunrise to Maghrib. Any
     * exception ends the loop and returns the days built so far.
     */
    public static List<NawafilTime> getNawafilPrayerTime(int counterMonth, Activity context, String selectedMonth) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM", Locale.US);
        List<NawafilTime> prayerList = new ArrayList<>();
        for (int i = 0; i <= counterMonth; i++) {
            try {
                Calendar cal = Calendar.getInstance();
                // An empty selectedMonth means consecutive days from today. Otherwise "i month
                // year" is parsed in the current year. SimpleDateFormat is lenient by default, so
                // day 0 on the first pass resolves to the last day of the previous month, and days
                // past the month's end spill into the next month.
                if (selectedMonth.isEmpty()) {
                    Date currentDate = new Date();
                    cal.setTime(currentDate);
                    cal.add(Calendar.DATE, i);
                } else {
                    String date = i + " " + selectedMonth + " " + cal.get(Calendar.YEAR);
                    cal.setTime(new SimpleDateFormat("dd MMMMM yyyy", Locale.US).parse(date));
                }
                ArrayList<String> times = changeNextPrayerTime(context, cal);
                if (times != null && times.size() > 0) {
                    NawafilTime timing = new NawafilTime();
                    timing.setDate(format.format(cal.getTime()));
                    String tajuud = addHour(times.get(6), 1);
                    String duha = addMinute(times.get(1), 15);

                    // The 12-hour times are joined to the "dd MMM" text plus the year, so
                    // convertStringTimeToDateQuarter yields Dates on the same day that can be
                    // subtracted.
                    Date d1 = convertStringTimeToDateQuarter(format.format(cal.getTime()) + " " + cal.get(Calendar.YEAR) + " " + times.get(5));
                    Date d2 = convertStringTimeToDateQuarter(format.format(cal.getTime()) + " " + cal.get(Calendar.YEAR) + " " + times.get(1));

                    // Example: sunrise at 06:00 AM and Maghrib at 06:00 PM span 12 hours; a
                    // quarter is 3 hours, so chast is 09:00 AM.
                    long quarterSpan = (d1.getTime() - d2.getTime()) / 4;
                    long newTime = quarterSpan + convertStringTimeToDateQuarter(format.format(cal.getTime()) + " " + cal.get(Calendar.YEAR) + " " + times.get(1)).getTime();
                    Calendar calNew = Calendar.getInstance();
                    calNew.setTimeInMillis(newTime);
                    String chast = new SimpleDateFormat("hh:mm a", Locale.US).format(calNew.getTime());
                    String awwabin = addMinute(times.get(5), 15);
                    timing.setTahajjud(tajuud);
                    timing.setIshraq(duha);
                    timing.setChast(chast);
                    timing.setAwwabin(awwabin);
                    prayerList.add(timing);
                }
            } catch (Exception ex) {
                break;
            }
        }
        return prayerList;
    }

    /**
     * Works like getNawafilPrayerTime, but i starts at 1. Without a month the list covers tomorrow
     * through counterMonth days ahead. With a month it covers days 1 to counterMonth of that month
     * in the current year, and lenient parsing spills day numbers past the month's end into the
     * next month. Index 4 of the times is skipped. A failing day stops the loop and keeps earlier
     * entries.
     */
    public static List<NextPrayerTime> getPrayerTimeListNext(int counterMonth, Activity context, String selectedMonth) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM", Locale.US);
        List<NextPrayerTime> prayerList = new ArrayList<>();
        for (int i = 1; i <= counterMonth; i++) {
            try {
                Calendar cal = Calendar.getInstance();
                if (selectedMonth.isEmpty()) {
                    Date currentDate = new Date();
                    cal.setTime(currentDate);
                    cal.add(Calendar.DATE, i);
                } else {
                    String date = i + " " + selectedMonth + " " + cal.get(Calendar.YEAR);
                    cal.setTime(new SimpleDateFormat("dd MMMMM yyyy", Locale.US).parse(date));
                }
                ArrayList<String> times = changeNextPrayerTime(context, cal);
                if (times != null && times.size() > 0) {
                    NextPrayerTime timing = new NextPrayerTime();
                    timing.setDate(format.format(cal.getTime()));
                    timing.setFajarTime(times.get(0));
                    timing.setSunriseTime(times.get(1));
                    timing.setZoharTime(times.get(2));
                    timing.setAsarTime(times.get(3));
                    timing.setMagribTime(times.get(5));
                    timing.setIshaTime(times.get(6));
                    prayerList.add(timing);
                }
            } catch (Exception ex) {
                break;
            }
        }
        return prayerList;
    }

    public static ProgressDialog getProgessDialog(Activity context, String title) {
        // The dialog is cancelable and not yet shown; the caller must call show on it.
        ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setCancelable(true);
        pDialog.setMessage(title);
        return pDialog;
    }

    public static String getProgressDisplayLine(long currentBytes, long completeBytes) {
        // Example: 1,572,864 of 3,145,728 bytes gives "1.50Mb/3.00Mb".
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(completeBytes);
    }

    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        // Both values are truncated to whole seconds first, so 45,900 ms of 180,000 ms gives 45 /
        // 180 = 25. A total under 1000 ms makes totalSeconds 0; the division then yields Infinity
        // or NaN, which intValue turns into Integer.MAX_VALUE or 0.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Returns prayer times for 31 consecutive days, i from 0 through 30, starting at the stored
     * KEY_RAMANDAN_DATE parsed with "dd MMMMM yyyy". The stored text is read and parsed again on
     * each pass. If it does not parse, the first pass breaks and the list is empty.
     */
    public static List<NextPrayerTime> getRamadanCalendar(int numberOfRamadan, Activity context, String type) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM", Locale.US);
        List<NextPrayerTime> prayerList = new ArrayList<>();
        for (int i = 0; i <= 30; i++) {
            try {
                Calendar cal = Calendar.getInstance();
                String ramandanDate = getStoredStringValue(context,context.getString(R.string.KEY_RAMANDAN_DATE));
                cal.setTime(new SimpleDateFormat("dd MMMMM yyyy", Locale.US).parse(ramandanDate));
                cal.add(Calendar.DATE, i);
                ArrayList<String> times = changeNextPrayerTime(context, cal);
                if (times != null && times.size() > 0) {
                    NextPrayerTime timing = new NextPrayerTime();
                    timing.setDate(format.format(cal.getTime()));
                    timing.setFajarTime(times.get(0));
                    timing.setSunriseTime(times.get(1));
                    timing.setZoharTime(times.get(2));
                    timing.setAsarTime(times.get(3));
                    timing.setMagribTime(times.get(5));
                    timing.setIshaTime(times.get(6));
                    prayerList.add(timing);
                }
            } catch (Exception ex) {
                break;
            }
        }
        return prayerList;
    }

    public static String getRootDirPath(Context context) {
        String rootDir = null;
        // When external storage is mounted, the first app-specific external files directory is
        // used; otherwise the internal files directory is.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            rootDir = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0].getAbsolutePath();
        } else {
            rootDir = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        return rootDir;
    }

    public static int getScreenHeight(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The metrics follow the current orientation, so height and width swap after rotation.
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static Boolean getStoredBooleanValue(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys give false. A key that holds another type makes getBoolean throw
        // ClassCastException, and this method does not catch it.
        return preferences.getBoolean(key, false);
    }

    public static int getStoredIntegerValue(Context context, String key) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Missing keys give 0, and a ClassCastException from a key stored with another type is
            // caught and also yields 0. Callers therefore cannot tell an absent key, a wrong type
            // and a stored 0 apart.
            return preferences.getInt(key, 0);
        } catch (Exception ex) {

        }
        return 0;
    }

    public static String getStoredStringValue(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys give "", which callers such as changePrayerTime treat as "not stored".
        return preferences.getString(key, "");
    }

    /**
     * Chooses a day shift from the stored calendar method. Methods 0 and 3 use
     * KEY_CALENDAR_ADDITION_PAKISTAN, which getCalendarAddition writes; method 5 uses
     * KEY_CALENDAR_ADDITION_CUSTOM; every other value uses 0. It then shifts three fixed Ummalqura
     * dates by that many days and shows a toast for the first one not yet passed.
     */
    public static void getYearlyBaseEvents(Activity context) {
        int calendarAddition = 0;
        int calendarMethod = getStoredIntegerValue(context, context.getString(R.string.KEY_CALENDAR_METHOD));
        String key = "";
        switch (calendarMethod) {
            case 0:
                key = context.getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN);
                calendarAddition = getStoredIntegerValue(context, key);
                break;
            case 1:
                calendarAddition = 0;
                break;
            case 2:
                calendarAddition = 0;
                break;
            case 3:
                key = context.getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN);
                calendarAddition = getStoredIntegerValue(context, key);
                break;
            case 4:
                calendarAddition = 0;
                break;
            case 5:
                key = context.getString(R.string.KEY_CALENDAR_ADDITION_CUSTOM);
                calendarAddition = getStoredIntegerValue(context, key);
                break;
            default:
                break;
        }

        Calendar currentTime = Calendar.getInstance();
        Calendar ummalCalendar = new UmmalquraCalendar();
        ummalCalendar.set(Calendar.YEAR, 1439);
        ummalCalendar.set(Calendar.MONTH, 6);
        ummalCalendar.set(Calendar.DAY_OF_MONTH, 27);


        // A negative addition moves the date earlier; Calendar.add rolls month and year as needed.
        ummalCalendar.add(Calendar.DATE, calendarAddition);

        long milliseconds1 = ummalCalendar.getTimeInMillis();
        long milliseconds2 = currentTime.getTimeInMillis();

        long diff = (milliseconds1 - milliseconds2);
        // Whole days from now, truncated toward zero. A target three hours in the past gives
        // -10,800,000 / 86,400,000 = 0, which the checks below still count as not passed.
        long diffDays = diff / (24 * 60 * 60 * 1000);


        Calendar ummalCalendar2 = new UmmalquraCalendar();
        ummalCalendar2.set(Calendar.YEAR, 1439);
        ummalCalendar2.set(Calendar.MONTH, 7);
        ummalCalendar2.set(Calendar.DAY_OF_MONTH, 15);

        ummalCalendar2.add(Calendar.DATE, calendarAddition);

        milliseconds1 = ummalCalendar2.getTimeInMillis();
        milliseconds2 = currentTime.getTimeInMillis();

        diff = (milliseconds1 - milliseconds2);
        long diffDaysMuharramBase = diff / (24 * 60 * 60 * 1000);


        Calendar ummalCalendar1 = new UmmalquraCalendar();
        ummalCalendar1.set(Calendar.YEAR, 1439);
        ummalCalendar1.set(Calendar.MONTH, 11);
        ummalCalendar1.set(Calendar.DAY_OF_MONTH, 20);


        ummalCalendar1.add(Calendar.DATE, calendarAddition);

        milliseconds1 = ummalCalendar1.getTimeInMillis();
        milliseconds2 = currentTime.getTimeInMillis();

        diff = (milliseconds1 - milliseconds2);
        long diffDaysRabbiulAwal = diff / (24 * 60 * 60 * 1000);

        // The checks stop at the first non-negative count, so at most one of "D1", "D2" or "D3" is
        // shown, and nothing at all once all three have passed.
        if (diffDays >= 0) {
            Toast.makeText(context, "D1", Toast.LENGTH_SHORT).show();
        } else if (diffDaysMuharramBase >= 0) {
            Toast.makeText(context, "D2", Toast.LENGTH_SHORT).show();
        } else if (diffDaysRabbiulAwal >= 0) {
            Toast.makeText(context, "D3", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so the loop is skipped and true
        // returned. A null context, a null array or an empty array also return true, and the first
        // permission not granted returns false.
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed
            // or not visible to this app, which becomes false.
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                // A missing setting leaves locationMode at 0, the value of LOCATION_MODE_OFF, so
                // location reads as off. Before KitKat the comma list of allowed providers is
                // tested for emptiness instead.
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only checks that the active network reports connected; it does not test whether any
            // host is reachable. Exceptions, such as a SecurityException when the network-state
            // permission is missing, give false.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                flag = true;
            }
            return flag;
        } catch (Exception ex) {
        }
        return flag;
    }

    public static void keyboardDismiss(Activity context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view getCurrentFocus returns null and the resulting
            // NullPointerException is swallowed, so the call does nothing.
            if (null != imm && imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {

        }
    }

    /**
     * Keys are uppercase ISO 3166 alpha-2 codes, the form Address.getCountryCode returns, and
     * values are continent names. Codes missing from the map make get return null, which
     * getContinent maps to "Asia".
     */
    private static HashMap<String, String> loadCountryCodeWiseContinent() {
        HashMap<String, String> countryCodeWiseName = new HashMap<>();
        countryCodeWiseName.put("RW", "Africa");
        countryCodeWiseName.put("SO", "Africa");
        countryCodeWiseName.put("YE", "Asia");
        countryCodeWiseName.put("IQ", "Asia");
        countryCodeWiseName.put("SA", "Asia");
        countryCodeWiseName.put("IR", "Asia");
        countryCodeWiseName.put("CY", "Europe");
        countryCodeWiseName.put("TZ", "Africa");
        countryCodeWiseName.put("SY", "Asia");
        countryCodeWiseName.put("AM", "Asia");
        countryCodeWiseName.put("KE", "Africa");
        countryCodeWiseName.put("CD", "Africa");
        countryCodeWiseName.put("DJ", "Africa");
        countryCodeWiseName.put("UG", "Africa");
        countryCodeWiseName.put("CF", "Africa");
        countryCodeWiseName.put("SC", "Africa");
        countryCodeWiseName.put("JO", "Asia");
        countryCodeWiseName.put("LB", "Asia");
        countryCodeWiseName.put("KW", "Asia");
        countryCodeWiseName.put("OM", "Asia");
        countryCodeWiseName.put("QA", "Asia");
        countryCodeWiseName.put("BH", "Asia");
        countryCodeWiseName.put("AE", "Asia");
        countryCodeWiseName.put("IL", "Asia");
        countryCodeWiseName.put("TR", "Asia");
        countryCodeWiseName.put("ET", "Africa");
        countryCodeWiseName.put("ER", "Africa");
        countryCodeWiseName.put("EG", "Africa");
        countryCodeWiseName.put("SD", "Africa");
        countryCodeWiseName.put("GR", "Europe");
        countryCodeWiseName.put("BI", "Africa");
        countryCodeWiseName.put("EE", "Europe");
        countryCodeWiseName.put("LV", "Europe");
        countryCodeWiseName.put("AZ", "Asia");
        countryCodeWiseName.put("LT", "Europe");
        countryCodeWiseName.put("SJ", "Europe");
        countryCodeWiseName.put("GE", "Asia");
        countryCodeWiseName.put("MD", "Europe");
        countryCodeWiseName.put("BY", "Europe");
        countryCodeWiseName.put("FI", "Europe");
        countryCodeWiseName.put("AX", "Europe");
        countryCodeWiseName.put("UA", "Europe");
        countryCodeWiseName.put("MK", "Europe");
        countryCodeWiseName.put("HU", "Europe");
        countryCodeWiseName.put("BG", "Europe");
        countryCodeWiseName.put("AL", "Europe");
        countryCodeWiseName.put("PL", "Europe");
        countryCodeWiseName.put("RO", "Europe");
        countryCodeWiseName.put("XK", "Europe");
        countryCodeWiseName.put("ZW", "Africa");
        countryCodeWiseName.put("ZM", "Africa");
        countryCodeWiseName.put("KM", "Africa");
        countryCodeWiseName.put("MW", "Africa");
        countryCodeWiseName.put("LS", "Africa");
        countryCodeWiseName.put("BW", "Africa");
        countryCodeWiseName.put("MU", "Africa");
        countryCodeWiseName.put("SZ", "Africa");
        countryCodeWiseName.put("RE", "Africa");
        countryCodeWiseName.put("ZA", "Africa");
        countryCodeWiseName.put("YT", "Africa");
        countryCodeWiseName.put("MZ", "Africa");
        countryCodeWiseName.put("MG", "Africa");
        countryCodeWiseName.put("AF", "Asia");
        countryCodeWiseName.put("PK", "Asia");
        countryCodeWiseName.put("BD", "Asia");
        countryCodeWiseName.put("TM", "Asia");
        countryCodeWiseName.put("TJ", "Asia");
        countryCodeWiseName.put("LK", "Asia");
        countryCodeWiseName.put("BT", "Asia");
        countryCodeWiseName.put("IN", "Asia");
        countryCodeWiseName.put("MV", "Asia");
        countryCodeWiseName.put("IO", "Asia");
        countryCodeWiseName.put("NP", "Asia");
        countryCodeWiseName.put("MM", "Asia");
        countryCodeWiseName.put("UZ", "Asia");
        countryCodeWiseName.put("KZ", "Asia");
        countryCodeWiseName.put("KG", "Asia");
        countryCodeWiseName.put("TF", "Antarctica");
        countryCodeWiseName.put("HM", "Antarctica");
        countryCodeWiseName.put("CC", "Asia");
        countryCodeWiseName.put("PW", "Oceania");
        countryCodeWiseName.put("VN", "Asia");
        countryCodeWiseName.put("TH", "Asia");
        countryCodeWiseName.put("ID", "Asia");
        countryCodeWiseName.put("LA", "Asia");
        countryCodeWiseName.put("TW", "Asia");
        countryCodeWiseName.put("PH", "Asia");
        countryCodeWiseName.put("MY", "Asia");
        countryCodeWiseName.put("CN", "Asia");
        countryCodeWiseName.put("HK", "Asia");
        countryCodeWiseName.put("BN", "Asia");
        countryCodeWiseName.put("MO", "Asia");
        countryCodeWiseName.put("KH", "Asia");
        countryCodeWiseName.put("KR", "Asia");
        countryCodeWiseName.put("JP", "Asia");
        countryCodeWiseName.put("KP", "Asia");
        countryCodeWiseName.put("SG", "Asia");
        countryCodeWiseName.put("CK", "Oceania");
        countryCodeWiseName.put("TL", "Oceania");
        countryCodeWiseName.put("RU", "Europe");
        countryCodeWiseName.put("MN", "Asia");
        countryCodeWiseName.put("AU", "Oceania");
        countryCodeWiseName.put("CX", "Asia");
        countryCodeWiseName.put("MH", "Oceania");
        countryCodeWiseName.put("FM", "Oceania");
        countryCodeWiseName.put("PG", "Oceania");
        countryCodeWiseName.put("SB", "Oceania");
        countryCodeWiseName.put("TV", "Oceania");
        countryCodeWiseName.put("NR", "Oceania");
        countryCodeWiseName.put("VU", "Oceania");
        countryCodeWiseName.put("NC", "Oceania");
        countryCodeWiseName.put("NF", "Oceania");
        countryCodeWiseName.put("NZ", "Oceania");
        countryCodeWiseName.put("FJ", "Oceania");
        countryCodeWiseName.put("LY", "Africa");
        countryCodeWiseName.put("CM", "Africa");
        countryCodeWiseName.put("SN", "Africa");
        countryCodeWiseName.put("CG", "Africa");
        countryCodeWiseName.put("PT", "Europe");
        countryCodeWiseName.put("LR", "Africa");
        countryCodeWiseName.put("CI", "Africa");
        countryCodeWiseName.put("GH", "Africa");
        countryCodeWiseName.put("GQ", "Africa");
        countryCodeWiseName.put("NG", "Africa");
        countryCodeWiseName.put("BF", "Africa");
        countryCodeWiseName.put("TG", "Africa");
        countryCodeWiseName.put("GW", "Africa");
        countryCodeWiseName.put("MR", "Africa");
        countryCodeWiseName.put("BJ", "Africa");
        countryCodeWiseName.put("GA", "Africa");
        countryCodeWiseName.put("SL", "Africa");
        countryCodeWiseName.put("ST", "Africa");
        countryCodeWiseName.put("GI", "Europe");
        countryCodeWiseName.put("GM", "Africa");
        countryCodeWiseName.put("GN", "Africa");
        countryCodeWiseName.put("TD", "Africa");
        countryCodeWiseName.put("NE", "Africa");
        countryCodeWiseName.put("ML", "Africa");
        countryCodeWiseName.put("EH", "Africa");
        countryCodeWiseName.put("TN", "Africa");
        countryCodeWiseName.put("ES", "Europe");
        countryCodeWiseName.put("MA", "Africa");
        countryCodeWiseName.put("MT", "Europe");
        countryCodeWiseName.put("DZ", "Africa");
        countryCodeWiseName.put("FO", "Europe");
        countryCodeWiseName.put("DK", "Europe");
        countryCodeWiseName.put("IS", "Europe");
        countryCodeWiseName.put("GB", "Europe");
        countryCodeWiseName.put("CH", "Europe");
        countryCodeWiseName.put("SE", "Europe");
        countryCodeWiseName.put("NL", "Europe");
        countryCodeWiseName.put("AT", "Europe");
        countryCodeWiseName.put("BE", "Europe");
        countryCodeWiseName.put("DE", "Europe");
        countryCodeWiseName.put("LU", "Europe");
        countryCodeWiseName.put("IE", "Europe");
        countryCodeWiseName.put("MC", "Europe");
        countryCodeWiseName.put("FR", "Europe");
        countryCodeWiseName.put("AD", "Europe");
        countryCodeWiseName.put("LI", "Europe");
        countryCodeWiseName.put("JE", "Europe");
        countryCodeWiseName.put("IM", "Europe");
        countryCodeWiseName.put("GG", "Europe");
        countryCodeWiseName.put("SK", "Europe");
        countryCodeWiseName.put("CZ", "Europe");
        countryCodeWiseName.put("NO", "Europe");
        countryCodeWiseName.put("VA", "Europe");
        countryCodeWiseName.put("SM", "Europe");
        countryCodeWiseName.put("IT", "Europe");
        countryCodeWiseName.put("SI", "Europe");
        countryCodeWiseName.put("ME", "Europe");
        countryCodeWiseName.put("HR", "Europe");
        countryCodeWiseName.put("BA", "Europe");
        countryCodeWiseName.put("AO", "Africa");
        countryCodeWiseName.put("NA", "Africa");
        countryCodeWiseName.put("SH", "Africa");
        countryCodeWiseName.put("BV", "Antarctica");
        countryCodeWiseName.put("BB", "North America");
        countryCodeWiseName.put("CV", "Africa");
        countryCodeWiseName.put("GY", "South America");
        countryCodeWiseName.put("GF", "South America");
        countryCodeWiseName.put("SR", "South America");
        countryCodeWiseName.put("PM", "North America");
        countryCodeWiseName.put("GL", "North America");
        countryCodeWiseName.put("PY", "South America");
        countryCodeWiseName.put("UY", "South America");
        countryCodeWiseName.put("BR", "South America");
        countryCodeWiseName.put("FK", "South America");
        countryCodeWiseName.put("GS", "Antarctica");
        countryCodeWiseName.put("JM", "North America");
        countryCodeWiseName.put("DO", "North America");
        countryCodeWiseName.put("CU", "North America");
        countryCodeWiseName.put("MQ", "North America");
        countryCodeWiseName.put("BS", "North America");
        countryCodeWiseName.put("BM", "North America");
        countryCodeWiseName.put("AI", "North America");
        countryCodeWiseName.put("TT", "North America");
        countryCodeWiseName.put("KN", "North America");
        countryCodeWiseName.put("DM", "North America");
        countryCodeWiseName.put("AG", "North America");
        countryCodeWiseName.put("LC", "North America");
        countryCodeWiseName.put("TC", "North America");
        countryCodeWiseName.put("AW", "North America");
        countryCodeWiseName.put("VG", "North America");
        countryCodeWiseName.put("VC", "North America");
        countryCodeWiseName.put("MS", "North America");
        countryCodeWiseName.put("MF", "North America");
        countryCodeWiseName.put("BL", "North America");
        countryCodeWiseName.put("GP", "North America");
        countryCodeWiseName.put("GD", "North America");
        countryCodeWiseName.put("KY", "North America");
        countryCodeWiseName.put("BZ", "North America");
        countryCodeWiseName.put("SV", "North America");
        countryCodeWiseName.put("GT", "North America");
        countryCodeWiseName.put("HN", "North America");
        countryCodeWiseName.put("NI", "North America");
        countryCodeWiseName.put("CR", "North America");
        countryCodeWiseName.put("VE", "South America");
        countryCodeWiseName.put("EC", "South America");
        countryCodeWiseName.put("CO", "South America");
        countryCodeWiseName.put("PA", "North America");
        countryCodeWiseName.put("HT", "North America");
        countryCodeWiseName.put("AR", "South America");
        countryCodeWiseName.put("CL", "South America");
        countryCodeWiseName.put("BO", "South America");
        countryCodeWiseName.put("PE", "South America");
        countryCodeWiseName.put("MX", "North America");
        countryCodeWiseName.put("PF", "Oceania");
        countryCodeWiseName.put("PN", "Oceania");
        countryCodeWiseName.put("KI", "Oceania");
        countryCodeWiseName.put("TK", "Oceania");
        countryCodeWiseName.put("TO", "Oceania");
        countryCodeWiseName.put("WF", "Oceania");
        countryCodeWiseName.put("WS", "Oceania");
        countryCodeWiseName.put("NU", "Oceania");
        countryCodeWiseName.put("MP", "Oceania");
        countryCodeWiseName.put("GU", "Oceania");
        countryCodeWiseName.put("PR", "North America");
        countryCodeWiseName.put("VI", "North America");
        countryCodeWiseName.put("UM", "Oceania");
        countryCodeWiseName.put("AS", "Oceania");
        countryCodeWiseName.put("CA", "North America");
        countryCodeWiseName.put("US", "North America");
        countryCodeWiseName.put("PS", "Asia");
        countryCodeWiseName.put("RS", "Europe");
        countryCodeWiseName.put("AQ", "Antarctica");
        countryCodeWiseName.put("SX", "North America");
        countryCodeWiseName.put("CW", "North America");
        countryCodeWiseName.put("BQ", "North America");
        countryCodeWiseName.put("SS", "Africa");
        return countryCodeWiseName;
    }

    /**
     * Formats a duration as [h:]m:ss, with hours only when non-zero and minutes unpadded. Example:
     * 3,725,000 ms gives hours 1, minutes 2 and seconds 5, so the result is "1:2:05"; 65,000 ms
     * gives "1:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The remainder is cast to int before the division, which works because any remainder
        // below one hour fits in an int.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Replaces whatever is in R.id.content_frame with fragment and records a back-stack entry, so
     * Back restores the previous fragment and clearAllFragments can pop it.
     * commitAllowingStateLoss does not throw after onSaveInstanceState, but such a commit can be
     * lost when the activity is restored. setArguments throws IllegalStateException for a fragment
     * whose state is already saved; that is swallowed and nothing is committed.
     */
    public static void moveFromOneFragmentToAnother(FragmentActivity activityCompat, Fragment fragment, Bundle data) {
        try {
            fragment.setArguments(data);
            // Insert the fragment by replacing any existing fragment
            FragmentTransaction ft = activityCompat.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.addToBackStack(null);
            // Commit the transaction
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Inverse of getProgressPercentage at whole-second precision: progress 25 with a 180,500 ms
     * total gives 180 s, then 45 s, returned as 45,000 ms.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Matches, ignoring case, the whole string against a fixed list of English country names;
     * anything else returns false, and a null country throws NullPointerException.
     */
    public static boolean removeCountryForGoogleApiMiddleEast(String country) {
        if (country.equalsIgnoreCase("Bahrain") ||
                country.equalsIgnoreCase("Egypt") ||
                country.equalsIgnoreCase("Iran") ||
                country.equalsIgnoreCase("Iraq") ||
                country.equalsIgnoreCase("Jordan") ||
                country.equalsIgnoreCase("Kuwait") ||
                country.equalsIgnoreCase("Lebanon") ||
                country.equalsIgnoreCase("Oman") ||
                country.equalsIgnoreCase("Qatar") ||
                country.equalsIgnoreCase("Saudi Arabia") ||
                country.equalsIgnoreCase("Syria") ||
                country.equalsIgnoreCase("Turkey") ||
                country.equalsIgnoreCase("United Arab Emirates") ||
                country.equalsIgnoreCase("U.A.E") ||
                country.equalsIgnoreCase("Yemen") ||
                country.equalsIgnoreCase("Pakistan") ||
                country.equalsIgnoreCase("Malaysia") ||
                country.equalsIgnoreCase("Indonesia") ||
                country.equalsIgnoreCase("Bangladesh")) {
            return true;
        } else {
            return false;
        }
    }

    public static void setLocale(String lang, Resources resources, Context context) {
        Locale locale;

        // "zh-rTW" is special-cased to Locale.TRADITIONAL_CHINESE. Any other string becomes the
        // language part of a new Locale as it stands, so text such as "en-US" is not split into
        // language and region.
        if (lang.equalsIgnoreCase("zh-rTW"))
            locale = Locale.TRADITIONAL_CHINESE;
        else
            locale = new Locale(lang);


        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(locale);
        else
            config.locale = locale;

        // updateConfiguration applies the locale to these Resources; views already inflated keep
        // their old text until they are re-created.
        resources.updateConfiguration(config, dm);
    }

    /**
     * Does something only on Android O and later; older versions post nothing. Notification id 1
     * means each call replaces the previous notification, and dismissing it sends
     * createOnDismissedIntent's broadcast with id 1.
     */
    public static void setOreoPlusNotification(Context mContext, String body, int navigateTo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Prepare intent which is triggered if the
            // notification is selected
            Intent intent = new Intent(mContext, MainActivity.class);
            // Tapping the notification opens MainActivity with the "screen_move" extra set to
            // navigateTo.
            intent.putExtra("screen_move", navigateTo);
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            // Build notification
            NotificationChannel channel = new NotificationChannel(
                    "1", "cn1", NotificationManager.IMPORTANCE_HIGH);

            // If channel "1" already exists, createNotificationChannel keeps its current
            // importance, so IMPORTANCE_HIGH takes effect only when the channel is first created.
            Notification n = new Notification.Builder(mContext, "1")
                    .setContentTitle(body)
                    .setContentText(mContext.getString(R.string.view_all_prayer_times_and_azan))
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setDeleteIntent(createOnDismissedIntent(mContext, 1))
                    .setChannelId("1")
                    .setContentIntent(pIntent)

                    .build();

            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // The channel has to exist before notify, because on O and later the system does
                // not post a notification whose channel id is unknown.
                notificationManager.createNotificationChannel(channel);
            }
            if (notificationManager != null) {
                notificationManager.notify(1, n);
            }
        }
    }

    /**
     * Arms the next enabled event with startAlarmNew and returns after the first one still in the
     * future. Today's Sehar, Fajr, Sunrise, Dohar, Asr, Maghrib/Iftar and Isha are checked in that
     * order, then the same sequence for tomorrow. A stored 0 in an event's notification key
     * enables it. The event name is stored under KEY_PRAYER_NOTIFICATION_NEW, the name
     * silentModeOn takes, and the display text under KEY_PRAYER_NOTIFICATION. Any exception, such
     * as an empty tomorrow list, ends the call with nothing new armed.
     */
    public static void setPrayerTimesAlarmNew(Context context) {
        try {
            //Prayer Time Alert Start
            ArrayList<String> prayerTimes = Global.changePrayerTime(context);
            ArrayList<String> prayerTimesTomorrow = Global.changePrayerTimeAddOneDay(context);
            if (prayerTimes != null && prayerTimes.size() > 0) {
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_SEHAR_NOTIFICATION)) == 0) {
                    // Sehar ends one minute before today's Fajr and ignores the pre-minute offset,
                    // so Fajr "05:12 AM" arms an alarm for "05:11 AM".
                    Date sehar = convertStringTimeToDate(currentDateOnly() + Global.addMinute(prayerTimes.get(0), -1));
                    // Both sides have minute precision (see currentDate), so a positive difference
                    // means the event is at least a minute ahead; zero or negative falls through
                    // to the next event.
                    long miniForSEhar = sehar.getTime() - currentDate().getTime();
                    if (miniForSEhar > 0) {
                        startAlarmNew(context, miniForSEhar);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Sehar");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.sehr_time_end) + Global.addMinute(prayerTimes.get(0), -1) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_FAJAR_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_FAJAR_NOTIFICATION));
                    // The pre-minute offset moves the alarm but not the text. With Fajr at "05:12
                    // AM" and an offset of -10 the alarm is for "05:02 AM", while the stored text
                    // still shows "05:12 AM"; a missing offset key reads as 0.
                    Date fajarTime = convertStringTimeToDate(currentDateOnly() + Global.addMinute(prayerTimes.get(0), preMinute));
                    long miniForFajar = fajarTime.getTime() - currentDate().getTime();
                    if (miniForFajar > 0) {
                        startAlarmNew(context, miniForFajar);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Fajar");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.fajar_at) + prayerTimes.get(0) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }

                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_SUNRSIE_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_SUNRISE_NOTIFICATION));
                    Date SunriseTime = convertStringTimeToDate(currentDateOnly() + Global.addMinute(prayerTimes.get(1), preMinute));
                    long miniForSunrise = SunriseTime.getTime() - currentDate().getTime();
                    if (miniForSunrise > 0) {
                        startAlarmNew(context, miniForSunrise);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Sunrise");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.sunrise_at) + prayerTimes.get(1) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }

                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_DOHAR_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_DOHAR_NOTIFICATION));
                    Date DoharTime = convertStringTimeToDate(currentDateOnly() + Global.addMinute(prayerTimes.get(2), preMinute));
                    long miniForZohar = DoharTime.getTime() - currentDate().getTime();
                    if (miniForZohar > 0) {
                        startAlarmNew(context, miniForZohar);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Dohar");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.dohar_at) + prayerTimes.get(2) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }

                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_ASAR_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_ASAR_NOTIFICATION));
                    Date AsrTime = convertStringTimeToDate(currentDateOnly() + Global.addMinute(prayerTimes.get(3), preMinute));
                    long miniForAsr = AsrTime.getTime() - currentDate().getTime();
                    if (miniForAsr > 0) {
                        startAlarmNew(context, miniForAsr);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Asr");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.asr_at) + prayerTimes.get(3) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }

                // Either the Maghrib or the Iftar setting enables this slot. The text then depends
                // only on the Iftar setting, and both branches store the name "Maghrib".
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_MAGRIB_NOTIFICATION)) == 0 || Global.getStoredIntegerValue(context, context.getString(R.string.KEY_IFTAR_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_MAGRIB_NOTIFICATION));
                    Date MaghribTime = convertStringTimeToDate(currentDateOnly() + Global.addMinute(prayerTimes.get(5), preMinute));
                    long miniForMaghrib = MaghribTime.getTime() - currentDate().getTime();
                    if (miniForMaghrib > 0) {
                        startAlarmNew(context, miniForMaghrib);
                        if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_IFTAR_NOTIFICATION)) == 0) {
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Maghrib");
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.iftar_and_maghrib_at) + prayerTimes.get(5) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        } else {
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Maghrib");
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.maghrib_at) + prayerTimes.get(5) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        }
                        return;
                    }
                }

                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_ISHA_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_ISHA_NOTIFICATION));
                    Date IshaTime = convertStringTimeToDate(currentDateOnly() + Global.addMinute(prayerTimes.get(6), preMinute));
                    long miniForIsha = IshaTime.getTime() - currentDate().getTime();
                    if (miniForIsha > 0) {
                        startAlarmNew(context, miniForIsha);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Isha");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.isha_at) + prayerTimes.get(6) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }

                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_SEHAR_NOTIFICATION)) == 0) {
                    // Tomorrow's events use changePrayerTimeAddOneDay's list with tomorrow's date
                    // prefix. They are reached only when every enabled event today has passed.
                    Date sehar = convertStringTimeToDate(currentDateAddOneDayOnly() + Global.addMinute(prayerTimesTomorrow.get(0), -1));
                    long miniForSEhar = sehar.getTime() - currentDate().getTime();
                    if (miniForSEhar > 0) {
                        startAlarmNew(context, miniForSEhar);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Sehar");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.sehr_time_end) + Global.addMinute(prayerTimesTomorrow.get(0), -1) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_FAJAR_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_FAJAR_NOTIFICATION));
                    Date fajarTime = convertStringTimeToDate(currentDateAddOneDayOnly() + Global.addMinute(prayerTimesTomorrow.get(0), preMinute));
                    long miniForFajar = fajarTime.getTime() - currentDate().getTime();
                    if (miniForFajar > 0) {
                        startAlarmNew(context, miniForFajar);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Fajar");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.fajar_at) + prayerTimesTomorrow.get(0) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_SUNRSIE_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_SUNRISE_NOTIFICATION));
                    Date SunriseTime = convertStringTimeToDate(currentDateAddOneDayOnly() + Global.addMinute(prayerTimesTomorrow.get(1), preMinute));
                    long miniForSunrise = SunriseTime.getTime() - currentDate().getTime();
                    if (miniForSunrise > 0) {
                        startAlarmNew(context, miniForSunrise);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Sunrise");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.sunrise_at) + prayerTimesTomorrow.get(1) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_DOHAR_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_DOHAR_NOTIFICATION));
                    Date DoharTime = convertStringTimeToDate(currentDateAddOneDayOnly() + Global.addMinute(prayerTimesTomorrow.get(2), preMinute));
                    long miniForDohar = DoharTime.getTime() - currentDate().getTime();
                    if (miniForDohar > 0) {
                        startAlarmNew(context, miniForDohar);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Dohar");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.dohar_at) + prayerTimesTomorrow.get(2) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_ASAR_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_ASAR_NOTIFICATION));
                    Date AsrTime = convertStringTimeToDate(currentDateAddOneDayOnly() + Global.addMinute(prayerTimesTomorrow.get(3), preMinute));
                    long miniForAsr = AsrTime.getTime() - currentDate().getTime();
                    if (miniForAsr > 0) {
                        startAlarmNew(context, miniForAsr);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Asr");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.asr_at) + prayerTimesTomorrow.get(3) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                }
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_MAGRIB_NOTIFICATION)) == 0 || Global.getStoredIntegerValue(context, context.getString(R.string.KEY_IFTAR_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_MAGRIB_NOTIFICATION));
                    Date MaghribTime = convertStringTimeToDate(currentDateAddOneDayOnly() + Global.addMinute(prayerTimesTomorrow.get(5), preMinute));
                    long miniForMaghrib = MaghribTime.getTime() - currentDate().getTime();
                    if (miniForMaghrib > 0) {
                        startAlarmNew(context, miniForMaghrib);
                        if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_IFTAR_NOTIFICATION)) == 0) {
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Maghrib");
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.iftar_and_maghrib_at) + prayerTimesTomorrow.get(5) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        } else {
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Maghrib");
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.maghrib_at) + prayerTimesTomorrow.get(5) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        }
                        return;
                    }
                }
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_ISHA_NOTIFICATION)) == 0) {
                    int preMinute = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_ISHA_NOTIFICATION));
                    Date IshaTime = convertStringTimeToDate(currentDateAddOneDayOnly() + Global.addMinute(prayerTimesTomorrow.get(6), preMinute));
                    long miniForIsha = IshaTime.getTime() - currentDate().getTime();
                    if (miniForIsha > 0) {
                        startAlarmNew(context, miniForIsha);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_NEW), "Isha");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION), context.getString(R.string.isha_at) + prayerTimesTomorrow.get(6) + " (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                } else {
                    cancelAlarmNew(context);
                }
            }
            //Prayer Time Alert End
        } catch (Exception ex) {

        }
    }

    /**
     * Arms the Ramadan countdown alarm, on request code 1 and independent of the prayer alarm. It
     * tries today's Sehar, today's Iftar, tomorrow's Sehar and tomorrow's Iftar, arming the first
     * still ahead. A slot is enabled only when its PRE offset is non-zero and its notification key
     * is 0. The names stored under KEY_PRAYER_NOTIFICATION_RAMADAN_NEW are uppercase, so
     * silentModeOn returns false for them.
     */
    public static void setRamadanTimesAlarmNew(Context context) {
        try {
            //Prayer Time Alert Start
            ArrayList<String> prayerTimes = Global.changePrayerTime(context);
            ArrayList<String> prayerTimesTomo = Global.changePrayerTimeAddOneDay(context);
            if (prayerTimes != null && prayerTimes.size() > 0) {
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_SEHAR_NOTIFICATION)) != 0) {
                    if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_SEHAR_NOTIFICATION)) == 0) {
                        // Example: Fajr "05:12 AM" with the default offset -20 gives -21 and an
                        // alarm at "04:51 AM".
                        int preSehar = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_SEHAR_NOTIFICATION)) - 1;//Show before 1 Minute
                        Date sSehro_time = convertStringTimeToDate(currentDateOnly() + Global.addMinute(prayerTimes.get(0), preSehar));
                        long miniForSSehr = sSehro_time.getTime() - currentDate().getTime();
                        if (miniForSSehr > 0) {
                            Global.startAlarmRamadanNew(context, miniForSSehr);
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN_NEW), "SEHR TIME LEFT");
                            // The name above is what the worker's silentModeOn reads; this is
                            // the text shown. Math.abs turns the stored negative offset into the
                            // positive minute count shown to the user: -20 becomes "20 Min".
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN), context.getString(R.string.sehr_time_left) + Math.abs(Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_SEHAR_NOTIFICATION))) + " Min (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                            return;
                        }
                    }
                }

                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_IFTAR_NOTIFICATION)) != 0) {
                    if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_IFTAR_NOTIFICATION)) == 0) {
                        int preIftar = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_IFTAR_NOTIFICATION));
                        // Iftar is Maghrib (index 5) plus the offset with no extra minute, so
                        // "06:45 PM" with -20 arms for "06:25 PM".
                        Date sIftar_time = convertStringTimeToDate(currentDateOnly() + Global.addMinute(prayerTimes.get(5), preIftar));
                        long miniForSIftar = sIftar_time.getTime() - currentDate().getTime();
                        if (miniForSIftar > 0) {
                            Global.startAlarmRamadanNew(context, miniForSIftar);
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN_NEW), "IFTAR TIME LEFT");
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN), context.getString(R.string.iftar_time_left) + Math.abs(Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_IFTAR_NOTIFICATION))) + " Min (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                            return;
                        }
                    }
                }

                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_SEHAR_NOTIFICATION)) != 0) {
                    if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_SEHAR_NOTIFICATION)) == 0) {
                        int preSehar = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_SEHAR_NOTIFICATION)) - 1;//Show before 1 Minute
                        Date sSehro_time = convertStringTimeToDate(currentDateAddOneDayOnly() + Global.addMinute(prayerTimesTomo.get(0), preSehar));
                        long miniForSSehr = sSehro_time.getTime() - currentDate().getTime();
                        if (miniForSSehr > 0) {
                            Global.startAlarmRamadanNew(context, miniForSSehr);
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN_NEW), "SEHR TIME LEFT");
                            Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN), context.getString(R.string.sehr_time_left) + Math.abs(Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_SEHAR_NOTIFICATION))) + " Min (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                            return;
                        }
                    }
                }

                // Both conditions share one test here, so the else cancels the Ramadan alarm when
                // either is unmet; if the slot is enabled but its time is not ahead, nothing is
                // cancelled.
                if (Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_IFTAR_NOTIFICATION)) != 0
                        && Global.getStoredIntegerValue(context, context.getString(R.string.KEY_IFTAR_NOTIFICATION)) == 0) {
                    int preIftar = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_IFTAR_NOTIFICATION));
                    Date sIftar_time = convertStringTimeToDate(currentDateAddOneDayOnly() + Global.addMinute(prayerTimesTomo.get(5), preIftar));
                    long miniForSIftar = sIftar_time.getTime() - currentDate().getTime();
                    if (miniForSIftar > 0) {
                        Global.startAlarmRamadanNew(context, miniForSIftar);
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN_NEW), "IFTAR TIME LEFT");
                        Global.storeStringValue(context, context.getString(R.string.KEY_PRAYER_NOTIFICATION_RAMADAN), context.getString(R.string.iftar_time_left) + Math.abs(Global.getStoredIntegerValue(context, context.getString(R.string.KEY_PRE_IFTAR_NOTIFICATION))) + " Min (" + Global.getStoredStringValue(context, context.getString(R.string.KEY_CITY)) + ")");
                        return;
                    }
                } else {
                    cancelAlarmRamadanNew(context);
                }
            }
            //Prayer Time Alert End
        } catch (Exception ex) {

        }
    }

    public static void shareTortarixApp(Activity context) {
        // If no installed app handles the market URI, startActivity throws
        // ActivityNotFoundException to the caller.
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
        appStoreIntent.setData(Uri.parse("market://details?id=" + "com.hamariweb.tortarix"));
        context.startActivity(appStoreIntent);
    }

    public static void showAds(Activity cx) {
        final Activity context = cx;
        // Gated on the boolean "interstitial_ads", which reads false when never stored. The
        // no-argument Handler binds to the calling thread's Looper, so the caller must be on a
        // thread that has one, normally the main thread. The ad request starts one second later.
        if (Global.getStoredBooleanValue(cx, "interstitial_ads")) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitialAds(context);
                }
            }, 1000);
        }
    }

    public static void showDialogAlertGeneric(final String title, final String message, Activity context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        // Not cancelable, so only the button closes this dialog.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }

    public static void showDialogAlertGeneric(final String title, final String message, Activity context, final IItemClickedPosition value) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The callback runs with position 0 before the dialog is cancelled; a null
                // callback throws when the button is pressed.
                value.performAction(0);
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }

    public static void showDialogAlertGenericCancel(final String title, final String message, Activity context, final IItemClickedPosition yesvalue, final IItemClickedPosition nolvalue) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        // Each button calls its own callback with 0 and then closes the dialog, and because the
        // dialog is not cancelable one of the two callbacks always runs before it closes.
        alertDialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                yesvalue.performAction(0);
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                nolvalue.performAction(0);
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }

    public static void showInterstitialAds(Activity cx) {
        final Activity activity = cx;
        // Each call sends a new request, and the ad is shown as soon as it loads, on the activity
        // captured here; load failures are ignored.
        AdManagerInterstitialAd.load(activity, "YOUR_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(),
                new AdManagerInterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        interstitialAd.show(activity);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    }
                }
        );
    }

    /**
     * Shows a popup anchored to imgMoreOption and picks the action by comparing the clicked title
     * with localized strings, so the popup_sharing titles must come from those same resources. The
     * messaging, SMS and email options send alertMessage followed by ShareTortarixInAll(""). The
     * tweet option sends alertMessage plus Constants.GOOGLEPLAYSTORE_LINK, and the share dialog
     * sends only that link. Returning true marks the click handled.
     */
    public static void showSharingWindow(ImageView imgMoreOption, Activity context, String alertMessage) {
        PopupMenu popup = new PopupMenu(context, imgMoreOption);
        popup.getMenuInflater().inflate(R.menu.popup_sharing, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals(context.getString(R.string.share_on_facebook))) {
                    try {
                        ShareDialog dialog = new ShareDialog(context);
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(Constants.GOOGLEPLAYSTORE_LINK))
                                .build();
                        dialog.show(linkContent);

                    } catch (Exception ex) {
                    }
                } else if (item.getTitle().equals(context.getString(R.string.share_on_whatsapp))) {
                    PackageManager pm = context.getPackageManager();
                    try {
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        String text = alertMessage + Global.ShareTortarixInAll("");
                        // getPackageInfo throws NameNotFoundException when the messaging app is
                        // missing, which jumps to the catch and its install toast before any
                        // intent is started.
                        PackageInfo info = pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                        waIntent.setPackage("com.whatsapp");
                        waIntent.putExtra(Intent.EXTRA_TEXT, text);
                        context.startActivity(Intent.createChooser(waIntent, "Share with"));
                    } catch (Exception ex) {

                        Toast.makeText(context, "Please install WhatsApp app", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (item.getTitle().equals(context.getString(R.string.share_on_twitter))) {
                    try {
                        // Newlines are removed before the link is appended, and Uri.encode escapes
                        // the whole text for the query parameter.
                        String tweetUrl = "http://www.twitter.com/intent/tweet?text=" + Uri.encode(alertMessage.replace("\n", "") + Constants.GOOGLEPLAYSTORE_LINK);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(tweetUrl));
                        context.startActivity(intent);
                    } catch (Exception ex) {
                    }
                } else if (item.getTitle().equals(context.getString(R.string.share_on_sms))) {
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        // This MIME type together with the "sms_body" extra asks a messaging app
                        // to open with the text prefilled.
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        String text = alertMessage + Global.ShareTortarixInAll("");
                        sendIntent.putExtra("sms_body", text);
                        context.startActivity(sendIntent);
                    } catch (Exception ex) {
                    }
                } else if (item.getTitle().equals(context.getString(R.string.share_on_email))) {
                    try {
                        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email
                        // apps.
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Constants.SHARING_HEADER);
                        String text = alertMessage + Global.ShareTortarixInAll("");
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                        context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    } catch (Exception ex) {
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Returns false when the matching sound setting is 0, otherwise true. Names come from the
     * KEY_PRAYER_NOTIFICATION_NEW and KEY_PRAYER_NOTIFICATION_RAMADAN_NEW values. "Maghrib" is tested before "Iftar", so a name holding
     * both uses the Maghrib sound. An unknown name returns true.
     */
    public static boolean silentModeOn(String prayerName, Context context) {
        boolean isSilent = true;
        if (prayerName.contains("Sehar")) {
            isSilent = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_SEHAR_SOUND)) == 0 ? false : true;
        } else if (prayerName.contains("Fajar")) {
            isSilent = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_FAJAR_SOUND)) == 0 ? false : true;
        } else if (prayerName.contains("Sunrise")) {
            isSilent = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_SUNRISE_SOUND)) == 0 ? false : true;
        } else if (prayerName.contains("Dohar")) {
            isSilent = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_DOHAR_SOUND)) == 0 ? false : true;
        } else if (prayerName.contains("Asr")) {
            isSilent = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_ASAR_SOUND)) == 0 ? false : true;
        } else if (prayerName.contains("Maghrib") || prayerName.contains("Magrib")) {
            isSilent = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_SOUND_MAGRIB)) == 0 ? false : true;
        } else if (prayerName.contains("Iftar")) {
            isSilent = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_IFTAR_SOUND)) == 0 ? false : true;
        } else if (prayerName.contains("Isha")) {
            isSilent = Global.getStoredIntegerValue(context, context.getString(R.string.KEY_ISHA_SOUND)) == 0 ? false : true;
        } else if (prayerName.contains("SEHR TIME LEFT") || prayerName.contains("IFTAR TIME LEFT")) {
            isSilent = false;
        }
        return isSilent;
    }

    /**
     * Turns the relative delay preTime into an RTC wall-clock time. Request code 0 and flags 0
     * give a PendingIntent equal to the one from any earlier call. AlarmManager therefore replaces
     * the previous alarm instead of adding another, so at most one prayer alarm is pending.
     */
    public static void startAlarmNew(Context context, long preTime) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (alarmManager != null) {
                // From API 23 setExactAndAllowWhileIdle fires even in Doze. API 19 to 22 use
                // setExact, because set became inexact from API 19; older versions use set, which
                // is still exact there.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, preTime + System.currentTimeMillis(), contentIntent);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, preTime + System.currentTimeMillis(), contentIntent);
            }
        } else {
            if (alarmManager != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, preTime + System.currentTimeMillis(), contentIntent);
            }
        }
    }

    public static void startAlarmRamadanNew(Context context, long preTime) {
        Intent intent = new Intent(context, AlarmReceiverRamadan.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 keeps this alarm separate from startAlarmNew's, so either one can be
        // replaced or cancelled without touching the other.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 1, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (alarmManager != null) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, preTime + System.currentTimeMillis(), contentIntent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, preTime + System.currentTimeMillis(), contentIntent);
            }
        } else {
            if (alarmManager != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, preTime + System.currentTimeMillis(), contentIntent);
            }
        }
    }

    public static void storeBooleanValue(Context context, String key, Boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // apply writes to the in-memory map at once and to disk in the background, so a read right
        // afterwards sees the new value; a null Boolean throws NullPointerException when unboxed.
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void storeIntegerValue(Context context, String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static boolean storeKeyExist(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // True for a stored value of any type, including 0, false or "".
        if (preferences.contains(key)) {
            return true;
        }
        return false;
    }

    public static void storeStringValue(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Extracts every entry of the zip at path + zipName into path. The strings are concatenated
     * directly, so path must end with a separator. Parent folders are not created, so an entry
     * inside a folder that does not exist yet fails. Any IOException returns false and leaves the
     * files already written in place.
     */
    public static boolean unpackZip(String path, String zipName) {
        InputStream is;
        ZipInputStream zis;
        try {
            String filename;
            is = new FileInputStream(path + zipName);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            // Canonical paths resolve "." and "..", so the prefix test below rejects entries such
            // as "../x" that climb out of path. Requiring the trailing separator stops a sibling
            // folder whose name merely starts with the base name from passing.
            String baseDir = new File(path.isEmpty() ? "." : path).getCanonicalPath();

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();

                File outFile = new File(path + filename);
                String outPath = outFile.getCanonicalPath();
                if (!outPath.startsWith(baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator)) {
                    zis.close();
                    throw new IOException("Entry is outside of the target dir: " + filename);
                }

                FileOutputStream fout = new FileOutputStream(outFile);
                // Copies in 1024-byte chunks until read returns -1 at the end of the current
                // entry.
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }
                fout.close();
                zis.closeEntry();
            }
            zis.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
