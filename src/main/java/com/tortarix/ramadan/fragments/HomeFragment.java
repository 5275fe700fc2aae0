/*
 * Drives the app's home screen: a date line, the next prayer with its time, a live countdown to
 * the next sehr or iftar, and tiles that open other screens. onCreateView stores the host
 * activity, binds every view through setReferenceControls, and refetches the daily dua record when
 * none is stored or the last fetch is at least five hours old. If no latitude is stored it asks
 * SimpleLocationGetter for the last location, which arrives in onLocationReady, saves location
 * settings and fills in the next prayer; otherwise the next prayer is filled in at once. onResume
 * starts a one-second timer that recomputes the sehr/iftar countdown on the UI thread, and onPause
 * cancels it.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.SettingNamazPrayer;
import com.tortarix.ramadan.customlibraries.HijriCalendar;
import com.tortarix.ramadan.customlibraries.NamazTimeLibrary;
import com.tortarix.ramadan.interfaces.IResponseJArray;
import com.tortarix.ramadan.models.AllDua;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;
import com.tortarix.ramadan.utils.SimpleLocationGetter;
import com.tortarix.ramadan.webservices.PostRequestJArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Implements the location listener so a location requested in onCreateView comes back to
 * onLocationReady, which fills the prayer views for a first-time user.
 */
public class HomeFragment extends Fragment implements SimpleLocationGetter.OnLocationGetListener {
    /**
     * Holds the records from the latest dua response; it is cleared before each refill, and only
     * its first element is ever read.
     */
    List<AllDua> duaList = new ArrayList<>();
    /**
     * Created in setReferenceControls, shown by webCallGetAllDuas after the request is posted, and
     * cancelled by either the success or the error callback.
     */
    ProgressDialog loadingDialog;
    /**
     * Language code read in setReferenceControls; "ar" and "ur" switch the countdown wording and
     * swap the two next-prayer views, so it must be set before either time method runs.
     */
    String currentLocale;
    /**
     * Gregorian date text for today, formatted with the stored language's locale and shown beside
     * a Hijri date.
     */
    String todayDate = "";
    TextView headingNextPrayer, headingSehroIftar, moreFeatures;
    /**
     * Used only in onLocationReady to apply calculation settings for the detected country.
     */
    DataBaseHelper dataBaseHelper;
    /**
     * Host activity captured in onCreateView before any other setup; the timer task, the web
     * callbacks and the location callback all check or use this field rather than calling
     * getActivity().
     */
    Activity activity;
    /**
     * Receives the HTML countdown text, for example "(after 2 hours 30 mins)" with the numbers in
     * bold.
     */
    TextView sehroIftarTime;
    /**
     * Shows the SEHR or IFTAR label together with the target time that the countdown is measured
     * against.
     */
    TextView sehroIftarTimeNew;
    /**
     * namazTime and prayerNameLabel swap roles for Arabic and Urdu: one normally shows the time
     * and the other the label, and in those locales the order is reversed.
     */
    TextView namazTime, prayerNameLabel;
    /**
     * Banner looked up in the activity's layout, not the fragment's; home hides it, and most tiles
     * make it visible again before navigating away.
     */
    AdView adView;
    /**
     * A new Timer and TimerTask are created on every onResume and cancelled on onPause, so at most
     * one countdown runs while the fragment is visible.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Stops the countdown: cancelling and purging the Timer ends its thread and drops queued
     * tasks, and the task itself is cancelled only when scheduledExecutionTime reports a positive
     * value.
     */
    private void cancelRemainingTimeCounter() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (timerTask != null) {
            if (timerTask.scheduledExecutionTime() > 0)
                timerTask.cancel();
        }
    }

    /**
     * Decides whether the daily dua record must be fetched again: always when no fetch time is
     * stored, otherwise only once at least five complete hours have passed since the stored time.
     */
    private void duaOfTheDay() {
        try {
            if (!Global.getStoredStringValue(activity, getString(R.string.KEY_AYAT_OF_THE_DAY_TIME)).isEmpty()) {
                // The stored time and the current time are parsed with the same pattern, so their
                // difference is a plain millisecond count; a ParseException skips the fetch
                // without any message.
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm", Locale.US);
                Date date_time_last = formatter.parse(Global.getStoredStringValue(activity, getString(R.string.KEY_AYAT_OF_THE_DAY_TIME)));
                Date todaysdate = formatter.parse(Global.currentDateTimeOnly());

                // Example: stored 02:10 and now 07:05 on the same day gives 4 h 55 min, which
                // truncates to 4 and skips the fetch; at 07:10 it reaches 5 and fetches. A
                // negative difference, for instance after the clock moves back, never fetches.
                long diff = todaysdate.getTime() - date_time_last.getTime();
                // 60 * 60 * 1000 = 3,600,000 ms per hour; integer division drops the partial hour.
                int completeHours = (int) (diff / (60 * 60 * 1000));
                if (completeHours >= 5) {
                    webCallGetAllDuas();
                }
            } else {
                webCallGetAllDuas();
            }
        } catch (ParseException e) {

        }

    }

    /**
     * Runs every second from the timer. List index 0 is used as sehr, shifted one minute earlier,
     * and index 5 as iftar. The first of today's sehr, today's iftar, tomorrow's sehr and
     * tomorrow's iftar that still lies ahead supplies both the label and the countdown.
     */
    private void remainingSehroIftarTime() {
        try {
            // Today's and tomorrow's times come from Global as string lists; only today's list is
            // checked for null or empty, and any failure in tomorrow's list is absorbed by the
            // surrounding catch.
            ArrayList<String> list = Global.changePrayerTime(getActivity());
            ArrayList<String> listTomorrow = Global.changePrayerTimeAddOneDay(getActivity());
            // A null or empty list leaves both countdown views showing their previous text.
            if (list != null && list.size() > 0) {
                // Each diff is target minus now in milliseconds, so a positive value means the
                // moment is still ahead; the -1 passed to addMinute moves sehr one minute earlier
                // than the listed time.
                long sehrDiff = Global.convertStringTimeToDate(Global.currentDateOnly() + Global.addMinute(list.get(0), -1)).getTime() - Global.currentDate().getTime();
                long iftarDiff = Global.convertStringTimeToDate(Global.currentDateOnly() + Global.addMinute(list.get(5), 0)).getTime() - Global.currentDate().getTime();
                long sehrDiffTomorrow = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + Global.addMinute(listTomorrow.get(0), -1)).getTime() - Global.currentDate().getTime();
                long iftarDiffTomorrow = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + Global.addMinute(listTomorrow.get(5), 0)).getTime() - Global.currentDate().getTime();
                String time = "";

                // The order of these checks picks the nearest upcoming event. Example: after
                // today's sehr but before iftar, sehrDiff is negative and iftarDiff is positive,
                // so the iftar branch runs.
                if (sehrDiff > 0) {
                    // toMinutes truncates: 9,000,000 ms is 150 minutes, shown as 2 hours and 30
                    // mins, and 29 min 59 s shows as 29 mins.
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(sehrDiff);
                    time = "(after <b>" + minutes / 60 + "</b> hours <b>" + minutes % 60 + "</b> mins)";
                    // The label repeats the shifted sehr time, so the displayed time matches the
                    // moment being counted down to.
                    sehroIftarTimeNew.setText("SEHR (" + "\u0627\u0644\u0633" + (char) 1581 + "" + "\u0648\u0631) " + Global.addMinute(list.get(0), -1));
                } else if (iftarDiff > 0) {
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(iftarDiff);
                    time = "(after <b>" + minutes / 60 + "</b> hours <b>" + minutes % 60 + "</b> mins)";
                    sehroIftarTimeNew.setText("IFTAR (" + (char) 1575 + (char) 1604 + "" + "\u0627" + (char) 1601 + "" + "\u0637" + "\u0627" + (char) 1585 + ") " + list.get(5));
                } else if (sehrDiffTomorrow > 0) {
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(sehrDiffTomorrow);
                    time = "(after <b>" + minutes / 60 + "</b> hours <b>" + minutes % 60 + "</b> mins)";
                    sehroIftarTimeNew.setText("SEHR (" + "\u0627\u0644\u0633" + (char) 1581 + "" + "\u0648\u0631) " + Global.addMinute(listTomorrow.get(0), -1));
                } else if (iftarDiffTomorrow > 0) {
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(iftarDiffTomorrow);
                    time = "(after <b>" + minutes / 60 + "</b> hours <b>" + minutes % 60 + "</b> mins)";
                    sehroIftarTimeNew.setText("IFTAR (" + (char) 1575 + (char) 1604 + "" + "\u0627" + (char) 1601 + "" + "\u0637" + "\u0627" + (char) 1585 + ") " + " " + listTomorrow.get(5));
                }

                // Html.fromHtml with a flags argument exists only from API 24; older devices use
                // the one-argument form. Both branches apply the same word replacements.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Arabic replaces the three English words in place and keeps the bracketed
                    // order.
                    if (currentLocale.equals("ar")) {
                        time = time.replace("after", "بعد");
                        time = time.replace("hours", "ساعات");
                        time = time.replace("mins", "دقائق ");
                        sehroIftarTime.setText(Html.fromHtml(time, Html.FROM_HTML_MODE_LEGACY));
                    } else if (currentLocale.equals("ur")) {
                        time = time.replace(")", "");
                        time = time.replace("after", "");
                        time = time.replace("hours", "گھنٹے");
                        time = time.replace("mins", "منٹ ");
                        time = time + "بعد )";
                        sehroIftarTime.setText(Html.fromHtml(time, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        sehroIftarTime.setText(Html.fromHtml(time, Html.FROM_HTML_MODE_LEGACY));
                    }
                } else {
                    if (currentLocale.equals("ar")) {
                        time = time.replace("after", "بعد");
                        time = time.replace("hours", "ساعات");
                        time = time.replace("mins", "دقائق ");
                        sehroIftarTime.setText(Html.fromHtml(time));
                    } else if (currentLocale.equals("ur")) {
                        time = time.replace(")", "");
                        time = time.replace("after", "");
                        time = time.replace("hours", "گھنٹے");
                        time = time.replace("mins", "منٹ ");
                        time = time + "بعد )";
                        sehroIftarTime.setText(Html.fromHtml(time));
                    } else {
                        sehroIftarTime.setText(Html.fromHtml(time));
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Fills the next-prayer label and time once per call. The timer does not call it, so the shown
     * prayer changes only on the next onCreateView or onLocationReady. List indexes 0, 1, 2, 3, 5
     * and 6 are compared; index 4 is not used here.
     */
    private void remainingTimeNextPrayer() {
        try {
            ArrayList<String> list = Global.changePrayerTime(activity);
            ArrayList<String> listTomorrow = Global.changePrayerTimeAddOneDay(activity);
            if (list != null && list.size() > 0) {
                // Each diff is that prayer's time today minus now; the tomorrow diffs below use
                // tomorrow's date and tomorrow's list so the search can roll past midnight.
                long fajarDiff = Global.convertStringTimeToDate(Global.currentDateOnly() + list.get(0)).getTime() - Global.currentDate().getTime();
                long sunriseDiff = Global.convertStringTimeToDate(Global.currentDateOnly() + list.get(1)).getTime() - Global.currentDate().getTime();
                long zoharDiff = Global.convertStringTimeToDate(Global.currentDateOnly() + list.get(2)).getTime() - Global.currentDate().getTime();
                long asarDiff = Global.convertStringTimeToDate(Global.currentDateOnly() + list.get(3)).getTime() - Global.currentDate().getTime();
                long maghribDiff = Global.convertStringTimeToDate(Global.currentDateOnly() + list.get(5)).getTime() - Global.currentDate().getTime();
                long ishaDiff = Global.convertStringTimeToDate(Global.currentDateOnly() + list.get(6)).getTime() - Global.currentDate().getTime();

                long fajarDiffTomorrow = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + listTomorrow.get(0)).getTime() - Global.currentDate().getTime();
                long sunriseDiffTomorrow = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + listTomorrow.get(1)).getTime() - Global.currentDate().getTime();
                long zoharDiffTomorrow = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + listTomorrow.get(2)).getTime() - Global.currentDate().getTime();
                long asarDiffTomorrow = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + listTomorrow.get(3)).getTime() - Global.currentDate().getTime();
                long maghribDiffTomorrow = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + listTomorrow.get(5)).getTime() - Global.currentDate().getTime();
                long ishaDiffTomorrow = Global.convertStringTimeToDate(Global.currentDateAddOneDayOnly() + listTomorrow.get(6)).getTime() - Global.currentDate().getTime();

                String time = "";
                String label = "";
                // The first positive diff wins, walking through today's prayers and then
                // tomorrow's. Example: at 13:00 with zohar at 12:30 and asar at 15:45, zoharDiff
                // is negative and asarDiff is positive, so asar is chosen. If none is ahead, both
                // the label and the time stay empty.
                if (fajarDiff > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.fajar) + ")";
                    time = list.get(0);
                } else if (sunriseDiff > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.sunrise) + ")";
                    time = list.get(1);
                } else if (zoharDiff > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.zohar) + ")";
                    time = list.get(2);
                } else if (asarDiff > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.asar) + ")";
                    time = list.get(3);
                } else if (maghribDiff > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.magrib) + ")";
                    time = list.get(5);
                } else if (ishaDiff > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.isha) + ")";
                    time = list.get(6);
                } else if (fajarDiffTomorrow > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.fajar) + ")";
                    time = listTomorrow.get(0);
                } else if (sunriseDiffTomorrow > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.sunrise) + ")";
                    time = listTomorrow.get(1);
                } else if (zoharDiffTomorrow > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.zohar) + ")";
                    time = listTomorrow.get(2);
                } else if (asarDiffTomorrow > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.asar) + ")";
                    time = listTomorrow.get(3);
                } else if (maghribDiffTomorrow > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.magrib) + ")";
                    time = listTomorrow.get(5);
                } else if (ishaDiffTomorrow > 0) {
                    label = getString(R.string.next_prayer) + " (" + getString(R.string.isha) + ")";
                    time = listTomorrow.get(6);
                }

                // Left-to-right order is time first, then "label : ", in the two views.
                namazTime.setText(time);
                prayerNameLabel.setText(label + " : ");

                // Arabic and Urdu put the label text into namazTime and the time into
                // prayerNameLabel, reversing the pairing above.
                if (currentLocale.equals("ar") || currentLocale.equals("ur")) {
                    namazTime.setText(label + " : ");
                    prayerNameLabel.setText(time);
                }

                // The header falls back to the not-available text and is replaced by the location
                // prefix plus the city only when a non-empty city is stored.
                headingNextPrayer.setText(activity.getString(R.string.LOCATION_NOT_AVAILABLE));
                if (!Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_CITY)).isEmpty()) {
                    headingNextPrayer.setText(activity.getString(R.string.LOCATION_ONLY) + Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_CITY)));
                }
            }

        } catch (Exception e) {
            // Any failure leaves whatever the views already showed and only prints the trace.
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh Timer that fires immediately and then every 1000 ms. Each tick hops onto the
     * UI thread, because the countdown updates views, and is skipped when the activity is null or
     * finishing.
     */
    private void scheduleRemainingTimeCounter() {
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                if (activity != null) {
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    remainingSehroIftarTime();
                                } catch (Exception e) {
                                }

                            }
                        });

                    }
                }
            }
        };
        // Fixed-rate scheduling keeps ticks aligned to whole seconds from the start, even if one
        // tick runs late.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * Binds and styles every view and wires the tile click listeners; it reads the activity field
     * and sets currentLocale, so onCreateView must assign activity first.
     */
    private void setReferenceControls(View view) {
        currentLocale=Global.getCurrentLocale(activity);
        // Found through the activity rather than the fragment view, because the banner belongs to
        // the activity layout; it is hidden while home is shown.
        adView= activity.findViewById(R.id.publisherAdView);
        adView.setVisibility(View.GONE);
        dataBaseHelper = new DataBaseHelper(activity);
        // Created here but shown only when webCallGetAllDuas actually posts a request.
        loadingDialog = Global.getProgessDialog(activity, getString(R.string.loading));
        // Both fonts are loaded from the app's assets each time the view is built.
        Typeface fontRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        Typeface fontBold = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans_bold.ttf");
        headingNextPrayer = view.findViewById(R.id.tvHeadingNextPrayer);
        headingSehroIftar = view.findViewById(R.id.tvHeadingSehroIftar);
        moreFeatures = view.findViewById(R.id.tvMoreFeatures);
        headingNextPrayer.setTypeface(fontRegular);
        headingSehroIftar.setTypeface(fontRegular);
        sehroIftarTime = view.findViewById(R.id.tvSehroIftarTime);
        sehroIftarTime.setTypeface(fontRegular);
        // setLetterSpacing exists only from API 21, so older devices keep default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headingNextPrayer.setLetterSpacing((float) 0.01);
            headingSehroIftar.setLetterSpacing((float) 0.01);
            moreFeatures.setLetterSpacing((float) 0.3);
            sehroIftarTime.setLetterSpacing((float) 0.3);
        }
        TextView tvDateToday = view.findViewById(R.id.tvDateToday);
        tvDateToday.setTypeface(fontRegular);
        Calendar cal = Calendar.getInstance();
        // The stored language code becomes the locale for weekday and month names, and the Hijri
        // date from HijriCalendar is appended after a bar.
        todayDate = new SimpleDateFormat("EEE, dd MMM yyyy", new Locale(Global
                .getStoredStringValue(activity, activity.getString
                        (R.string.KEY_MULTI_LANGUAGE)))).format(Calendar.getInstance().getTime());
        tvDateToday.setText(todayDate + " | " + HijriCalendar.getSimpleDate(cal));
        // When calculation method 1 is stored and a dua response has saved an Islamic date, that
        // server date replaces the computed Hijri date and is placed first.
        if (Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_CALC_METHOD)) == 1) {
            if (!Global.getStoredStringValue(activity, activity
                    .getString(R.string.KEY_ISLAMIC_DATE)).isEmpty()) {
                tvDateToday.setText(Global.getStoredStringValue(activity, activity
                        .getString(R.string.KEY_ISLAMIC_DATE)) + " | " + todayDate);
            }
        }

        TextView tvPrayerTimeLabel = view.findViewById(R.id.tvPrayerTime);
        tvPrayerTimeLabel.setTypeface(fontRegular);
        TextView tvSehroTimeLabel = view.findViewById(R.id.tvSehro);
        tvSehroTimeLabel.setTypeface(fontRegular);
        TextView tvAzanAlertLbl = view.findViewById(R.id.tvAzanAlert);
        tvAzanAlertLbl.setTypeface(fontRegular);
        TextView tvRamadanRecipes = view.findViewById(R.id.tvRamadanRecipes);
        tvRamadanRecipes.setTypeface(fontRegular);
        TextView tvRamadanCalendar = view.findViewById(R.id.tvRamadanCalendar);
        tvRamadanCalendar.setTypeface(fontRegular);
        TextView tvNamazTimeLbl = view.findViewById(R.id.tvTime);

        // The tvTime view doubles as prayerNameLabel, so remainingTimeNextPrayer writes into it.
        prayerNameLabel = tvNamazTimeLbl;

        tvNamazTimeLbl.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick (View v){

                    }
                });

        // Both the download text and the download icon call the same share helper.
        TextView downloadNow = view.findViewById(R.id.tvDownloadNow);
        downloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.shareTortarixApp(activity);
            }
        });

        ImageView download = view.findViewById(R.id.ivDownload);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.shareTortarixApp(activity);
            }
        });

        // Opens the prayer settings activity with screen_move set to 0, letting the user change
        // city.
        ImageView cityChange = view.findViewById(R.id.ivCityChange);
        cityChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent upcomingIntent = new Intent(activity, SettingNamazPrayer.class);
                upcomingIntent.putExtra("screen_move", 0);
                startActivity(upcomingIntent);
            }
        });

        // Each tile below follows one pattern: skip when detached (getActivity() null), show the
        // banner, set MainActivity.TAG to the back-allow key, then replace this fragment with a
        // new target and an empty bundle.
        LinearLayout llTime = view.findViewById(R.id.llTime);
        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        adView.setVisibility(View.VISIBLE);
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        PrayerTimeFragment prayerTime = new PrayerTimeFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), prayerTime, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        LinearLayout llSehroIftarTime = view.findViewById(R.id.llSehroIftarTime);
        llSehroIftarTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        adView.setVisibility(View.VISIBLE);
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        SehroIftarFragment sehroIftar = new SehroIftarFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), sehroIftar, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        LinearLayout llRamadanRecipes = view.findViewById(R.id.llRamadanRecipes);
        llRamadanRecipes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        adView.setVisibility(View.VISIBLE);
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        RamadanRecipesListFragment rec = new RamadanRecipesListFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), rec, bundle);
                    }
                } catch (Exception e) {

                }

            }
        });

        LinearLayout llAzanAlert = view.findViewById(R.id.llAzanAlert);
        llAzanAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        adView.setVisibility(View.VISIBLE);
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        SettingAlertFragment alert = new SettingAlertFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), alert, bundle);
                    }
                } catch (Exception e) {

                }

            }
        });

        LinearLayout llSetting = view.findViewById(R.id.llSetting);
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        adView.setVisibility(View.VISIBLE);
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        SettingFragment setting = new SettingFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), setting, bundle);
                    }
                } catch (Exception e) {

                }

            }
        });

        // Both target-time views use the bold face, unlike the regular-face labels above.
        namazTime = view.findViewById(R.id.tvNamaz);
        namazTime.setTypeface(fontBold);
        sehroIftarTimeNew = view.findViewById(R.id.tvSehroIftarTimeNew);
        sehroIftarTimeNew.setTypeface(fontBold);

        LinearLayout llCalender = view.findViewById(R.id.llIslamicCalender);
        llCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        adView.setVisibility(View.VISIBLE);
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        IslamicCalendarFragment calender = new IslamicCalendarFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), calender, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        //prayer section click event
        LinearLayout llPrayerTime = view.findViewById(R.id.llPrayerTime);
        llPrayerTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        adView.setVisibility(View.VISIBLE);
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        PrayerTimeFragment prayerTime = new PrayerTimeFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), prayerTime, bundle);
                    }
                } catch (Exception e) {
                }

            }
        });
        //sehro section click event
        LinearLayout llSehro = view.findViewById(R.id.llSehro);
        llSehro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        adView.setVisibility(View.VISIBLE);
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        SehroIftarFragment sehroIftar = new SehroIftarFragment();
                        Bundle bundle = new Bundle();
                        Global.moveFromOneFragmentToAnother(getActivity(), sehroIftar, bundle);
                    }
                } catch (Exception e) {

                }

            }
        });

        //ramadan calendar section click event
        LinearLayout llRamadanCalendar = view.findViewById(R.id.llRamadanCalendar);
        // The Ramadan calendar tile opens the next sehr/iftar times screen, not the Islamic
        // calendar screen.
        llRamadanCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        adView.setVisibility(View.VISIBLE);
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        Bundle bundle = new Bundle();
                        NextSehroIftarTimeFragment nextSehroIftarTime = new NextSehroIftarTimeFragment();
                        Global.moveFromOneFragmentToAnother(getActivity(), nextSehroIftarTime, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Unlike the tiles above, this one, the banner image and the SMS tile leave the ad banner
        // hidden when they navigate.
        LinearLayout llMoreFeature = view.findViewById(R.id.llMoreFeature);
        llMoreFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        Bundle bundle = new Bundle();
                        DownloadTortarixFragment download = new DownloadTortarixFragment();
                        Global.moveFromOneFragmentToAnother(getActivity(), download, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        ImageView ivBanner = view.findViewById(R.id.ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        Bundle bundle = new Bundle();
                        DownloadTortarixFragment download = new DownloadTortarixFragment();
                        Global.moveFromOneFragmentToAnother(getActivity(), download, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        LinearLayout llRamadanSms = view.findViewById(R.id.llRamadanSms);
        llRamadanSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                        Bundle bundle = new Bundle();
                        RamadanSmsCategoryFragment ramadanSms = new RamadanSmsCategoryFragment();
                        Global.moveFromOneFragmentToAnother(getActivity(), ramadanSms, bundle);
                    }
                } catch (Exception e) {

                }
            }
        });

        // The popup is anchored to the share icon itself and carries the main-page sharing text
        // from Constants.
        final ImageView shareImage = view.findViewById(R.id.ivShare);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.showSharingWindow(shareImage, activity, Constants.SHARING_DESCRIPTION_MAIN_PAGE);
            }
        });
    }

    /**
     * Posts an empty JSON array to the dua-of-the-day endpoint and shows the loading dialog. On
     * success, fields of the first returned record and the current time are saved to preferences,
     * and duaOfTheDay compares that stored time on later launches.
     */
    private void webCallGetAllDuas() {
        IResponseJArray responseJArray = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray resonseObject) {
                // Clearing first keeps duaList equal to exactly the latest response.
                if (duaList.size() > 0) {
                    duaList.clear();
                }
                try {

                    Gson gson = new Gson();
                    // Gson maps the response array text straight into AllDua objects, field by
                    // field.
                    AllDua[] listResult = gson.fromJson(resonseObject
                            .toString(), AllDua[].class);
                    if (listResult != null) {
                        duaList.addAll(Arrays.asList(listResult));
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                // An empty response stores nothing and leaves the fetch time
                                // unchanged; the loading dialog is closed either way.
                                if (duaList != null && duaList.size() > 0) {
                                    // Only the first record is stored: Islamic date, naat URL,
                                    // ayat id, English title, fetch time and Ramadan date,
                                    // followed by getCalendarAddition.
                                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_ISLAMIC_DATE),
                                            duaList.get(0).getTodayDate());
                                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_NAAT_URL),
                                            duaList.get(0).getHWPath());
                                    Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_AYAT_ID_MAIN),
                                            duaList.get(0).getDuaId());
                                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_AYAT_MAIN_ENGLISH),
                                            duaList.get(0).getRomanTitle());
                                    // Written with currentDateTimeOnly, the same source
                                    // duaOfTheDay parses, so the five-hour check compares values
                                    // of one format.
                                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_AYAT_OF_THE_DAY_TIME),
                                            Global.currentDateTimeOnly());
                                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_RAMANDAN_DATE),
                                            duaList.get(0).getRamadanDate());
                                    Global.getCalendarAddition(activity);
                                }
                                if (loadingDialog != null)
                                    loadingDialog.cancel();
                            }

                        }

                    }
                } catch (Exception e) {
                    // A response that fails to parse is routed to errorResponse so the dialog
                    // still closes.
                    e.printStackTrace();
                    // A response that does not parse closes the dialog as an error does.
                    errorResponse(0, e.getMessage());
                }
            }

            @Override
            public void errorResponse(int state, String errorCode) {
                try {
                    if (!activity.isFinishing()) {
                        if (loadingDialog != null)
                            loadingDialog.cancel();
                    }

                } catch (Exception e) {

                }

            }
        };
        // Built with the activity, the callback above, the endpoint constant and "[]" as the body.
        PostRequestJArray postRequest = new PostRequestJArray(activity,
                responseJArray, Constants.GET_DUA_OF_THE_DAY,
                "[]");
        postRequest.postDataWithoutParameters(false);
        // The isShowing check avoids showing the same dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }


    /**
     * Inflates the layout, binds the controls, checks the dua record, then fills the next prayer
     * directly or after a location lookup. Each stage has its own catch, so a failure in setup
     * still lets the location stage run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, container, false);

        try {
            // Must come before setReferenceControls and duaOfTheDay, which both read the activity
            // field.
            activity = getActivity();
            setReferenceControls(view);
            duaOfTheDay();
        } catch (Exception e) {

        }

        try {
            // The latitude key marks whether a location was ever saved; without it the prayer
            // views wait for onLocationReady.
            if (!Global.storeKeyExist(activity, activity.getResources().getString(R.string.KEY_LATITUDE))) {
                try {
                    // An IllegalStateException from the getter is swallowed, leaving the
                    // next-prayer views at their layout text.
                    new SimpleLocationGetter(activity, this).getLastLocation();
                } catch (IllegalStateException e) {
                }
            } else {
                remainingTimeNextPrayer();
            }
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public void onError(String error) {

    }

    /**
     * Saves location-derived settings and refreshes the prayer views. A null location, a null
     * activity or a finishing activity does nothing. Primary location keys are written only when
     * no latitude is stored yet, while the qibla keys are overwritten on every call.
     */
    @Override
    public void onLocationReady(Location location) {
        if (location != null) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    if (!Global.storeKeyExist(activity, activity.getResources().getString(R.string.KEY_LATITUDE))) {
                        // The latitude and longitude are stored as the decimal strings from
                        // String.valueOf, and the timezone as the value of getTimeZone1.
                        NamazTimeLibrary namazTimeLibrary = new NamazTimeLibrary();
                        String latitude = String.valueOf(location.getLatitude());
                        String longitude = String.valueOf(location.getLongitude());
                        Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LATITUDE), latitude);
                        Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LONGITUDE), longitude);
                        Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_TIMEZONE),
                                String.valueOf(namazTimeLibrary.getTimeZone1()));
                        Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_CITY),
                                Global.getCityName(location.getLatitude(), location.getLongitude(), activity));
                        // The country name chooses the calculation settings through
                        // applyMaslakWithCountry.
                        String country=Global.getCountryName(location.getLatitude(), location.getLongitude(), activity);
                        try {
                            dataBaseHelper.applyMaslakWithCountry(country, activity);
                        }catch (SQLiteException e){
                            // A database failure falls back to calculation method 3 and fiqah 0,
                            // so later prayer computations still have values.
                            Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_CALC_METHOD), 3);
                            Global.storeIntegerValue(activity,activity.getResources().getString(R.string.KEY_FIQAH),0);
                        }

                    }
                    // Qibla coordinates and city follow the latest location even when the primary
                    // location was already set.
                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LATITUDE),
                            String.valueOf(location.getLatitude()));
                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LONGITUDE),
                            String.valueOf(location.getLongitude()));
                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_CITY),
                            Global.getCityName(location.getLatitude(), location.getLongitude(), activity));
                    // Runs after the keys are stored, because the prayer lists it reads depend on
                    // them.
                    remainingTimeNextPrayer();
                    try {
                        // Prayer and Ramadan alarms are rescheduled for the new location; any
                        // failure is ignored.
                        Global.setPrayerTimesAlarmNew(activity);
                        Global.setRamadanTimesAlarmNew(activity);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Stopping the timer here keeps it from ticking while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            cancelRemainingTimeCounter();
        } catch (Exception e) {

        }
    }

    /**
     * Pairs with onPause: each resume starts one new timer, and its first tick refreshes the
     * countdown immediately.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            scheduleRemainingTimeCounter();
        } catch (Exception e) {

        }
    }

}
