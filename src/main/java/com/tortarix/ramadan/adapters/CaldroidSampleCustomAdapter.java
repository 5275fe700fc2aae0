/*
 * Extends CaldroidGridAdapter to draw each day cell of a calendar grid with the custom_cell
 * layout. tv1 shows the day of the month and tv2 a fixed string. getView layers its checks in
 * order: first the text colour, then the disabled styling, then the selected styling (which
 * overrides the disabled background and text colour), then a default background only when neither
 * applied. The finished cell is passed to the inherited c(...) before being returned.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarix.ramadan.R;
import com.sahaab.hijri.caldroid.CaldroidFragment;
import com.sahaab.hijri.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.HashMap;

public class CaldroidSampleCustomAdapter  extends CaldroidGridAdapter {

	public CaldroidSampleCustomAdapter(Context context, int month, int year,
			HashMap<String, Object> caldroidData,
			HashMap<String, Object> extraData) {
		super(context, month, year, caldroidData, extraData);
	}
	
	/**
	 * Prepare to set the cell values, background color and text color
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// For reuse
		LayoutInflater inflater = (LayoutInflater) d
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated cell has no parent passed in; a recycled view is restyled fully below,
		// because every path resets its text colour and background.
		if (view == null) {
			view = inflater.inflate(R.layout.custom_cell, null);
		}
		

		// Get dateTime of this cell
		DateTime dateTime = this.a.get(position);
		Resources resources = d.getResources();


		// These flags record whether the disabled or the selected branch has set the background;
		// only when both stay true does the final step choose a default background.
		boolean shouldResetDiabledView = true;
		boolean shouldResetSelectedView = true;

		TextView textView1 = view.findViewById(R.id.tv1);
		// Black is set first so a recycled cell does not carry over the grey or disabled colour
		// from another date.
		textView1.setTextColor(Color.BLACK);

		TextView textView2 = view.findViewById(R.id.tv2);


		// Check if the cell belongs to previous or next month
		if (dateTime.getMonth() != this.b) {
			textView1.setTextColor(resources
					.getColor(R.color.caldroid_darker_gray));
		}

		// Customize for disabled dates and date outside min/max dates
		if ((this.i != null && dateTime.lt(this.i))
				|| (this.j != null && dateTime.gt(this.j))
				|| (e != null && e.indexOf(dateTime) != -1)) {

			textView1.setTextColor(CaldroidFragment.disabledTextColor);
			// A value of -1 in CaldroidFragment.disabledBackgroundDrawable makes the cell use
			// R.drawable.disable_cell; any other value is used as the drawable resource.
			if (CaldroidFragment.disabledBackgroundDrawable == -1) {
				view.setBackgroundResource(R.drawable.disable_cell);
			} else {
				view.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
			}

			// A disabled cell whose date equals b() gets red_border_gray_bg in place of the
			// disabled background.
			if (dateTime.equals(b())) {
				view.setBackgroundResource(R.drawable.red_border_gray_bg);
			}
			shouldResetDiabledView = false;
		}

		// Customize for selected dates
		if (f != null && f.indexOf(dateTime) != -1) {

			// Runs after the disabled check, so a date that is both disabled and selected ends
			// with the selected background and selectedTextColor.
			if (CaldroidFragment.selectedBackgroundDrawable != -1) {
				view.setBackgroundResource(CaldroidFragment.selectedBackgroundDrawable);
			} else {

				view.setBackgroundColor(resources
						.getColor(R.color.caldroid_sky_blue));
			}

			textView1.setTextColor(CaldroidFragment.selectedTextColor);

			shouldResetSelectedView = false;
		}

		if(shouldResetDiabledView && shouldResetSelectedView) {
			// Customize for today
			if (dateTime.equals(b())) {
				view.setBackgroundResource(R.drawable.red_border);
			} else {
				view.setBackgroundResource(R.drawable.cell_bg);
			}
		}

		// The empty-string concatenation turns the int day into text; for day 7 the cell shows
		// "7".
		textView1.setText("" + dateTime.getDay() );
		textView2.setText("Hi" );

		c(dateTime, view, textView1);
		
		return view;
	}

}
