/*
 * Builds a marker's whole info window from R.layout.info_window in place of the default frame;
 * since getInfoWindow never returns null, the map does not fall back to getInfoContents.
 */
package com.nt.najboljekafane.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.nt.najboljekafane.R;

/**
 * A marker's info window: its title, then its snippet's two parts ("a#b"), a line each.
 */
public class KafanaMapInfoAdapter implements GoogleMap.InfoWindowAdapter {

	private LayoutInflater inflater;

	public KafanaMapInfoAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View v = inflater.inflate(R.layout.info_window, null);
		// A limit of -1 keeps empty parts: "Skadarska 21#10-24" gives the two rows "Skadarska 21"
		// and "10-24", and "Skadarska 21#" still gives two. A snippet without "#" throws at
		// snippet[1].
		String[] snippet = marker.getSnippet().split("#", -1);
		((TextView) v.findViewById(R.id.infoNaslov)).setText(marker.getTitle());
		((TextView) v.findViewById(R.id.infoRed1)).setText(snippet[0]);
		((TextView) v.findViewById(R.id.infoRed2)).setText(snippet[1]);
		return v;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
}
