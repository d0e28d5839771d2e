/*
 * Builds the list from TITLES in order and, on a tap, starts the GALLERIES entry at the same
 * position through Navigator. The two arrays are matched only by index: the title at position i
 * opens GALLERIES[i].
 */
package com.SyriRio.bk1design;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The first screen: lists the galleries by title and opens the one picked. */
public class Activity000 extends ListActivity {
    /**
     * Looked up by the tapped list position, so it must keep the same length and order as TITLES;
     * a shorter array would throw on the last rows.
     */
    private static final Class<?>[] GALLERIES = {
            Gallery189341.class, Gallery189342.class, Gallery189343.class };
    private static final int[] TITLES = {
            R.string.Gallery189341_activity_title, R.string.Gallery189342_activity_title,
            R.string.Gallery189343_activity_title };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once in onCreate, so the rows show the strings of the locale current at
        // creation.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View item, int position, long id) {
        Navigator.start(this, new Intent(this, GALLERIES[position]));
    }
}
