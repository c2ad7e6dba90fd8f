// Stand-in for Google Maps v2's GoogleMap: draws nothing, keeps markers, polylines and camera.
// deliverLocation, pressMyLocationButton and tapMarker play the device and the user.
package com.google.android.gms.maps;

import android.location.Location;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }
	public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
	public interface OnMyLocationButtonClickListener { boolean onMyLocationButtonClick(); }
	public interface InfoWindowAdapter { View getInfoWindow(Marker marker); View getInfoContents(Marker marker); }
	public interface CancelableCallback { void onFinish(); }

	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	public LatLng cameraTarget;
	public float cameraZoom;

	private final Fragment fragment;
	private Location myLocation;
	private OnMyLocationChangeListener locationListener;
	private OnMarkerClickListener markerListener;
	private OnMyLocationButtonClickListener buttonListener;
	private InfoWindowAdapter infoWindowAdapter;

	GoogleMap(Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Does nothing here; the real map turns on its location layer and button.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		locationListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		buttonListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + markers.size(), options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
		polylines.clear();
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	public void moveCamera(CameraUpdateFactory update) {
		cameraTarget = update.target != null ? update.target : cameraTarget;
		cameraZoom = update.zoom != null ? update.zoom : cameraZoom;
	}

	public void animateCamera(CameraUpdateFactory update) {
		moveCamera(update);
	}

	public void animateCamera(CameraUpdateFactory update, int durationMs, CancelableCallback callback) {
		// Moves at once and never calls callback.onFinish, unlike the real map, which calls it
		// when the animation ends.
		moveCamera(update);
	}

	public Location getMyLocation() {
		return myLocation;
	}

	public void deliverLocation(Location fix) {
		myLocation = fix;
		if (locationListener != null) {
			locationListener.onMyLocationChange(fix);
		}
	}

	public void pressMyLocationButton() {
		if ((buttonListener == null || !buttonListener.onMyLocationButtonClick()) && myLocation != null) {
			cameraTarget = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
		}
	}

	public void tapMarker(Marker marker) {
		if (markerListener == null || !markerListener.onMarkerClick(marker)) {
			// Puts the window inside the fragment's view; the real map also centers on the marker,
			// which is skipped here.
			View window = infoWindowAdapter.getInfoWindow(marker);
			((ViewGroup) fragment.getView()).addView(window != null ? window : infoWindowAdapter.getInfoContents(marker));
		}
	}
}
