/*
 * Shows a list of upcoming nafil prayer times with the city, the Gregorian and Hijri dates, the
 * fiqah and the calculation method for the stored place. onCreateView builds the seven-day list
 * first, asks for a last known location when no latitude is stored, then binds the views and hands
 * the list to the adapter and fills the labels from stored settings. The seven-day tab, the
 * thirty-day tab and the month popup all clear and refill that one list object and then notify the
 * adapter, and they never replace it. When a location arrives, onLocationReady stores the place
 * and related settings, then rebuilds the list and labels.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.ramadan.MainActivity;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.SettingNamazPrayer;
import com.tortarix.ramadan.adapters.NawafilTimeAdapter;
import com.tortarix.ramadan.customlibraries.HijriCalendar;
import com.tortarix.ramadan.customlibraries.NamazTimeLibrary;
import com.tortarix.ramadan.customlibraries.PrayerTimeConstant;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.models.NawafilTime;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;
import com.tortarix.ramadan.utils.SimpleLocationGetter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NafilTimeFragment extends Fragment implements SimpleLocationGetter.OnLocationGetListener {
    TextView cityText;
    TextView dateTodayText;
    TextView islamicDateText;
    TextView cityChangeText;
    TextView changeFiqahText;
    TextView settingText;
    TextView fiqahText;
    TextView nextSevenDaysText;
    TextView nextThirtyDaysText;
    TextView monthlyText;
    /**
     * Kept as a field so that each month's click handler and onDetach can dismiss the popup that
     * is open.
     */
    PopupWindow monthPopup;
    TextView calcMethodText;
    Activity activity;
    RecyclerView recyclerView;
    NawafilTimeAdapter adapter;
    /**
     * Shared by the adapter, the tab listeners, the month listeners and onLocationReady; each
     * refill clears it in place and is followed by notifyDataSetChanged.
     */
    List<NawafilTime> nawafilTimes;
    /**
     * Stops a second month popup from being built while one is open; the popup's dismiss listener
     * sets it back to false.
     */
    boolean popupShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The list is made before the views are bound, because setReferenceControls gives this same
     * list to the adapter; the labels are filled only after binding, because they write into the
     * bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_nafil_time, container, false);

        // Cached here so the click listeners and populateChangeInPrayerTime have a context without
        // calling getActivity again.
        activity = getActivity();
        setDeclaredCollection();
        try {
            // A location is requested only when no latitude has been stored yet; the result comes
            // back later through onLocationReady, which stores it.
            if (!Global.storeKeyExist(getActivity(), getString(R.string.KEY_LATITUDE))) {
                try {
                    // Any IllegalStateException from the location request is swallowed, so the
                    // view is still built and returned without a fix.
                    new SimpleLocationGetter(activity, this).getLastLocation();
                } catch (IllegalStateException e) {
                }
            }
        } catch (Exception ee) {
        }
        try {
            // If binding throws partway, populateChangeInPrayerTime is skipped as well, and the
            // labels keep the text from the layout.
            setReferenceControls(v);
            populateChangeInPrayerTime();
        } catch (Exception ee) {
        }


        return v;
    }

    /**
     * Reads the stored calculation method, fiqah and city and writes them into the header labels;
     * it must run after setReferenceControls has bound those views.
     */
    private void populateChangeInPrayerTime() {
        int fiqah;
        int calcMethod = 0;

        try {
            calcMethod = Global.getStoredIntegerValue(activity, this.activity.getResources().getString(R.string.KEY_CALC_METHOD));
            fiqah = Global.getStoredIntegerValue(activity, this.activity.getResources().getString(R.string.KEY_FIQAH));
            String city =Global.getStoredStringValue(activity, this.activity.getResources().getString(R.string.KEY_CITY));

            cityText.setText(city);
        } catch (Exception e) {
            // The early return also keeps fiqah definitely assigned for the compiler: fiqah has no
            // default value, so the method cannot go past this point without it.
            return;
        }

        try{
            // Only the Hanfi constant shows the Hanfi label; every other stored value, including
            // an unexpected one, shows Shafi.
            if (fiqah == PrayerTimeConstant.Hanfi)
                fiqahText.setText(getString(R.string.hanfi));
            else
                fiqahText.setText(getString(R.string.shafi));
        }
        catch (Exception ee){}

        try {
            // Maps the stored numbers 0 to 6 to method names. For example, a stored 3 shows the
            // Muslim World League name. A value outside 0 to 6 matches no case and leaves the
            // label's earlier text.
            switch (calcMethod) {
                case 1:
                    calcMethodText.setText("Calc Methods : " + this.activity.getResources().getString(R.string.university_of_islamic_sciences_karachi));
                    // Only method 1 replaces the computed Hijri date with the stored Islamic date
                    // string, and only when that string is not empty; the other methods keep the
                    // HijriCalendar value set in setReferenceControls.
                    if (!Global.getStoredStringValue(activity, this.activity.getResources().getString(R.string.KEY_ISLAMIC_DATE)).isEmpty())
                        islamicDateText.setText(Global.getStoredStringValue(activity, this.activity.getResources().getString(R.string.KEY_ISLAMIC_DATE)));
                    break;
                case 0:
                    calcMethodText.setText("Calc Methods : " + this.activity.getResources().getString(R.string.ithna_ashari));
                    break;
                case 2:
                    calcMethodText.setText("Calc Methods : " + this.activity.getResources().getString(R.string.islamic_society_of_north_america_isna));
                    break;
                case 5:
                    calcMethodText.setText("Calc Methods : " + this.activity.getResources().getString(R.string.egyptian_general_authority_of_survey));
                    break;
                case 3:
                    calcMethodText.setText("Calc Methods : " + this.activity.getResources().getString(R.string.muslim_world_league_mwl));
                    break;
                case 6:
                    calcMethodText.setText("Calc Methods : " + this.activity.getResources().getString(R.string.institute_of_geophysics_university_of_tehran));
                    break;
                case 4:
                    calcMethodText.setText("Calc Methods : " + this.activity.getResources().getString(R.string.umm_al_qura_makkah));
                    break;

            }
        } catch (Exception ee) {
        }

    }

    /**
     * Starts the list with the same seven-day request that the seven-day tab makes, so the first
     * screen matches that tab's contents.
     */
    private void setDeclaredCollection() {
        nawafilTimes = new ArrayList<NawafilTime>();
        nawafilTimes.addAll(Global.getNawafilPrayerTime(7,getActivity(),""));
    }

    /**
     * Builds a dropdown of the twelve months under the anchor view. Choosing a month dismisses the
     * popup, marks the monthly tab black and the other two grey, and replaces the list with rows
     * for that month of the current year.
     */
    private void setPopupMenuForMonthly(View anchorView) {
        // A second tap on the monthly tab while the popup is open does nothing, because the flag
        // is still true.
        if (!popupShowing) {
            popupShowing = true;
            LayoutInflater layoutInflater
                    = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, since a PopupWindow supplies its own container.
            View popupView = layoutInflater.inflate(R.layout.activity_popup_menu_months, null);
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
            // WRAP_CONTENT on both sides sizes the popup to the month list rather than to the
            // screen.
            monthPopup = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            TextView tvJanuary = popupView.findViewById(R.id.tvJanuary);
            tvJanuary.setTypeface(typeface);
            tvJanuary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first also runs the dismiss listener, which clears popupShowing
                    // before the list is rebuilt.
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    // The year always comes from the current date, so picking January loads
                    // January of this year, never of the next one.
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    // The count for that month and year is passed as the first argument, where the
                    // tabs pass 7 or 30, together with the month name that selects the month.
                    int day =Global.getDayParticularMonth(year,"January");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"January"));
                    adapter.notifyDataSetChanged();

                }
            });

            TextView tvFebruary = popupView.findViewById(R.id.tvFebruary);
            tvFebruary.setTypeface(typeface);

            // Same steps as January, with February's name used both for the day count and for the
            // rows.
            tvFebruary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"February");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"February"));
                    adapter.notifyDataSetChanged();
                }
            });


            TextView tvMarch = popupView.findViewById(R.id.tvMarch);
            tvMarch.setTypeface(typeface);

            // Each remaining month handler differs from January only in the month name, which must
            // match in both Global calls.
            tvMarch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"March");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"March"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvApril = popupView.findViewById(R.id.tvApril);
            tvApril.setTypeface(typeface);

            tvApril.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"April");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"April"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvMay = popupView.findViewById(R.id.tvMay);
            tvMay.setTypeface(typeface);

            tvMay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"May");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"May"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvJune = popupView.findViewById(R.id.tvJune);
            tvJune.setTypeface(typeface);

            tvJune.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"June");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"June"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvJuly = popupView.findViewById(R.id.tvJuly);
            tvJuly.setTypeface(typeface);

            tvJuly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"July");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"July"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvAugust = popupView.findViewById(R.id.tvAugust);
            tvAugust.setTypeface(typeface);

            tvAugust.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"August");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"August"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvSeptember = popupView.findViewById(R.id.tvSeptember);
            tvSeptember.setTypeface(typeface);

            tvSeptember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"September");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"September"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvOctober = popupView.findViewById(R.id.tvOctober);
            tvOctober.setTypeface(typeface);

            tvOctober.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"October");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"October"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvNovember = popupView.findViewById(R.id.tvNovember);
            tvNovember.setTypeface(typeface);

            tvNovember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"November");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"November"));
                    adapter.notifyDataSetChanged();
                }
            });



            TextView tvDecember = popupView.findViewById(R.id.tvDecember);
            tvDecember.setTypeface(typeface);

            tvDecember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthPopup.dismiss();
                    nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyText.setBackgroundColor(Color.parseColor("#000000"));
                    nawafilTimes.clear();
                    Calendar cal =Calendar.getInstance();
                    int year= cal.get(Calendar.YEAR);
                    int day =Global.getDayParticularMonth(year,"December");
                    nawafilTimes.addAll(Global.getNawafilPrayerTime(day,activity,"December"));
                    adapter.notifyDataSetChanged();
                }
            });


            // A touch outside the popup also dismisses it, which goes through the same dismiss
            // listener.
            monthPopup.setOutsideTouchable(true);
            // The only place that resets popupShowing, so the monthly tab can open the popup again
            // once it closes by any route.
            monthPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing = false;
                }
            });
            // Shown just below the monthly tab that was passed in as the anchor.
            monthPopup.showAsDropDown(anchorView);
        }

    }
    /**
     * Binds every header label and tab, applies one font loaded from the app's assets, sets
     * today's dates, wires the tab and settings listeners, and creates the adapter over the shared
     * list.
     */
    private void setReferenceControls(View v) {

        // Loaded once and reused for every label here and by the adapter, instead of reading the
        // asset file for each view.
        final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        cityText = v.findViewById(R.id.tvCity);
        cityText.setTypeface(typeface);
        dateTodayText = v.findViewById(R.id.tvDateToday);
        dateTodayText.setTypeface(typeface);
        islamicDateText = v.findViewById(R.id.tvDateIslamic);
        islamicDateText.setTypeface(typeface);
        calcMethodText = v.findViewById(R.id.heading3);
        calcMethodText.setTypeface(typeface);
        cityChangeText = v.findViewById(R.id.tvCityChange);
        cityChangeText.setTypeface(typeface);


        fiqahText = v.findViewById(R.id.tvFiqah);
        fiqahText.setTypeface(typeface);
        // The pattern gives the short weekday, a two-digit day, the short month name and a
        // four-digit year, in US English whatever the device locale.
        String currentDateAsString = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(Calendar.getInstance().getTime());
        dateTodayText.setText(currentDateAsString);
        // Computed from today's calendar; populateChangeInPrayerTime may later overwrite it with
        // the stored Islamic date when method 1 is set.
        islamicDateText.setText(HijriCalendar.getSimpleDate(Calendar.getInstance()));

        changeFiqahText = v.findViewById(R.id.tvChangeFiqah);
        changeFiqahText.setTypeface(typeface);
        settingText = v.findViewById(R.id.tvSetting);
        settingText.setTypeface(typeface);

        TextView tvFajar = v.findViewById(R.id.tvFajar);
        tvFajar.setTypeface(typeface);
        TextView tvSunrise = v.findViewById(R.id.tvSunrise);
        tvSunrise.setTypeface(typeface);
        TextView tvDohar = v.findViewById(R.id.tvDohar);
        tvDohar.setTypeface(typeface);
        tvDohar.setTypeface(typeface);
        TextView tvEsar = v.findViewById(R.id.tvAsr);
        tvEsar.setTypeface(typeface);
        TextView tvMagrib = v.findViewById(R.id.tvMagrib);
        tvMagrib.setTypeface(typeface);
        TextView tvIsha = v.findViewById(R.id.tvIsha);
        tvIsha.setTypeface(typeface);

        nextSevenDaysText= v.findViewById(R.id.tvNextSevenDay);
        nextThirtyDaysText= v.findViewById(R.id.tvNextThirtyDay);
        monthlyText= v.findViewById(R.id.tvMonthly);

        nextSevenDaysText.setTypeface(typeface);
        // The chosen tab turns black and the other two grey, then the list is refilled with seven
        // days. onLocationReady also calls this listener through callOnClick.
        nextSevenDaysText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSevenDaysText.setBackgroundColor(Color.parseColor("#000000"));
                nextThirtyDaysText.setBackgroundColor(Color.parseColor("#595858"));
                monthlyText.setBackgroundColor(Color.parseColor("#595858"));
                nawafilTimes.clear();
                nawafilTimes.addAll(Global.getNawafilPrayerTime(7,activity,""));
                adapter.notifyDataSetChanged();
            }
        });
        nextThirtyDaysText.setTypeface(typeface);
        // Same as the seven-day tab, but with 30 days.
        nextThirtyDaysText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSevenDaysText.setBackgroundColor(Color.parseColor("#595858"));
                nextThirtyDaysText.setBackgroundColor(Color.parseColor("#000000"));
                monthlyText.setBackgroundColor(Color.parseColor("#595858"));
                nawafilTimes.clear();
                nawafilTimes.addAll(Global.getNawafilPrayerTime(30,activity,""));
                adapter.notifyDataSetChanged();
            }
        });

        monthlyText.setTypeface(typeface);
        // Only opens the month popup; the tab colors and the list change when a month is picked,
        // not on this tap.
        monthlyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopupMenuForMonthly(monthlyText);

            }
        });
        LinearLayout layoutChange = v.findViewById(R.id.llPrayerSetting);
        layoutChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the back-allow key string in the static MainActivity.TAG before this
                // fragment is replaced by a SettingFragment with an empty bundle.
                MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);

                Bundle bundle = new Bundle();
                Fragment fragment = new SettingFragment();
                Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
            }
        });
        // The fiqah and city controls, both the text and the icon, all start SettingNamazPrayer
        // with the same screen_move extra of 2.
        changeFiqahText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSetting = new Intent(getActivity(), SettingNamazPrayer.class);
                intentSetting.putExtra("screen_move", 2);
                startActivity(intentSetting);
            }
        });

        cityChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSetting = new Intent(getActivity(), SettingNamazPrayer.class);
                intentSetting.putExtra("screen_move", 2);
                startActivity(intentSetting);
            }
        });
        ImageView ivFiqah = v.findViewById(R.id.ivChangeFiqah);
        ivFiqah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSetting = new Intent(getActivity(), SettingNamazPrayer.class);
                intentSetting.putExtra("screen_move", 2);
                startActivity(intentSetting);
            }
        });
        ImageView ivCity = v.findViewById(R.id.ivCityChange);
        ivCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSetting = new Intent(getActivity(), SettingNamazPrayer.class);
                intentSetting.putExtra("screen_move", 2);
                startActivity(intentSetting);
            }
        });

        TextView locationLabel = v.findViewById(R.id.tvLocation);
        locationLabel.setTypeface(typeface);

        TextView heading1 = v.findViewById(R.id.heading1);
        heading1.setTypeface(typeface);
        TextView heading2 = v.findViewById(R.id.heading2);
        heading2.setTypeface(typeface);
        TextView methodFiqahLabel = v.findViewById(R.id.tvMethodFiq);
        methodFiqahLabel.setTypeface(typeface);

        recyclerView = v.findViewById(R.id.rvNextPrayer);
        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm1);
        // Row taps are given a callback that does nothing, so tapping a row has no effect on this
        // screen.
        IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
            @Override
            public void performAction(int clickedPosition) {

            }
        };
        // Receives the same list instance that the tabs, the month popup and onLocationReady
        // refill, which is why they clear it rather than reassigning it.
        adapter = new NawafilTimeAdapter(getActivity(),nawafilTimes,iItemClickedPosition,typeface);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Called with the last known location. Only the first time it stores the place used for prayer
     * times, and on every call it stores the qibla place. It may schedule alarms once and then
     * refreshes the list and labels.
     */
    @Override
    public void onLocationReady(Location location) {


        try {
            Activity context = getActivity();

            // The callback can arrive after the fragment has left its activity, or with no
            // location; in those cases nothing is stored.
            if (!isAdded() || context == null || location == null) {
                return;
            }
            // Latitude, longitude, time zone and city are written only when no latitude exists
            // yet, so an earlier chosen place is not overwritten by a later location.
            if (!Global.storeKeyExist(context, context.getResources().getString(R.string.KEY_LATITUDE))) {
                NamazTimeLibrary namazTimeLibrary = new NamazTimeLibrary();
                Global.storeStringValue(context, context.getResources().getString(R.string.KEY_LATITUDE), String.valueOf(location.getLatitude()));
                Global.storeStringValue(context, context.getResources().getString(R.string.KEY_LONGITUDE), String.valueOf(location.getLongitude()));
                Global.storeStringValue(context, context.getResources().getString(R.string.KEY_TIMEZONE), String.valueOf(namazTimeLibrary.getTimeZone1()));
                Global.storeStringValue(context, context.getResources().getString(R.string.KEY_CITY), Global.getCityName(location.getLatitude(), location.getLongitude(), context));
                String countryname = Global.getCountryName(location.getLatitude(), location.getLongitude(), context);
                DataBaseHelper myDbHelper = new DataBaseHelper(context);
                try {
                    // Picks the calculation settings from the country name. If the database call
                    // throws SQLiteException, method 3 and fiqah 0 are stored instead.
                    myDbHelper.applyMaslakWithCountry(countryname, context);
                } catch (SQLiteException e) {
                    Global.storeIntegerValue(context, context.getResources().getString(R.string.KEY_CALC_METHOD), 3);
                    Global.storeIntegerValue(context, context.getResources().getString(R.string.KEY_FIQAH), 0);
                }
            }
            // Unlike the prayer place above, the qibla place is overwritten on every location
            // callback.
            Global.storeStringValue(context, context.getResources().getString(R.string.KEY_QIBLA_LATITUDE), String.valueOf(location.getLatitude()));
            Global.storeStringValue(context, context.getResources().getString(R.string.KEY_QIBLA_LONGITUDE), String.valueOf(location.getLongitude()));
            Global.storeStringValue(context, context.getResources().getString(R.string.KEY_QIBLA_CITY), Global.getCityName(location.getLatitude(), location.getLongitude(), context));
            // Alarms are set only while the first-time flag is 0. The flag is set to 1 even when
            // scheduling throws, so a failed attempt is not retried here.
            if (Global.getStoredIntegerValue(context, getString(R.string.KEY_FIRST_TIME_ALERT)) == 0) {
                try {
                    Global.setPrayerTimesAlarmNew(context);
                } catch (Exception e) {
                }
                Global.storeIntegerValue(context, getString(R.string.KEY_FIRST_TIME_ALERT), 1);
            }
            // The list was built before this fix, from no stored place, and so were the labels
            // when the view is already built: fill them again from the place now stored, the view
            // on its seven-day tab as it starts.
            if (adapter == null) {
                // With no adapter yet, only the list is refilled; setReferenceControls will later
                // hand this refilled list to the adapter it creates.
                nawafilTimes.clear();
                nawafilTimes.addAll(Global.getNawafilPrayerTime(7, context, ""));
            } else {
                // callOnClick runs the seven-day tab's own listener, so the tab colors and the
                // list end up exactly as after a user tap; the labels are then reread from the
                // settings stored above.
                nextSevenDaysText.callOnClick();
                populateChangeInPrayerTime();
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Errors are ignored: nothing is stored and no new request is made, so the screen keeps
     * whatever place was stored before.
     */
    @Override
    public void onError(String errorMessage) {

    }

    /**
     * Dismisses an open month popup so it does not stay on screen after the fragment leaves its
     * activity; any exception during the dismiss is ignored before super.onDetach runs.
     */
    @Override
    public void onDetach() {
        try {
            if(monthPopup!=null){
                monthPopup.dismiss();
            }

        }
        catch (Exception ee){}
        super.onDetach();
    }
}
