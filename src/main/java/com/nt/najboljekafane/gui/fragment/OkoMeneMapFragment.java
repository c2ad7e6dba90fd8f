/*
 * Shows the kafane of type tip that lie within 30 km of the user as markers on a map. Once Play
 * Services is found, the map reports location changes here. The first fix recentres the camera and
 * rebuilds all markers from the database, and later fixes do so at most once per 20 seconds. The
 * tip set through setTip is read on each rebuild. Marker ids map to their Kafana, so a tap on a
 * marker opens KafanaActivity for it.
 */
package com.nt.najboljekafane.gui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.bugsense.trace.BugSenseHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nt.najboljekafane.R;
import com.nt.najboljekafane.db.DatabaseHandler;
import com.nt.najboljekafane.gui.KafanaActivity;
import com.nt.najboljekafane.model.Kafana;
import com.nt.najboljekafane.view.KafanaMapInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class OkoMeneMapFragment extends SupportMapFragment implements
		GoogleMap.OnMyLocationChangeListener, GoogleMap.OnMarkerClickListener {

	ProgressDialog loadingDialog;
	/**
	 * Filled and cleared together with the map's markers in showKafaneOkoMene, so it holds only
	 * ids of markers now on the map.
	 */
	HashMap<String, Kafana> idKafanaMap;
	boolean isLocationSet;
	String tip;
	/**
	 * Time in milliseconds of the last refresh; zero means none has happened yet.
	 */
	long refreshTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		idKafanaMap = new HashMap<String, Kafana>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity().getBaseContext());
		// Without Play Services only the error dialog appears: no listener is registered and
		// loadingDialog stays null.
		if (status != ConnectionResult.SUCCESS) {
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
					getActivity(), requestCode);
			dialog.show();

		} else {
			getMap().setMyLocationEnabled(true);
			getMap().setOnMyLocationChangeListener(this);
			getMap().setOnMarkerClickListener(this);
			getMap().setInfoWindowAdapter(
					new KafanaMapInfoAdapter(getActivity()
							.getLayoutInflater()));

			loadingDialog = new ProgressDialog(getActivity());
			loadingDialog.show();
		}

	}

	@Override
	public void onMyLocationChange(Location location) {

		// loadingDialog is set here because the location listener is registered only in the branch
		// that creates it.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// refresh at most every 20 seconds
		if (refreshTime == 0
				|| (System.currentTimeMillis() - refreshTime) > 20000) {

			refreshTime = System.currentTimeMillis();
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			LatLng latLng = new LatLng(latitude, longitude);
			getMap().moveCamera(CameraUpdateFactory.newLatLng(latLng));
			getMap().animateCamera(CameraUpdateFactory.zoomTo(15));

			showKafaneOkoMene(location);

		}
	}

	private void showKafaneOkoMene(Location curLocation) {

		DatabaseHandler db = new DatabaseHandler(getActivity());

		ArrayList<Kafana> kafanaList = new ArrayList<Kafana>();
		kafanaList = db.getAllKafana(tip);
		db.close();

		// Clearing the map and the id map together keeps ids of removed markers from resolving to
		// a kafana.
		getMap().clear();
		idKafanaMap.clear();
		for (Kafana k : kafanaList) {
			double lat, lng;
			try {
				lat = Double.parseDouble(k.getLat());
				lng = Double.parseDouble(k.getLng());
				

				// Copying curLocation and changing only the coordinates gives a Location for
				// distanceTo, which returns metres.
				Location kLoc = new Location(curLocation);
				kLoc.setLatitude(lat);
				kLoc.setLongitude(lng);

				float distance = kLoc.distanceTo(curLocation);

				// only kafane within 30 km
				if (distance < 30000) {
					Marker m = getMap().addMarker(
							new MarkerOptions().position(new LatLng(lat, lng))
									.title(k.getNaziv())
									.snippet(k.getAdresa() + "#" + k.getRadnoVreme())
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.pointer)));

					idKafanaMap.put(m.getId(), k);
				}
			} catch (NumberFormatException e) {
				// A kafana whose coordinates do not parse as numbers is reported to BugSense and
				// left off the map.
				BugSenseHandler.sendExceptionMessage("OkoMeneMapFragment", k.getKafanaId() + " " + k.getNaziv(), e);
			}

		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		Kafana selectedKafana = idKafanaMap.get(marker.getId());
		
		if(selectedKafana != null){
			Intent i = new Intent(getActivity(), KafanaActivity.class);
			i.putExtra("kafana", selectedKafana);
			startActivity(i);
			
		}

		// Returning false keeps the map's default behaviour of centring on the marker and opening
		// its info window.
		return false;
	}
	
	public void setTip(String tip) {
		this.tip = tip;
	}
}
