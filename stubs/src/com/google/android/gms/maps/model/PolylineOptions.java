// Stand-in for Google Maps v2's PolylineOptions: a line's points and colour (it draws nothing).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

	public final List<LatLng> points = new ArrayList<LatLng>();
	public int color;

	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}
}
