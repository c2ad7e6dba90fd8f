// Stand-in for Google Maps v2's CameraUpdateFactory, and its CameraUpdate: a target, a zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

	final LatLng target;
	final Float zoom;

	private CameraUpdateFactory(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static CameraUpdateFactory newLatLng(LatLng latLng) {
		return new CameraUpdateFactory(latLng, null);
	}

	public static CameraUpdateFactory zoomTo(float zoom) {
		return new CameraUpdateFactory(null, zoom);
	}

	public static CameraUpdateFactory newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdateFactory(latLng, zoom);
	}
}
