package com.tortarix.ramadan.adapters;

/**
 * One drawer row: its title and the icon's resource id.
 */
public class NavDrawerItem {

    private String title;
    /**
     * A drawable resource id, handed to ImageView.setImageResource by the adapter.
     */
    private int icon;

    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
