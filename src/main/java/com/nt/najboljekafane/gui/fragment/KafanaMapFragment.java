/*
 * Shows one kafana as a marker on a map and, when the my-location button is pressed, draws a
 * driving route to it. onActivityCreated parses the kafana's coordinates, adds the marker through
 * KafanaMapInfoAdapter and zooms in on it. The button handler checks the GPS provider and offers
 * location settings when it is off. With GPS on and a known position, it fetches directions with
 * GMapV2Direction and draws them as a red polyline.
 */
package com.nt.najboljekafane.gui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.nt.najboljekafane.R;
import com.nt.najboljekafane.model.Kafana;
import com.nt.najboljekafane.view.KafanaMapInfoAdapter;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class KafanaMapFragment extends SupportMapFragment {

	private static final String EXTRA_KAFANA = "kafana";

	Kafana kafana;
	/**
	 * Holds the outcome of the GPS check for the current button press and is read later in the
	 * same handler.
	 */
	boolean isGPS = false;
	/**
	 * Set to true by the dialog's Settings button and never set back to false.
	 */
	boolean isEnabled = false;

	/**
	 * Factory method to generate a new instance of the fragment for the given
	 * kafana.
	 * 
	 * @param kafana
	 *            The kafana to show on the map.
	 * @return A new instance of KafanaMapFragment with the kafana extra.
	 */
	public static KafanaMapFragment newInstance(Kafana kafana) {

		final KafanaMapFragment frag = new KafanaMapFragment();
		final Bundle args = new Bundle();
		args.putSerializable(EXTRA_KAFANA, kafana);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		kafana = (Kafana) getArguments().getSerializable(EXTRA_KAFANA);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		// Fallback coordinates for when the kafana's lat or lng is missing or not a number. If lat
		// parses but lng fails, the parsed lat is kept together with the fallback lng.
		double lat = 44.869901;
		double lng = 20.462036;

		try {
			lat = Double.parseDouble(kafana.getLat());
			lng = Double.parseDouble(kafana.getLng());
		} catch (Exception e) {

		}

		final LatLng kafanaLatLng = new LatLng(lat, lng);

		final GoogleMap gmap = getMap();

		gmap.setInfoWindowAdapter(new KafanaMapInfoAdapter(getActivity()
				.getLayoutInflater()));

		// The snippet joins opis and radnoVreme with '#' into the one string the info window
		// adapter receives.
		gmap.addMarker(new MarkerOptions().position(kafanaLatLng)
				.title(kafana.getNaziv())
				.snippet(kafana.getOpis() + "#" + kafana.getRadnoVreme())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.pointer)));
		gmap.moveCamera(CameraUpdateFactory.newLatLngZoom(kafanaLatLng, 10));
		gmap.animateCamera(CameraUpdateFactory.zoomTo(16), 2000, null);

		gmap.setMyLocationEnabled(true);
		gmap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {

			@Override
			public boolean onMyLocationButtonClick() {

				LocationManager manager = (LocationManager) getActivity()
						.getSystemService(Context.LOCATION_SERVICE);
				// When GPS is off, the dialog is shown and isGPS takes its return value; otherwise
				// GPS counts as available.
				if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					isGPS = buildAlertMessageNoGps();
				} else {
					isGPS = true;
				}

				if (isGPS) {
					// The provider is checked again because isGPS can be true while GPS is still
					// off. That case, and a map with no fix yet, shows gps_nije_ukljucen.
					if ((manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) && gmap.getMyLocation() != null) {

						LatLng fromPosition = new LatLng(gmap.getMyLocation()
								.getLatitude(), gmap.getMyLocation()
								.getLongitude());

						// Directions are requested for driving from the user's current position to
						// the kafana. A null document is reported as an internet-connection
						// problem and nothing is drawn.
						GMapV2Direction md = new GMapV2Direction();
						Document doc = md.getDocument(fromPosition,
								kafanaLatLng, "driving");

						if (doc != null) {
							ArrayList<LatLng> directionPoint = md
									.getDirection(doc);

							PolylineOptions rectLine = new PolylineOptions()
									.width(3).color(Color.RED);

							for (int i = 0; i < directionPoint.size(); i++) {
								rectLine.add(directionPoint.get(i));
							}

							gmap.addPolyline(rectLine);
						} else {
							Toast.makeText(getActivity(),
									R.string.problemi_sa_internet_konekcijom,
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(getActivity(),
								R.string.gps_nije_ukljucen,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), R.string.ukljucite_gps,
							Toast.LENGTH_SHORT).show();
				}
				// Returning false lets the map also run its default my-location action of moving
				// the camera to the user's position.
				return false;
			}
		});

	}

	/**
	 * The dialog can be closed only by one of its buttons. show() returns without waiting for a
	 * press, so the value returned is isEnabled as left by earlier Settings presses: false until
	 * the first press and true from then on.
	 */
	private boolean buildAlertMessageNoGps() {

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		alertDialogBuilder
				.setMessage(R.string.gps_upozorenje)
				.setCancelable(false)
				.setPositiveButton("Settings",
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {

								isEnabled = true;
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});

		alertDialogBuilder.setNegativeButton("Ne",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();

		return isEnabled;
	}

}
