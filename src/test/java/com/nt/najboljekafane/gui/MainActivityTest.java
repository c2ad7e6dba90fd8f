/*
 * Exercises the launcher map screen under Robolectric and provides static helpers the other tests
 * share. insert writes a row through a fresh DatabaseHandler, startServer starts a StandInServer
 * on a free port and points both system properties at it, and fix is the device location used
 * throughout. markers loads kafane from stubs/kafane.tsv, optionally installs a Play Services
 * package, launches whatever activity the manifest names as launcher, delivers one fix and lists
 * the marker titles.
 */
package com.nt.najboljekafane.gui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.*;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.*;
import com.google.android.gms.maps.model.Marker;
import com.nt.najboljekafane.R;
import com.nt.najboljekafane.db.DatabaseHandler;
import com.nt.najboljekafane.model.Kafana;

import java.nio.file.*;
import java.time.Duration;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import server.StandInServer;

/** The launcher screen; start() is the app's start (mvn -q test -Dtest=MainActivityTest#start). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;
	GoogleMap map;
	boolean playServices = true;

	/**
	 * values must line up with columns: extra values are ignored, and too few throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void insert(String table, String[] columns, String... values) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			row.put(columns[i], values[i]);
		}
		// Each call opens and closes its own helper on the same named database that the activities
		// open later.
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.getWritableDatabase().insert(table, null, row);
		db.close();
	}

	public static StandInServer startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		StandInServer server = new StandInServer(0);
		String address = "http://localhost:" + server.http.getAddress().getPort();
		System.setProperty("najboljekafane.backend", address + "/ocena");
		System.setProperty("najboljekafane.directions", address + "/directions/xml");
		return server;
	}

	public static Location fix() {
		Location fix = new Location("gps");
		fix.setLatitude(44.8176);
		fix.setLongitude(20.4633);
		return fix;
	}

	private String markers() throws Exception {
		// The first line is the header, used as column names; each later line becomes one kafana
		// row.
		List<String> lines = Files.readAllLines(Paths.get("stubs/kafane.tsv"));
		for (String line : lines.subList(1, lines.size())) {
			insert("kafana", lines.get(0).split("\t"), line.split("\t"));
		}
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		if (playServices) {
			// The GooglePlayServicesUtil stub reports Play Services as available only when a
			// package named com.google.android.gms is installed.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
		}
		// The launcher is resolved from the manifest, and asSubclass throws unless it is
		// MainActivity or a subclass of it.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.nt.najboljekafane");
		activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(MainActivity.class), launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).getMap();
		map.deliverLocation(fix());
		String titles = "";
		for (Marker marker : map.markers) {
			titles += marker.getTitle() + ";";
		}
		return titles;
	}

	@Test
	public void start() throws Exception {
		startServer();
		System.out.println("Markers: " + markers());
	}

	@Test
	@org.robolectric.annotation.Config(instrumentedPackages = "com.nt.najboljekafane.gui.fragment")
	public void firstFixShowsKafaneWithin30KmAndATapOpensOne() throws Exception {
		// Only two kafane get markers; the one logged as "4 Kafana Bez Adrese" gets a BugSense log
		// entry instead.
		assertEquals("Kafana Kod Mike;Splav Zlatni Dunav;", markers());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(44.8176, map.cameraTarget.latitude, 0);
		assertTrue(ShadowLog.getLogsForTag("BugSense").get(0).msg.contains("4 Kafana Bez Adrese"));

		// A tap should both show the info window rows from the snippet and start KafanaActivity
		// with kafana 1.
		map.tapMarker(map.markers.get(0));
		assertEquals("Skadarska 21", ((TextView) activity.findViewById(R.id.infoRed1)).getText());
		assertEquals("10-24", ((TextView) activity.findViewById(R.id.infoRed2)).getText());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(KafanaActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, ((Kafana) started.getSerializableExtra("kafana")).getKafanaId());

		// A second fix right away keeps the same marker objects; after 21 seconds of main-looper
		// time, another fix still gives two markers.
		Marker first = map.markers.get(0);
		map.deliverLocation(fix());
		assertSame(first, map.markers.get(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		map.deliverLocation(fix());
		assertEquals(2, map.markers.size());
	}

	@Test
	public void withoutPlayServicesOnlyTheErrorDialogShows() throws Exception {
		// Without the package, no markers appear and the latest dialog is not a ProgressDialog.
		playServices = false;
		assertEquals("", markers());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}
}
