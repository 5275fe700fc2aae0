/*
 * Shows a Hijri calendar in a child CaldroidFragment, a list of Islamic events fetched from a web
 * service, and a dialog that sets how many days the Hijri date is shifted. onCreateView creates
 * the empty event list, wires the views to it and then starts the web call. The response refills
 * that same list and tells the adapter to redraw. The day shift lives in adjustmentDays. It is
 * read from stored settings according to the stored calendar method, passed to the calendar as its
 * "days" argument, and rewritten when the dialog's Save button is pressed, after which the
 * calendar is rebuilt.
 */
package com.tortarix.ramadan.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tortarix.ramadan.R;
import com.tortarix.ramadan.adapters.IslamicEventAdapter;
import com.tortarix.ramadan.customlibraries.HijriCalendar;
import com.tortarix.ramadan.customlibraries.WrapContentLinearLayoutManager;
import com.tortarix.ramadan.interfaces.IItemClickedPosition;
import com.tortarix.ramadan.interfaces.IResponseJArray;
import com.tortarix.ramadan.models.IslamicEvent;
import com.tortarix.ramadan.utils.Constants;
import com.tortarix.ramadan.utils.Global;
import com.tortarix.ramadan.webservices.PostRequestJArray;
import com.sahaab.hijri.caldroid.CaldroidFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class IslamicCalendarFragment extends Fragment {

    /**
     * Shared with eventAdapter: the web response clears and refills this same list object rather
     * than replacing it, so the adapter keeps seeing the current events.
     */
    List<IslamicEvent> islamicEvents;
    /**
     * Shown while the events request is pending; both response callbacks cancel it.
     */
    ProgressDialog progressDialog;
    IslamicEventAdapter eventAdapter;
    TextView dateAdjustmentText;
    private CaldroidFragment caldroidFragment;

    /**
     * Day offset handed to the calendar. It stays zero until setReferenceControls or the Save
     * button sets it from the chosen method.
     */
    int adjustmentDays = 0;

    /**
     * Builds a new calendar fragment on every call and replaces whatever is in calendar1, so
     * calling it again after Save redraws the calendar with the new adjustmentDays.
     */
    private void displayCalendar() {
        try {
            caldroidFragment = new CaldroidFragment();

            // Setup arguments
            Bundle bundle = new Bundle();
            // Setting month current
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so the +1 gives 1 to 12; March gives 2 + 1 = 3.
            bundle.putInt(
                    "month",
                    cal.get(Calendar.MONTH) + 1
            );
            // Setting year current year
            bundle.putInt("year", cal.get(Calendar.YEAR));
            // Enable Swipe
            bundle.putBoolean(
                    "enableSwipe",
                    true
            );
            // Enable Six week mode
            bundle.putBoolean(
                    "sixWeeksInCalendar",
                    true
            );
            // The offset is copied into the arguments when the calendar is built, so later changes
            // to adjustmentDays have no effect until this method runs again.
            bundle.putInt("days", adjustmentDays);

            caldroidFragment.setArguments(bundle);
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            t.replace(R.id.calendar1, caldroidFragment);
            t.commit();
        } catch (IllegalArgumentException ex) {

        }
    }

    /**
     * Maps a seekbar position from 0 to 100 onto a day offset from -2 to 2 in five bands: up to 10
     * gives -2, 11 to 39 gives -1, 40 to 60 gives 0, 61 to 89 gives 1, and 90 or more gives 2. For
     * example, 30 gives -1 and 70 gives 1.
     */
    private int getDaysFromProgressSeekbarForCalendar(int progress) {
        int days = 0;
        if (progress <= 10) {
            days = -2;
        } else if (progress > 10 && progress < 40) {
            days = -1;
        } else if (progress >= 40 && progress <= 60) {
            days = 0;
        } else if (progress > 60 && progress < 90) {
            days = 1;
        } else if (progress >= 90) {
            days = 2;
        }
        return days;
    }

    /**
     * Reverse of the mapping above for the stored custom offset. Each value from -2 to 2 gets a
     * position inside its own band, so 1 gives 75, and 75 maps back to 1. Any other stored value
     * falls back to the middle position, 50.
     */
    private int getSeekBarPositionFromDaysForCalendar() {
        int days = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_ADDITION_CUSTOM));
        if (days == 0) {
            // means no change
            return 50;
        } else if (days == 1) {
            return 75;
        } else if (days == 2) {
            return 95;
        } else if (days == -1) {
            return 25;
        } else if (days == -2) {
            return 5;
        } else {
            return 50;
        }
    }

    /**
     * The list must exist before setReferenceControls hands it to the adapter.
     */
    private void setDeclaration() {
        islamicEvents = new ArrayList<>();

    }

    private void setReferenceControls(View view) {
        progressDialog = Global.getProgessDialog(getActivity(), getString(R.string.loading));
        Typeface droid_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        TextView heading = view.findViewById(R.id.heading2);
        TextView tvIslamicCalendar = view.findViewById(R.id.tvIslamicCalendar);
        heading.setTypeface(droid_regular);
        tvIslamicCalendar.setTypeface(droid_regular);
        dateAdjustmentText = view.findViewById(R.id.tvDateAdjusment);
        dateAdjustmentText.setTypeface(droid_regular);

        // Methods 0 and 3 both read the stored Pakistan offset, 1 forces zero, and 5 reads the
        // custom offset. Any other stored value leaves adjustmentDays unchanged. These are the
        // same numbers that the Save button writes.
        int calculationMethod = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_METHOD));
        if (calculationMethod == 0) {
            adjustmentDays = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN));
        } else if (calculationMethod == 1) {
            adjustmentDays = 0;
        } else if (calculationMethod == 3) {
            adjustmentDays = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN));
        } else if (calculationMethod == 5) {
            adjustmentDays = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_ADDITION_CUSTOM));
        }


        // Must come after adjustmentDays is set above, because displayCalendar copies the offset
        // into the calendar arguments.
        displayCalendar();

        LinearLayout llDateAdjustment = view.findViewById(R.id.llDateAdjusment);
        llDateAdjustment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomizeDialogCalendarDateAdjustment();
            }
        });

        RecyclerView rvIslamicEvents = view.findViewById(R.id.rvIslamicEvents);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvIslamicEvents.setLayoutManager(linearLayoutManager);
        rvIslamicEvents.setNestedScrollingEnabled(false);
        // The handler is empty, so tapping an event does nothing.
        IItemClickedPosition itemClickedPosition = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {
            }
        };

        // The adapter keeps this list object, which the web response later fills.
        eventAdapter = new IslamicEventAdapter(getActivity(), islamicEvents, itemClickedPosition, droid_regular);
        rvIslamicEvents.setAdapter(eventAdapter);


        final ImageView shareImg = view.findViewById(R.id.ivShare);
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareText = "";
                // Get current date of the default date format

                Calendar today = Calendar.getInstance();

                // The shared date defaults to today's date from HijriCalendar.
                String currentDate = HijriCalendar.getSimpleDate(today);

                // The default is replaced by the stored Islamic date string only when
                // KEY_CALC_METHOD is 1 and that string is not empty. KEY_CALC_METHOD is a
                // different key from the KEY_CALENDAR_METHOD that the dialog writes.
                if (Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALC_METHOD)) == 1
                        && !Global.getStoredStringValue(getActivity(), getActivity().getString(R.string.KEY_ISLAMIC_DATE)).isEmpty()) {
                    currentDate = Global.getStoredStringValue(getActivity(), getActivity().getString(R.string.KEY_ISLAMIC_DATE));
                }
                // The shared text is a heading line, the date, a blank line, and then the download
                // line.
                shareText = shareText + "TODAY'S ISLAMIC HIJRI DATE\n";
                shareText = shareText + currentDate + "\n\n";
                shareText = shareText + "Download Tortarix App Now (Android): ";
                Global.showSharingWindow(shareImg, getActivity(), shareText);

            }
        });
    }

    /**
     * Opens a dialog that cannot be cancelled, where the user picks a calendar method or a custom
     * offset. Only Close or Save dismiss it, and only Save writes settings and rebuilds the
     * calendar.
     */
    private void showCustomizeDialogCalendarDateAdjustment() {
        Typeface font_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_calendar_date_adjustment);

        // Mapping views
        TextView tvHeading = dialog.findViewById(R.id.tvHeading);
        tvHeading.setTypeface(font_regular);
        TextView tvSaudi = dialog.findViewById(R.id.tvSaudi);
        tvSaudi.setTypeface(font_regular);
        TextView tvPk = dialog.findViewById(R.id.tvPk);
        tvPk.setTypeface(font_regular);
        final TextView tvDays = dialog.findViewById(R.id.tvDays);
        tvDays.setTypeface(font_regular);
        TextView tvClose = dialog.findViewById(R.id.tvClose);
        tvClose.setTypeface(font_regular);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final RadioButton rbDefault = dialog.findViewById(R.id.rbDefault);
        rbDefault.setTypeface(font_regular);
        final RadioButton rbMiddleEast = dialog.findViewById(R.id.rbMiddleEast);
        rbMiddleEast.setTypeface(font_regular);
        final RadioButton rbSouthEastASIA = dialog.findViewById(R.id.rbSouthEastASIA);
        rbSouthEastASIA.setTypeface(font_regular);

        RadioButton rbCustomize = dialog.findViewById(R.id.rbCustomize);
        rbCustomize.setTypeface(font_regular);

        final SeekBar timingSeekbar = dialog.findViewById(R.id.sbTimeAdjustment);
        // Range 0 to 100, starting at 50, which maps to zero days.
        timingSeekbar.setMax(100);
        timingSeekbar.setProgress(50);

        RadioGroup rgMethod = dialog.findViewById(R.id.rgCalendarMethod);
        int calculationMethod = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_METHOD));
        // The stored method number is used directly as a child index in the radio group, so the
        // values 0, 1, 3 and 5 check whichever views sit at those positions in the layout.
        RadioButton rbRelatedCalculation = (RadioButton) rgMethod.getChildAt(calculationMethod);
        rbRelatedCalculation.setChecked(true);

        // Only for the custom method (5) do the seekbar and label start from the saved offset. For
        // any other method the bar stays at 50 and the label keeps its layout text.
        if (calculationMethod == 5) {
            timingSeekbar.setProgress(getSeekBarPositionFromDaysForCalendar());
            tvDays.setText(Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_ADDITION_CUSTOM)) + " Days");
        }
        timingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Integer division rounds down to a multiple of ten before mapping. For example,
                // 37 becomes 30, which gives -1 days, and 68 becomes 60, which gives 0 days.
                progress = (progress / 10) * 10;
                tvDays.setText(getDaysFromProgressSeekbarForCalendar(progress) + " Days");
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Button btnSave = dialog.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first three choices take their offset from stored settings or zero and
                // record method 0, 1 or 3. Any other checked button parses the offset back out of
                // the label text, so "-1 Days" gives -1, stores it as the custom offset and
                // records method 5.
                if (rbDefault.isChecked()) {
                    adjustmentDays = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN));
                    Global.storeIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_METHOD), 0);
                } else if (rbMiddleEast.isChecked()) {
                    adjustmentDays = 0;
                    Global.storeIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_METHOD), 1);
                } else if (rbSouthEastASIA.isChecked()) {
                    adjustmentDays = Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_ADDITION_PAKISTAN));
                    Global.storeIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_METHOD), 3);
                } else {
                    adjustmentDays = Integer.parseInt(tvDays.getText().toString().replace(" Days", ""));
                    Global.storeIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_ADDITION_CUSTOM), adjustmentDays);
                    Global.storeIntegerValue(getActivity(), getActivity().getString(R.string.KEY_CALENDAR_METHOD), 5);
                }
                // The calendar is rebuilt with the new offset before the dialog closes.
                displayCalendar();
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Posts the request for GET_ISLAMIC_EVENT and then shows the progress dialog. The callback
     * below fills islamicEvents when the answer arrives.
     */
    private void webCallGetIslamicEvents() {

        final IItemClickedPosition tryAgainListner = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {

                webCallGetIslamicEvents();

            }
        };

        final IItemClickedPosition cancelTryAgainListner = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {

            }
        };

        IResponseJArray iResponseObj = new IResponseJArray() {
            @Override
            public void errorResponse(int serviceId, String error) {

                try {
                    // Does nothing if the host activity is finishing. Any exception, including one
                    // from getActivity returning null, is swallowed.
                    if (!getActivity().isFinishing() && progressDialog != null) {
                        progressDialog.cancel();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void jsonResponse(JSONArray json) {

                // Clearing instead of reassigning keeps the list object that the adapter holds, so
                // a repeated call replaces the events instead of adding to them.
                if (islamicEvents.size() > 0) {
                    islamicEvents.clear();
                }
                Gson mGson = new Gson();


                try {

                    // Gson turns the JSON array into IslamicEvent objects. A null result leaves
                    // the list empty.
                    IslamicEvent[] events = mGson.fromJson(json.toString(), IslamicEvent[].class);


                    if (events != null) {
                        islamicEvents.addAll(Arrays.asList(events));
                    }


                    try {
                        // The adapter is refreshed only while the activity is alive and the dialog
                        // exists. Otherwise the list holds the new data without a redraw.
                        if (!getActivity().isFinishing() && progressDialog != null) {
                            progressDialog.cancel();
                            if (islamicEvents != null) {

                                eventAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ex) {
                    }

                } catch (Exception e) {
                    // An answer that is not a list of events fails like any other error.
                    errorResponse(0, e.getMessage());
                }


            }
        };

        // The dialog is shown only if it is not already showing.
        new PostRequestJArray(getActivity(), iResponseObj, Constants.GET_ISLAMIC_EVENT, "[]").postDataWithoutParameters(true);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Order matters here. The list must exist before the controls wire the adapter to it, and
        // the adapter must exist before the web response notifies it. An IllegalArgumentException
        // from any step is swallowed, and the inflated view is still returned.
        View view = inflater.inflate(R.layout.activity_islamic_calendar, container, false);

        try {
            setDeclaration();
            setReferenceControls(view);
            Global.showAds(getActivity());

            // webcall for Islamic Events
            webCallGetIslamicEvents();

        } catch (IllegalArgumentException ex) {
        }

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
