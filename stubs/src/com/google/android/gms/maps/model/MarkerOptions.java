// Stand-in for Google Maps v2's MarkerOptions; an icon is a drawable's resource id.
package com.google.android.gms.maps.model;

public class MarkerOptions {

	LatLng position;
	String title, snippet;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(int icon) {
		return this;
	}
}
