/*
 * Supplies the navigation drawer's rows from a list of NavDrawerItem. getView inflates a row
 * layout only when no recycled view is passed in, then fills its icon and title from the item at
 * that position. The constructor keeps the caller's list itself, not a copy, so later changes to
 * that list show once the adapter is notified.
 */
package com.tortarix.ramadan.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortarix.ramadan.R;

import java.util.ArrayList;

/**
 * Rows of the navigation drawer, each showing its icon and its title in the given typeface;
 * row i is drawer position i.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private Typeface typeface;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems, Typeface typeface) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names an item only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated views, and the icon, typeface and title are all set
        // again below, so nothing from the row's earlier item stays on screen.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the list view adds the returned row to itself.
            convertView = inflater.inflate(R.layout.item_rows_nav_drawer, parent, false);
        }
        NavDrawerItem item = navDrawerItems.get(position);
        ImageView icon = convertView.findViewById(R.id.imgNavIcon);
        TextView title = convertView.findViewById(R.id.tvNavTitle);
        icon.setImageResource(item.getIcon());
        title.setTypeface(typeface);
        title.setText(item.getTitle());
        return convertView;
    }
}
