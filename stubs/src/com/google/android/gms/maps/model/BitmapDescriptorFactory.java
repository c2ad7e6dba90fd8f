// Stand-in for Google Maps v2's BitmapDescriptorFactory: an icon is its drawable's resource id.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

	public static int fromResource(int resourceId) {
		return resourceId;
	}
}
