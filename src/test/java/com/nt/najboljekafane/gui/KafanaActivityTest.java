/*
 * Drives KafanaActivity's three pages under Robolectric against a StandInServer whose address
 * MainActivityTest.startServer puts into the system properties. open builds the activity for a
 * given Kafana, switches the pager to one page and fetches that page's fragment by the tag
 * FragmentPagerAdapter gives it. The map test covers the marker, zoom, GPS prompts, the drawn
 * route and the network-error toast. The events test covers filtering by kafana and date and the
 * empty state, and the rating test covers validation, sending, storing and refusing a repeat.
 */
package com.nt.najboljekafane.gui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.google.android.gms.maps.*;
import com.google.android.gms.maps.model.LatLng;
import com.nt.najboljekafane.*;
import com.nt.najboljekafane.model.Kafana;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KafanaActivityTest {

	StandInServer server;
	KafanaActivity activity;

	@After
	public void tearDown() {
		server.http.stop(0);
	}

	private Object open(int id, String naziv, String lat, int page) throws Exception {
		// One server per test, shared by every open call in it; tearDown stops it.
		server = server == null ? MainActivityTest.startServer() : server;
		activity = Robolectric.buildActivity(KafanaActivity.class,
				new Intent().putExtra("kafana", new Kafana(id, naziv, "", "", "", lat, "20.45"))).setup().get();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		// For example, page 2 gives the tag "android:switcher:<pager id>:2".
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
	}

	private String answer() {
		shadowOf(Looper.getMainLooper()).idle();
		return toast();
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void mapShowsTheKafanaAndTheRouteToIt() throws Exception {
		GoogleMap map = ((SupportMapFragment) open(1, "Kafana Kod Mike", "44.81", 0)).getMap();
		assertEquals("Kafana Kod Mike", map.markers.get(0).getTitle());
		assertEquals(16, map.cameraZoom, 0);
		// The button is pressed in three states: with no fix yet, then with a fix but GPS off (a
		// dialog plus the ukljucite_gps toast), then with GPS on, which fetches and draws the
		// route.
		map.pressMyLocationButton();
		assertEquals(activity.getString(R.string.gps_nije_ukljucen), toast());
		map.deliverLocation(MainActivityTest.fix());
		shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled("gps", false);
		map.pressMyLocationButton();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(activity.getString(R.string.ukljucite_gps), toast());

		shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled("gps", true);
		map.pressMyLocationButton();
		String route = "";
		for (LatLng point : map.polylines.get(0).points) {
			route += point.latitude + "," + point.longitude + " ";
		}
		// Every point getDirection returned, in order, running from the fix at 44.8176,20.4633 to
		// the kafana at 44.81,20.45.
		assertEquals("44.8176,20.4633 44.8176,20.4633 44.81,20.45 44.81,20.45 ", route);
		assertEquals(0xFFFF0000, map.polylines.get(0).color);

		// With the server stopped, the route request fails, getDocument returns null, and the
		// problemi_sa_internet_konekcijom toast is expected.
		server.http.stop(0);
		map.pressMyLocationButton();
		assertEquals(activity.getString(R.string.problemi_sa_internet_konekcijom), toast());
		// A lat of "?" cannot be parsed as a number; the test expects the marker at latitude
		// 44.869901 instead.
		map = ((SupportMapFragment) open(2, "", "?", 0)).getMap();
		assertEquals(44.869901, map.markers.get(0).getPosition().latitude, 0);
	}

	@Test
	public void eventsPageListsThisKafanasEventsFromTodayOn() throws Exception {
		SimpleDateFormat datum = new SimpleDateFormat("dd.MM.yy");
		long now = System.currentTimeMillis(), day = 86400000;
		String[] columns = { "naziv", "kafana", "datum" };
		// Events dated yesterday, today and a week ahead, plus one whose datum is not a date and
		// one at another kafana; only "Dan 0" and "Dan 7" should be listed for "Mika".
		for (int days : new int[] { -1, 0, 7 }) {
			MainActivityTest.insert("desavanje", columns, "Dan " + days, "Mika", datum.format(now + days * day));
		}
		MainActivityTest.insert("desavanje", columns, "Uskoro", "Mika", "uskoro");
		MainActivityTest.insert("desavanje", columns, "Tuđe", "Druga", datum.format(now));
		// Events match a kafana by name, so the kafana opened here is named "Mika".
		open(1, "Mika", "", 1);
		ListView list = activity.findViewById(R.id.desavanja_list);
		assertEquals(2, list.getCount());
		assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("Dan 0\n"));
		// Clicking position 1 ("Dan 7") should start DesavanjeActivity; building that activity
		// from the captured Intent checks the event it received.
		list.performItemClick(null, 1, 1);
		ViewGroup shown = Robolectric.buildActivity(DesavanjeActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get().findViewById(android.R.id.content);
		assertTrue(((TextView) shown.getChildAt(0)).getText().toString().startsWith("Dan 7\nMika\n"));

		// A kafana with no events should show the empty view and hide the list.
		open(3, "Bez", "", 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_list_desavanja).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.desavanja_list).getVisibility());
	}

	private String rate(float kafana, float atmosfera) {
		// Reset so that a click showing no toast yields null rather than an earlier toast.
		ShadowToast.reset();
		((RatingBar) activity.findViewById(R.id.ocenaKafane)).setRating(kafana);
		((RatingBar) activity.findViewById(R.id.ocenaAtmofere)).setRating(atmosfera);
		activity.findViewById(R.id.oceni).performClick();
		return toast();
	}

	@Test
	public void ratingIsSentAndStoredOnceADay() throws Exception {
		open(1, "", "", 2);
		// A zero atmosphere rating is refused with a toast, and no request is made, since the
		// server later holds only one vote.
		assertEquals("Morate dati bar jednu zvezdicu!", rate(4, 0));
		// Runs AsyncTasks inline, so the vote is sent during the click; the result toast then
		// appears only after answer idles the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		assertNull(rate(4, 3.5f));
		assertEquals(activity.getString(R.string.uspesno_ocenjivanje), answer());
		String uuid = activity.getDbHandler().getDeviceUUID();
		// The server keeps each query string; ratings arrive as float text such as "4.0" and
		// "3.5".
		assertEquals(List.of("kafanaId=1&ocenaKafane=4.0&ocenaAtmosfere=3.5&uuid=" + uuid), server.glasovi);
		assertNotEquals("", activity.getDbHandler().getGlasLastTimestamp("kafana", 1, uuid));
		// A second rating of the same kafana from the same device is refused locally with
		// dupla_ocena and never reaches the server.
		assertEquals(activity.getString(R.string.dupla_ocena), rate(4, 3.5f));
		assertEquals(1, server.glasovi.size());

		server.http.stop(0);
		// With the server down, a failed send stores no vote, so getGlasLastTimestamp gives "" for
		// kafana 5.
		open(5, "", "", 2);
		rate(2, 2);
		assertEquals(activity.getString(R.string.neuspelo_ocenjivanje), answer());
		assertEquals("", activity.getDbHandler().getGlasLastTimestamp("kafana", 5, uuid));
	}
}
