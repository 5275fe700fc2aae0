/*
 * Shows a table of upcoming prayer times for a stored place, with tabs for the next seven days,
 * the next thirty days or one chosen month of the current year, plus labels for the city, fiqah,
 * calculation method and today's Gregorian and Hijri dates. onCreateView fills the shared list
 * with seven days, binds the views and their listeners, then fills the labels from stored
 * preferences. If no latitude is stored yet, it asks SimpleLocationGetter for the last location;
 * onLocationReady then stores the place and its derived settings and refreshes the list and
 * labels. Every tab or month choice clears and refills the same list in place and then notifies
 * the adapter.
 */
package com.tortarix.ramadan.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.SettingNamazPrayer;
import com.tortarix.ramadan.adapters.NextPrayerTimeAdapter;
import com.tortarix.ramadan.customlibraries.HijriCalendar;
import com.tortarix.ramadan.customlibraries.NamazTimeLibrary;
import com.tortarix.ramadan.customlibraries.PrayerTimeConstant;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.NextPrayerTime;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;
import com.tortarix.ramadan.utils.SimpleLocationGetter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Registered with SimpleLocationGetter as its listener, so onLocationReady can arrive after this
 * fragment's view is built, before it, or after the fragment is detached.
 */
public class NextPrayerTimeFragment extends Fragment implements SimpleLocationGetter.OnLocationGetListener {

    /**
     * Host activity, captured in onCreateView; populateChangeInPrayerTime and the month handlers
     * read it, so they must not run before onCreateView. onLocationReady uses its own local taken
     * fresh from getActivity() instead.
     */
    Activity activity;
    /**
     * Bound in setReferenceControls. nextSevenDayText, nextThirtyDayText and monthlyText act as a
     * three-way tab bar: the selected one is painted black (#000000) and the other two grey
     * (#595858).
     */
    TextView cityText, dateTodayText, dateIslamicText, calcMethodText, cityChangeText, changeFiqahText, fiqahText, settingText,monthlyText,nextSevenDayText,nextThirtyDayText;
    /**
     * Rows behind the adapter. It is created in setDeclaredCollection before the adapter is built.
     * After that it is only cleared and refilled, never reassigned, and each refill is followed by
     * notifyDataSetChanged.
     */
    List<NextPrayerTime> prayerTimes;
    RecyclerView recyclerView;
    NextPrayerTimeAdapter adapter;
    /**
     * True from the moment the month popup opens until its dismiss listener runs.
     * setPopupMenuForMonthly ignores taps while it is set, so at most one popup is open and
     * monthPopup refers to that one.
     */
    boolean popupShowing = false;
    /**
     * Latest month popup, kept so the month handlers and onDetach can dismiss it; null until the
     * Monthly tab is first tapped.
     */
    PopupWindow monthPopup;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_next_prayer_time, container, false);

        activity = getActivity();
        // Must run before setReferenceControls, which hands prayerTimes to the adapter. On a first
        // run with nothing stored, this list is computed before any place has been saved.
        setDeclaredCollection();

        try {
            // A location lookup starts only when no latitude has been stored. Its result comes
            // back through onLocationReady, which saves the place, so later views skip the lookup.
            if (!Global.storeKeyExist(getActivity(), getString(R.string.KEY_LATITUDE))) {

                try {
                    {
                        // The fragment itself is the listener, so the callback runs on this
                        // instance even if it has since left its activity; onLocationReady guards
                        // against that.
                        SimpleLocationGetter locationGetter = new SimpleLocationGetter(getActivity(), NextPrayerTimeFragment.this);
                        locationGetter.getLastLocation();
                    }
                }
                catch (java.lang.IllegalStateException ise){
                }

            }

        }
        catch (Exception ex) {}

        try
        {
            // Controls must be bound before populateChangeInPrayerTime writes into cityText and
            // the other labels, and that method may replace the Hijri date set here. Both calls
            // share one catch, so a failure inside setReferenceControls skips the labels and can
            // leave adapter null, which onLocationReady checks.
            setReferenceControls(rootView);
            populateChangeInPrayerTime();

        }
        catch (Exception ex) {}

        return rootView;
    }

    /**
     * Fills the city, fiqah and calculation-method labels from values stored through Global. It
     * can be called again after new values are stored, as onLocationReady does. Any exception ends
     * the method quietly and leaves the remaining labels as they were.
     */
    private void populateChangeInPrayerTime(){
        try
        {


            int CalcMethod = Global.getStoredIntegerValue(activity, activity.getResources().getString(R.string.KEY_CALC_METHOD));
            int fiqah=Global.getStoredIntegerValue(activity, activity.getResources().getString(R.string.KEY_FIQAH));
            String CityName = Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_CITY));
            cityText.setText(CityName);
            try {
                // Any stored value other than PrayerTimeConstant.Hanfi shows the shafi label. The
                // inner try keeps a failure here from skipping the calculation-method switch
                // below.
                fiqahText.setText(fiqah==PrayerTimeConstant.Hanfi ? getString(R.string.hanfi) : getString(R.string.shafi));
            }
            catch (Exception e){}
            // Stored values 0 to 6 each pick a label, shown as "Calc Methods : " followed by the
            // method's string resource. Any other value matches no case, and the label keeps
            // whatever text it already had.
            switch (CalcMethod) {
                // ithna Asharis
                case 0:
                    calcMethodText.setText("Calc Methods : " + activity.getResources().getString(R.string.ithna_ashari));
                    break;
                // University Of Islamic Sciences
                case 1:
                    calcMethodText.setText("Calc Methods : " + activity.getResources().getString(R.string.university_of_islamic_sciences_karachi));
                    // Only method 1 replaces the Hijri date, and only with a non-empty stored
                    // Islamic date. For every other method the HijriCalendar date set in
                    // setReferenceControls stays, which is why that method must run first.
                    if (!Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_ISLAMIC_DATE)).isEmpty())
                        dateIslamicText.setText(Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_ISLAMIC_DATE)));
                    break;
                // Islamic Society Of North America
                case 2:
                    calcMethodText.setText("Calc Methods : " + activity.getResources().getString(R.string.islamic_society_of_north_america_isna));
                    break;
                // Muslim World League
                case 3:
                    calcMethodText.setText("Calc Methods : " + activity.getResources().getString(R.string.muslim_world_league_mwl));
                    break;
                // Umm Al Qura, Makkah
                case 4:
                    calcMethodText.setText("Calc Methods : " + activity.getResources().getString(R.string.umm_al_qura_makkah));
                    break;
                // Egyptian General Authority Of Survey
                case 5:
                    calcMethodText.setText("Calc Methods : " + activity.getResources().getString(R.string.egyptian_general_authority_of_survey));
                    break;
                // University Of Tehran
                case 6:
                    calcMethodText.setText("Calc Methods : " + activity.getResources().getString(R.string.institute_of_geophysics_university_of_tehran));
                    break;

            }

        } catch (Exception ex) {
        }
    }

    /**
     * Starts the list with seven entries, using the same call the seven-day tab makes, so the view
     * opens in the seven-day state that matches the tab colours in the layout.
     */
    private void setDeclaredCollection()
    {
        prayerTimes = new ArrayList<>();
        prayerTimes.addAll(Global.getPrayerTimeListNext(7,getActivity(),""));
    }
    @Override
    public void onDetach() {

        // Dismisses a popup that is still open so it does not stay on screen after the fragment
        // leaves its activity; dismissing it also runs the listener that clears popupShowing.
        // Errors from dismiss are ignored.
        try {
            if(monthPopup != null)
            {
                monthPopup.dismiss();
            }
        }
        catch (Exception ex){}
        super.onDetach();
    }

    /**
     * Builds a new popup from activity_popup_menu_months each time Monthly is tapped, attaches a
     * listener to each of the twelve month labels, and shows it below anchorView. The guard keeps
     * repeated taps from stacking popups.
     */
    private void setPopupMenuForMonthly(View anchorView){
        if(!popupShowing) {
            popupShowing = true;

            LayoutInflater layoutInflater
                    = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View popupView = layoutInflater.inflate(R.layout.activity_popup_menu_months, null);
            // The font is loaded from assets again on every open; the labels in the popup get the
            // same face as the rest of the screen.
            final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");

            // Sized to its content, so the layout's month labels decide how big the popup is.
            monthPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            // Every month handler follows this pattern: close the popup, which clears popupShowing
            // through the dismiss listener; mark Monthly as the selected tab; clear the list; get
            // a count from Global.getDayParticularMonth for the current year and this month;
            // request that many rows for the month name; then notify the adapter.
            TextView tempLabel = popupView.findViewById(R.id.tvJanuary);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    // The year comes from the device clock at tap time, so a month earlier in the
                    // year is shown for this year, not the next.
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"January");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"January"));
                    adapter.notifyDataSetChanged();

                }
            });
            // Each remaining label repeats the January steps with its own view id. The same month
            // name is passed to both Global calls, so the two must stay spelled alike in each
            // handler.
            tempLabel = popupView.findViewById(R.id.tvFebruary);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"February");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"February"));
                    adapter.notifyDataSetChanged();

                }
            });
            tempLabel = popupView.findViewById(R.id.tvMarch);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"March");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"March"));
                    adapter.notifyDataSetChanged();

                }
            });
            tempLabel = popupView.findViewById(R.id.tvApril);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"April");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"April"));
                    adapter.notifyDataSetChanged();

                }
            });
            tempLabel = popupView.findViewById(R.id.tvMay);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"May");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"May"));
                    adapter.notifyDataSetChanged();

                }
            });
            tempLabel = popupView.findViewById(R.id.tvJune);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"June");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"June"));
                    adapter.notifyDataSetChanged();

                }
            });
            tempLabel = popupView.findViewById(R.id.tvJuly);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"July");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"July"));
                    adapter.notifyDataSetChanged();

                }
            });
            tempLabel = popupView.findViewById(R.id.tvAugust);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"August");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"August"));
                    adapter.notifyDataSetChanged();

                }
            });
            tempLabel = popupView.findViewById(R.id.tvSeptember);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"September");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"September"));
                    adapter.notifyDataSetChanged();
                }
            });

            // The October, November and December handlers differ from the others only in the label
            // id and the month name.
            tempLabel = popupView.findViewById(R.id.tvOctober);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"October");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"October"));
                    adapter.notifyDataSetChanged();
                }
            });

            tempLabel = popupView.findViewById(R.id.tvNovember);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"November");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"November"));
                    adapter.notifyDataSetChanged();

                }
            });

            tempLabel = popupView.findViewById(R.id.tvDecember);
            tempLabel.setTypeface(typeface);
            tempLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar d1 = Calendar.getInstance();
                    int c = Global.getDayParticularMonth(d1.get(Calendar.YEAR),"December");

                    prayerTimes.addAll(Global.getPrayerTimeListNext(c,activity,"December"));
                    adapter.notifyDataSetChanged();

                }
            });



            // Whichever way the popup closes, whether by an outside touch, a month tap or
            // onDetach, the dismiss listener clears popupShowing so Monthly can open a new popup.
            monthPopup.setOutsideTouchable(true);
            monthPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing = false;
                }
            });


            // Shown below the anchor, which is the Monthly tab label.
            monthPopup.showAsDropDown(anchorView);
        }

    }

    /**
     * Binds every view in rv, applies the font, writes today's dates, wires the tab and navigation
     * listeners, and builds the RecyclerView with its adapter. It relies on prayerTimes already
     * existing, since the adapter is built from it at the end.
     */
    private void setReferenceControls(View rv)
    {
        final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");

        cityText = rv.findViewById(R.id.tvCity);
        cityText.setTypeface(typeface);
        dateTodayText = rv.findViewById(R.id.tvDateToday);
        dateTodayText.setTypeface(typeface);
        dateIslamicText = rv.findViewById(R.id.tvDateIslamic);
        dateIslamicText.setTypeface(typeface);
        calcMethodText = rv.findViewById(R.id.heading3);
        calcMethodText.setTypeface(typeface);
        cityChangeText = rv.findViewById(R.id.tvCityChange);
        cityChangeText.setTypeface(typeface);
        fiqahText=rv.findViewById(R.id.tvFiqah);
        fiqahText.setTypeface(typeface);


        Calendar c = Calendar.getInstance();
        // Weekday abbreviation, two-digit day, month abbreviation and four-digit year, fixed to
        // Locale.US so the names stay in English on any device language.
        SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
        String formattedDate = df.format(c.getTime());
        dateTodayText.setText(formattedDate);
        // Today's Hijri date from HijriCalendar; populateChangeInPrayerTime overwrites it when
        // calculation method 1 has a stored Islamic date.
        String islamicDate= HijriCalendar.getSimpleDate(Calendar.getInstance());


        dateIslamicText.setText(islamicDate);


        changeFiqahText=rv.findViewById(R.id.tvChangeFiqah);
        changeFiqahText.setTypeface(typeface);

        settingText =rv.findViewById(R.id.tvSetting);
        settingText.setTypeface(typeface);

        // The column headings only receive the font; none of them has a listener.
        TextView fajarLabel = rv.findViewById(R.id.tvFajar);
        fajarLabel.setTypeface(typeface);

        TextView columnLabel = rv.findViewById(R.id.tvSunrise);
        columnLabel.setTypeface(typeface);

        columnLabel = rv.findViewById(R.id.tvDohar);
        columnLabel.setTypeface(typeface);

        columnLabel = rv.findViewById(R.id.tvDohar);
        columnLabel.setTypeface(typeface);


        columnLabel = rv.findViewById(R.id.tvAsr);
        columnLabel.setTypeface(typeface);

        columnLabel = rv.findViewById(R.id.tvMagrib);
        columnLabel.setTypeface(typeface);

        columnLabel = rv.findViewById(R.id.tvIsha);
        columnLabel.setTypeface(typeface);

        nextSevenDayText=rv.findViewById(R.id.tvNextSevenDay);
        nextThirtyDayText=rv.findViewById(R.id.tvNextThirtyDay);
        monthlyText=rv.findViewById(R.id.tvMonthly);

        nextSevenDayText.setTypeface(typeface);
        // Seven-day tab: marks itself selected and rebuilds the list with the same call
        // setDeclaredCollection uses. onLocationReady triggers this listener through callOnClick
        // to refresh after a place is stored.
        nextSevenDayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSevenDayText.setBackgroundColor(Color.parseColor("#000000"));
                nextThirtyDayText.setBackgroundColor(Color.parseColor("#595858"));
                monthlyText.setBackgroundColor(Color.parseColor("#595858"));
                prayerTimes.clear();

                prayerTimes.addAll(Global.getPrayerTimeListNext(7,activity,""));
                adapter.notifyDataSetChanged();
            }
        });

        nextThirtyDayText.setTypeface(typeface);
        // Thirty-day tab: same steps as the seven-day tab, but asks for 30 entries.
        nextThirtyDayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSevenDayText.setBackgroundColor(Color.parseColor("#595858"));
                nextThirtyDayText.setBackgroundColor(Color.parseColor("#000000"));
                monthlyText.setBackgroundColor(Color.parseColor("#595858"));
                prayerTimes.clear();

                prayerTimes.addAll(Global.getPrayerTimeListNext(30,activity,""));
                adapter.notifyDataSetChanged();
            }
        });

        monthlyText.setTypeface(typeface);
        monthlyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the month popup under this label; taps while it is already open are
                // ignored by the popupShowing guard.
                setPopupMenuForMonthly(monthlyText);

            }
        });

        // Before switching to SettingFragment with an empty bundle, the static MainActivity.TAG is
        // set to the KEY_BACK_ALLOW string. The prayer-settings row below does exactly the same.
        settingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                Bundle bundle = new Bundle();
                SettingFragment toSetting = new SettingFragment();
                Global.moveFromOneFragmentToAnother(getActivity(), toSetting, bundle);
            }
        });

        LinearLayout linearLayout = rv.findViewById(R.id.llPrayerSetting);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                Bundle bundle = new Bundle();
                SettingFragment toSetting = new SettingFragment();
                Global.moveFromOneFragmentToAnother(getActivity(), toSetting, bundle);
            }
        });

        // The change-fiqah and change-city labels both start SettingNamazPrayer with the extra
        // "screen_move" set to 2, so they lead to the same screen.
        changeFiqahText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(getActivity(), SettingNamazPrayer.class);
                mainIntent.putExtra("screen_move",2);
                startActivity(mainIntent);
            }
        });

        cityChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(getActivity(), SettingNamazPrayer.class);
                mainIntent.putExtra("screen_move",2);
                startActivity(mainIntent);
            }
        });

        final TextView locationLabel = rv.findViewById(R.id.tvLocation);
        locationLabel.setTypeface(typeface);

        final TextView heading1 = rv.findViewById(R.id.heading1);
        heading1.setTypeface(typeface);

        final TextView heading2 = rv.findViewById(R.id.heading2);
        heading2.setTypeface(typeface);

        final TextView methodFiqahLabel = rv.findViewById(R.id.tvMethodFiq);
        methodFiqahLabel.setTypeface(typeface);

        // Vertical, single-column list of the prayer rows.
        recyclerView = rv.findViewById(R.id.rvNextPrayer);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        IItemClickedPosition itemClickedPosition = new IItemClickedPosition() {
                @Override
                public void performAction(int position) {

                }
            };

        // The adapter receives prayerTimes, the font and a click handler whose performAction does
        // nothing, so tapping a row has no effect.
        adapter = new NextPrayerTimeAdapter(getActivity(),prayerTimes, itemClickedPosition,typeface);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLocationReady(Location location) {

        try {
            Activity activity = getActivity();
            // getString and getResources need an attached fragment, so an unattached fragment or a
            // null location ends the callback before anything is stored.
            if (!this.isAdded()) return;//means fragment is not added
            if (activity == null || location == null) return;
            // Checked again here, so the place-related keys are written only once; later fixes
            // update only the qibla values below.
            if (!Global.storeKeyExist(activity, activity.getResources().getString(R.string.KEY_LATITUDE))) {
                NamazTimeLibrary libObj = new NamazTimeLibrary();

                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LATITUDE), String.valueOf(location.getLatitude()));
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LONGITUDE), String.valueOf(location.getLongitude()));
                // The time zone comes from a new NamazTimeLibrary, not from the location itself.
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_TIMEZONE), String.valueOf(libObj.getTimeZone1()));
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_CITY), Global.getCityName(location.getLatitude(), location.getLongitude(), activity));
                String CountryName = Global.getCountryName(location.getLatitude(), location.getLongitude(), activity);

                // The country name decides the calculation method and fiqah through
                // applyMaslakWithCountry. On an SQLiteException the defaults are method 3, which
                // the switch in populateChangeInPrayerTime shows as Muslim World League, and fiqah
                // 0.
                DataBaseHelper dataBaseHelper = new DataBaseHelper(activity);
                try {
                    dataBaseHelper.applyMaslakWithCountry(CountryName, activity);
                } catch (SQLiteException e) {
                    Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_CALC_METHOD), 3);
                    Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_FIQAH), 0);
                }
            }

            // The qibla latitude, longitude and city are rewritten on every fix, even when the
            // place was stored earlier.
            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LATITUDE), String.valueOf(location.getLatitude()));
            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LONGITUDE), String.valueOf(location.getLongitude()));
            Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_CITY), Global.getCityName(location.getLatitude(), location.getLongitude(), activity));


            //alarm is to be applied for first time
            if (Global.getStoredIntegerValue(activity, getString(R.string.KEY_FIRST_TIME_ALERT)) == 0) {
                // Alarms are set only while the first-time flag is 0. The flag is set to 1 even if
                // setPrayerTimesAlarmNew throws, so a failed first attempt is not retried from
                // here.
                try {
                    Global.setPrayerTimesAlarmNew(activity);
                } catch (Exception e) {
                }
                Global.storeIntegerValue(activity, getString(R.string.KEY_FIRST_TIME_ALERT), 1);
            }

            // The list was built before this fix, from no stored place, and so were the labels
            // when the view is already built: fill them again from the place now stored, the view
            // on its 7-day tab as it starts.
            if (adapter == null) {
                // Without an adapter no views are touched, because they may not be bound; only the
                // list is refilled, and it will be handed over when the adapter is built.
                prayerTimes.clear();
                prayerTimes.addAll(Global.getPrayerTimeListNext(7, activity, ""));
            } else {
                // Runs the seven-day tab's listener, so the tabs are repainted and the list
                // refilled exactly as on a user tap. populateChangeInPrayerTime then rereads the
                // city, fiqah and method just stored.
                nextSevenDayText.callOnClick();
                populateChangeInPrayerTime();
            }

        }
        catch (java.lang.IllegalStateException ise){}
    }

    @Override
    public void onError(String message) {

    }
}
