/*
 * Adapts the given events to a ListView row by row, using the platform's single-TextView layout,
 * so each row shows an event's two-line toString.
 */
package com.nt.najboljekafane.adapters;

import android.widget.ArrayAdapter;

import com.nt.najboljekafane.db.DatabaseHandler;
import com.nt.najboljekafane.gui.KafanaActivity;
import com.nt.najboljekafane.model.Desavanje;

import java.util.ArrayList;

/**
 * One row per event: its naziv and datum (Desavanje.toString).
 */
public class DesavanjaListAdapter extends ArrayAdapter<Desavanje> {

	public DesavanjaListAdapter(ArrayList<Desavanje> desavanjaList, KafanaActivity activity, DatabaseHandler db) {
		// ArrayAdapter writes each item's toString into the one TextView of simple_list_item_1, so
		// a row reads naziv, a line break, then datum.
		super(activity, android.R.layout.simple_list_item_1, desavanjaList);
	}
}
