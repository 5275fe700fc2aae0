/*
 * Shows a list of upcoming prayer-time rows under labels for the stored city, fiqah, calculation
 * method and today's Gregorian and Hijri date, with tabs that reload the list for seven days,
 * thirty days or a month picked from a popup. onCreateView creates the shared list, asks
 * SimpleLocationGetter for a location only when no latitude is stored, then setReferenceControls
 * binds the views, fills the list and builds the adapter, and populateChangeInPrayerTime fills the
 * labels from stored settings. The single prayerTimes list is shared with the adapter, so every
 * tab clears and refills it in place and then notifies the adapter. onLocationReady stores the
 * location-derived settings and, once the adapter exists, refreshes the labels and list.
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
import com.tortarix.ramadan.adapters.NextSehroIftarTimeAdapter;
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
 * Implements SimpleLocationGetter.OnLocationGetListener so the location request started in
 * onCreateView reports back through onLocationReady or onError.
 */
public class NextSehroIftarTimeFragment extends Fragment implements SimpleLocationGetter.OnLocationGetListener {
    /**
     * Bound in setReferenceControls; they stay null until it runs, and the click handlers and
     * populateChangeInPrayerTime depend on them being set.
     */
    TextView cityView, dateTodayView, islamicDateView, settingView, calcMethodView, cityChangeView,
            fiqahView, changeFiqahView, nextSevenDayView, nextThirtyDayView, monthlyView;
    RecyclerView prayerList;
    NextSehroIftarTimeAdapter adapter;
    /**
     * The same instance is handed to the adapter, so callers must mutate it with clear/addAll and
     * never reassign it, or the adapter would keep showing the old list.
     */
    List<NextPrayerTime> prayerTimes;
    /**
     * Formatted date text set in setReferenceControls and reused by populateChangeInPrayerTime
     * when it rewrites the Islamic date line.
     */
    String todayDate;
    /**
     * The most recently created month popup; kept so onDetach can dismiss it.
     */
    PopupWindow monthPopup;
    Activity activity;
    /**
     * Guards against opening a second popup while one is shown; cleared by the popup's dismiss
     * listener.
     */
    boolean popupShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_next_sehro_iftar_time, container, false);
        activity = getActivity();
        // Must run before setReferenceControls, which adds rows to prayerTimes; without it that
        // call would throw, the catch below would swallow it, and no adapter would be created.
        setDeclaredCollection();
        try {
            // The location lookup only runs on first use, when no latitude is stored; its result
            // may arrive after the view is built, which is why onLocationReady refreshes the
            // screen. Any failure here is swallowed so the view is still built.
            if (!Global.storeKeyExist(getActivity(), getString(R.string.KEY_LATITUDE))) {
                try {
                    new SimpleLocationGetter(activity, this).getLastLocation();
                } catch (IllegalStateException e) {

                }
            }
        } catch (Exception ex) {

        }
        // Views are bound before the labels are filled, because populateChangeInPrayerTime writes
        // into them; an exception in either call is swallowed and leaves the screen partly wired.
        try {
            setReferenceControls(view);
            populateChangeInPrayerTime();
        } catch (Exception ex) {

        }
        return view;
    }

    /**
     * Reads the stored calculation method, fiqah and city and writes them into the labels; called
     * once when the view is built and again from onLocationReady after new settings are stored.
     */
    private void populateChangeInPrayerTime() {
        try {
            int calcInt = Global.getStoredIntegerValue(activity, activity.getResources().getString(R.string.KEY_CALC_METHOD));
            int fiqahInt = Global.getStoredIntegerValue(activity, activity.getResources().getString(R.string.KEY_FIQAH));
            String cityName = Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_CITY));
            cityView.setText(activity.getString(R.string.LOCATION_ONLY) + cityName);
            try {
                // Any stored value other than the Hanfi constant shows the shafi label.
                if (fiqahInt == PrayerTimeConstant.Hanfi) {
                    fiqahView.setText(getString(R.string.hanfi));
                } else {
                    fiqahView.setText(getString(R.string.shafi));
                }
            } catch (Exception ex) {

            }
            // Maps the stored method number 0 to 6 onto its label text; a value outside that range
            // leaves the label as the layout had it.
            switch (calcInt) {
                case 6:
                    calcMethodView.setText("Calc Methods : " + activity.getResources().getString(R.string.institute_of_geophysics_university_of_tehran));
                    break;

                case 5:
                    calcMethodView.setText("Calc Methods : " + activity.getResources().getString(R.string.egyptian_general_authority_of_survey));
                    break;

                case 4:

                    calcMethodView.setText("Calc Methods : " + activity.getResources().getString(R.string.umm_al_qura_makkah));
                    break;

                case 2:
                    calcMethodView.setText("Calc Methods : " + activity.getResources().getString(R.string.islamic_society_of_north_america_isna));
                    break;

                case 0:
                    calcMethodView.setText("Calc Methods : " + activity.getResources().getString(R.string.ithna_ashari));
                    break;

                // Only this method also replaces the date line, with todayDate joined by " | " to
                // a stored Islamic date, overriding the Hijri date computed in
                // setReferenceControls.
                case 1:
                    calcMethodView.setText("Calc Methods : " + activity.getResources().getString(R.string.university_of_islamic_sciences_karachi));
                    String islamicDate = Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_ISLAMIC_DATE));
                    // When the stored Islamic date is empty the computed Hijri date stays on
                    // screen.
                    if (!islamicDate.isEmpty()) {
                        islamicDateView.setText(todayDate + " | " + Global.getStoredStringValue(activity, activity.getResources().getString(R.string.KEY_ISLAMIC_DATE)));
                    }
                    break;

                case 3:
                    calcMethodView.setText("Calc Methods : " + activity.getResources().getString(R.string.muslim_world_league_mwl));
                    break;

            }
        } catch (Exception ex) {

        }

    }


    /**
     * Creates the list once per view creation; setReferenceControls and the tab handlers fill it.
     */
    private void setDeclaredCollection() {
        prayerTimes = new ArrayList<>();
    }

    /**
     * Builds and shows a popup of twelve month entries under the given anchor. Each entry
     * dismisses the popup, marks the monthly tab black and the other two grey, and replaces the
     * list with the chosen month of the current year.
     */
    private void setPopupMenuForMonthly(View view) {
        if (!popupShowing) {
            popupShowing = true;
            LayoutInflater layoutInflater
                    = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent because the PopupWindow hosts the view.
            View popupView = layoutInflater.inflate(R.layout.activity_popup_menu_months, null);

            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
            monthPopup = new PopupWindow(
                    popupView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // The other eleven entries repeat this handler with only the month name changed; the
            // same name goes to both getDayParticularMonth and getPrayerTimeListNext, so the two
            // must stay in step.
            TextView tvJanuary = popupView.findViewById(R.id.tvJanuary);
            tvJanuary.setTypeface(typeface);
            tvJanuary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first runs the dismiss listener, so popupShowing is already false
                    // when the list reloads.
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    // Clearing and refilling the shared list in place keeps the adapter pointing
                    // at the data it displays.
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    // The year comes from the clock at click time, so the month picked is always
                    // the one in the current year; getDayParticularMonth's result is the first
                    // argument to getPrayerTimeListNext.
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "January"), activity, "January"));
                    adapter.notifyDataSetChanged();

                }
            });

            TextView tvFebruary = popupView.findViewById(R.id.tvFebruary);
            tvFebruary.setTypeface(typeface);
            tvFebruary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "February"), activity, "February"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvMarch = popupView.findViewById(R.id.tvMarch);
            tvMarch.setTypeface(typeface);
            tvMarch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "March"), activity, "March"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvApril = popupView.findViewById(R.id.tvApril);
            tvApril.setTypeface(typeface);
            tvApril.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "April"), activity, "April"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvMay = popupView.findViewById(R.id.tvMay);
            tvMay.setTypeface(typeface);
            tvMay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "May"), activity, "May"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvJune = popupView.findViewById(R.id.tvJune);
            tvJune.setTypeface(typeface);
            tvJune.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "June"), activity, "June"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvJuly = popupView.findViewById(R.id.tvJuly);
            tvJuly.setTypeface(typeface);
            tvJuly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "July"), activity, "July"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvAugust = popupView.findViewById(R.id.tvAugust);
            tvAugust.setTypeface(typeface);
            tvAugust.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "August"), activity, "August"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvSeptember = popupView.findViewById(R.id.tvSeptember);
            tvSeptember.setTypeface(typeface);
            tvSeptember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "September"), activity, "September"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvOctober = popupView.findViewById(R.id.tvOctober);
            tvOctober.setTypeface(typeface);
            tvOctober.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "October"), activity, "October"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvNovember = popupView.findViewById(R.id.tvNovember);
            tvNovember.setTypeface(typeface);
            tvNovember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "November"), activity, "November"));
                    adapter.notifyDataSetChanged();
                }
            });

            TextView tvDecember = popupView.findViewById(R.id.tvDecember);
            tvDecember.setTypeface(typeface);
            tvDecember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPopup.dismiss();
                    nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                    nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                    monthlyView.setBackgroundColor(Color.parseColor("#000000"));
                    prayerTimes.clear();
                    Calendar c = Calendar.getInstance();
                    prayerTimes.addAll(Global.getPrayerTimeListNext(Global.getDayParticularMonth(c.get(Calendar.YEAR), "December"), activity, "December"));
                    adapter.notifyDataSetChanged();
                }
            });
            // Lets a tap outside close the popup, which also runs the dismiss listener below.
            monthPopup.setOutsideTouchable(true);
            monthPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Re-arms the guard so the monthly tab can open a new popup.
                    popupShowing = false;
                }
            });
            // Shown directly below the monthly tab passed in as the anchor.
            monthPopup.showAsDropDown(view);

        }
    }

    /**
     * Binds every view, applies the bundled font, fills the date line, wires all click handlers,
     * then loads the first list contents and creates the adapter. It expects prayerTimes to exist
     * and the activity field to be set.
     */
    private void setReferenceControls(View vi) {
        Global.getCurrentLocale(activity);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        cityView = vi.findViewById(R.id.tvCity);
        cityView.setTypeface(typeface);
        dateTodayView = vi.findViewById(R.id.tvDateToday);
        dateTodayView.setTypeface(typeface);

        islamicDateView = vi.findViewById(R.id.tvDateIslamic);
        calcMethodView = vi.findViewById(R.id.heading3);
        cityChangeView = vi.findViewById(R.id.tvCityChange);
        cityChangeView.setTypeface(typeface);
        fiqahView = vi.findViewById(R.id.tvFiqah);
        fiqahView.setTypeface(typeface);
        calcMethodView.setTypeface(typeface);
        // The locale comes from the stored language code, so weekday and month names follow the
        // chosen app language.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy", new Locale(Global.getStoredStringValue(activity, activity.getString(R.string.KEY_MULTI_LANGUAGE))));
        todayDate = formatter.format(Calendar.getInstance().getTime());
        // The top date view is blanked; the Gregorian date is shown together with the Hijri date
        // in islamicDateView instead.
        dateTodayView.setText("");
        // Starts the date line as "<Gregorian> | <Hijri>"; populateChangeInPrayerTime may later
        // replace the Hijri part with a stored value.
        islamicDateView.setText(todayDate
                + " | " + HijriCalendar.getSimpleDate(Calendar.getInstance()));
        islamicDateView.setTypeface(typeface);
        changeFiqahView = vi.findViewById(R.id.tvChangeFiqah);
        changeFiqahView.setTypeface(typeface);
        settingView = vi.findViewById(R.id.tvSetting);
        settingView.setTypeface(typeface);
        TextView tv = vi.findViewById(R.id.tvFajar);
        tv.setTypeface(typeface);
        tv = vi.findViewById(R.id.tvSunrise);
        tv.setTypeface(typeface);
        tv = vi.findViewById(R.id.tvDohar);
        tv.setTypeface(typeface);
        tv.setTypeface(typeface);
        tv = vi.findViewById(R.id.tvAsr);
        tv.setTypeface(typeface);
        tv = vi.findViewById(R.id.tvMagrib);
        tv.setTypeface(typeface);
        tv = vi.findViewById(R.id.tvIsha);
        tv.setTypeface(typeface);
        nextSevenDayView = vi.findViewById(R.id.tvNextSevenDay);
        nextThirtyDayView = vi.findViewById(R.id.tvNextThirtyDay);
        monthlyView = vi.findViewById(R.id.tvMonthly);

        nextSevenDayView.setTypeface(typeface);
        // The selected tab is marked by a black background and the other two by grey; the empty
        // month name passed with 7 asks for a day count, not a month.
        nextSevenDayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSevenDayView.setBackgroundColor(Color.parseColor("#000000"));
                nextThirtyDayView.setBackgroundColor(Color.parseColor("#595858"));
                monthlyView.setBackgroundColor(Color.parseColor("#595858"));
                prayerTimes.clear();
                prayerTimes.addAll(Global.getPrayerTimeListNext(7, activity, ""));
                adapter.notifyDataSetChanged();
            }
        });

        nextThirtyDayView.setTypeface(typeface);
        // Same as the seven-day tab but reloads 30 days.
        nextThirtyDayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSevenDayView.setBackgroundColor(Color.parseColor("#595858"));
                nextThirtyDayView.setBackgroundColor(Color.parseColor("#000000"));
                monthlyView.setBackgroundColor(Color.parseColor("#595858"));
                prayerTimes.clear();
                prayerTimes.addAll(Global.getPrayerTimeListNext(30, activity, ""));
                adapter.notifyDataSetChanged();
            }
        });
        monthlyView.setTypeface(typeface);
        // This tab only opens the month popup; the list changes once a month entry is chosen.
        monthlyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setPopupMenuForMonthly(monthlyView);

            }
        });

        // Sets MainActivity.TAG to the back-allow key before moving to SettingFragment; the
        // prayer-setting row below does the same.
        settingView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                Bundle bundle = new Bundle();
                SettingFragment settingFragment = new SettingFragment();
                Global.moveFromOneFragmentToAnother(getActivity(), settingFragment, bundle);
            }
        });
        LinearLayout llPrayer = vi.findViewById(R.id.llPrayerSetting);
        llPrayer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.TAG = getString(R.string.KEY_BACK_ALLOW);
                Bundle bundle = new Bundle();
                SettingFragment settingFragment = new SettingFragment();
                Global.moveFromOneFragmentToAnother(getActivity(), settingFragment, bundle);
            }
        });
        // This and the next three handlers all open SettingNamazPrayer with screen_move 4.
        changeFiqahView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", 4);
                startActivity(intent);
            }
        });
        cityChangeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", 4);
                startActivity(intent);
            }
        });
        ImageView imageView = vi.findViewById(R.id.ivCityChange);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", 4);
                startActivity(intent);
            }
        });
        imageView = vi.findViewById(R.id.ivChangeFiqah);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SettingNamazPrayer.class);
                intent.putExtra("screen_move", 4);
                startActivity(intent);
            }
        });


        tv = vi.findViewById(R.id.tvLocation);
        tv.setTypeface(typeface);
        tv = vi.findViewById(R.id.heading1);
        tv.setTypeface(typeface);
        tv = vi.findViewById(R.id.heading2);
        tv.setTypeface(typeface);
        tv = vi.findViewById(R.id.tvMethodFiq);
        tv.setTypeface(typeface);
        LinearLayout llHeadingNext = vi.findViewById(R.id.llHeadingNext);

        prayerList = vi.findViewById(R.id.rvNextPrayer);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        prayerList.setLayoutManager(llm);

        // Row clicks are handed a callback that does nothing.
        IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {

            }
        };

        // The starting rows depend on the "ramadan_month" argument: a non-empty value loads the
        // next seven days; otherwise the 30-day Ramadan calendar is loaded and the tab heading row
        // is hidden. onLocationReady uses the same test.
        if (getArguments() != null && getArguments().getString("ramadan_month") != null && !(getArguments().getString("ramadan_month").isEmpty())) {
            prayerTimes.addAll(Global.getPrayerTimeListNext(7, getActivity(), ""));

        } else {
            prayerTimes.addAll(Global.getRamadanCalendar(30, getActivity(), ""));
            llHeadingNext.setVisibility(View.GONE);
        }
        // Built after the list is filled and given the same list instance the tabs later mutate.
        adapter = new NextSehroIftarTimeAdapter(getActivity(), prayerTimes, iItemClickedPosition, typeface);
        prayerList.setAdapter(adapter);
    }

    /**
     * Dismisses a popup still open so it does not outlive the host activity; failures are ignored.
     */
    @Override
    public void onDetach() {
        try {
            if (monthPopup != null) {

                monthPopup.dismiss();

            }
        } catch (Exception ex) {

        }


        super.onDetach();
    }

    /**
     * Location errors are ignored; the screen keeps whatever settings are stored.
     */
    @Override
    public void onError(String error) {
    }

    /**
     * Stores settings derived from a new location and refreshes the screen. It only acts while the
     * fragment is attached to an activity and the location is non-null.
     */
    @Override
    public void onLocationReady(Location location) {
        try {
            Activity activity = getActivity();
            if ((this.isAdded() && activity != null)  && (null != location)) {
                // City, coordinates, time zone and method are only written on the first fix, when
                // no latitude is stored yet, so later fixes do not overwrite a city chosen in
                // settings.
                if (!Global.storeKeyExist(activity, activity.getResources().getString(R.string.KEY_LATITUDE))) {
                    NamazTimeLibrary namazTimeLibrary = new NamazTimeLibrary();
                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LATITUDE), String.valueOf(location.getLatitude()));
                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_LONGITUDE), String.valueOf(location.getLongitude()));
                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_TIMEZONE), String.valueOf(namazTimeLibrary.getTimeZone1()));
                    Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_CITY), Global.getCityName(location.getLatitude(), location.getLongitude(), activity));
                    String countryName = Global.getCountryName(location.getLatitude(), location.getLongitude(), activity);
                    DataBaseHelper dataBaseHelper = new DataBaseHelper(activity);
                    try {
                        // Picks method and fiqah from the country; if the database lookup throws,
                        // method 3 (the muslim world league label in populateChangeInPrayerTime)
                        // and fiqah 0 are stored instead.
                        dataBaseHelper.applyMaslakWithCountry(countryName, activity);
                    } catch (SQLiteException ex) {
                        Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_CALC_METHOD), 3);
                        Global.storeIntegerValue(activity, activity.getResources().getString(R.string.KEY_FIQAH), 0);
                    }


                }
                // Qibla coordinates and city are updated on every fix, not only the first.
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LATITUDE), String.valueOf(location.getLatitude()));
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_LONGITUDE), String.valueOf(location.getLongitude()));
                Global.storeStringValue(activity, activity.getResources().getString(R.string.KEY_QIBLA_CITY), Global.getCityName(location.getLatitude(), location.getLongitude(), activity));
                // A flag of 0 means prayer alarms have not been scheduled yet; the flag is set to
                // 1 even when scheduling throws, so it is not tried again here.
                if (Global.getStoredIntegerValue(activity, getString(R.string.KEY_FIRST_TIME_ALERT)) == 0) {


                    try {
                        Global.setPrayerTimesAlarmNew(activity);
                    } catch (Exception ex) {

                    }

                    Global.storeIntegerValue(activity, getString(R.string.KEY_FIRST_TIME_ALERT), 1);
                }
                // A view built before this fix shows no stored place: fill its labels and list
                // again, the list as the view starts it (seven days, or the Ramadan calendar).
                if (adapter != null) {
                    // The adapter check skips the refresh when the location arrives before
                    // setReferenceControls has run.
                    populateChangeInPrayerTime();
                    if (getArguments() != null && getArguments().getString("ramadan_month") != null && !(getArguments().getString("ramadan_month").isEmpty())) {
                        // Reuses the seven-day handler so the tab colours and list contents come
                        // from the same code as a tap.
                        nextSevenDayView.callOnClick();
                    } else {
                        // Refills the Ramadan calendar in place without changing tab colours,
                        // matching how setReferenceControls started the list.
                        prayerTimes.clear();
                        prayerTimes.addAll(Global.getRamadanCalendar(30, activity, ""));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (IllegalStateException ex) {

        }

    }
}
