/*
 * Keeps the app's SQLite store: four tables created on first open, kafane and events read back as
 * model lists filtered by tip, vote rows, and a single device id. Each read opens a cursor, copies
 * rows into model objects by column position, and closes the cursor, so those positions depend on
 * the column order in onCreate. getDeviceUUID generates and stores an id the first time it finds
 * the uredjaj table empty, so later calls return that same value.
 */
package com.nt.najboljekafane.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nt.najboljekafane.model.Desavanje;
import com.nt.najboljekafane.model.Glas;
import com.nt.najboljekafane.model.Kafana;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The app's database: kafane and events by tip (null: all), this device's votes and its UUID.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	public DatabaseHandler(Context context) {
		// Version 1 with no cursor factory; onUpgrade runs only when this number rises.
		super(context, "najboljekafane.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only id has a declared type, so other columns keep whatever type each value was stored
		// with; getAllKafana reads indexes 0 to 6 in this order, and tip, at 7, is never read
		// back.
		db.execSQL("CREATE TABLE kafana (id INTEGER PRIMARY KEY, naziv, adresa, opis, radnoVreme, lat, lng, tip)");
		// Events have no key of their own: the kafana column holds a kafana's name, and the
		// columns are read back by position 0 to 3.
		db.execSQL("CREATE TABLE desavanje (naziv, kafana, datum, opis, tip)");
		db.execSQL("CREATE TABLE glas (tip, tipId INTEGER, timestamp, deviceUUID)");
		db.execSQL("CREATE TABLE uredjaj (uuid)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<Kafana> getAllKafana(String tip) {
		ArrayList<Kafana> kafane = new ArrayList<Kafana>();
		Cursor c = queryByTip("kafana", tip);
		while (c.moveToNext()) {
			kafane.add(new Kafana(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4), c.getString(5), c.getString(6)));
		}
		c.close();
		return kafane;
	}

	public ArrayList<Desavanje> getAllDesavanja(String tip) {
		ArrayList<Desavanje> desavanja = new ArrayList<Desavanje>();
		Cursor c = queryByTip("desavanje", tip);
		while (c.moveToNext()) {
			desavanja.add(new Desavanje(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
		}
		c.close();
		return desavanja;
	}

	/**
	 * A null tip gives no selection and so every row; otherwise only rows whose tip equals it,
	 * passed as a bound argument rather than spliced into the SQL.
	 */
	private Cursor queryByTip(String table, String tip) {
		return getReadableDatabase().query(table, null, tip == null ? null : "tip = ?",
				tip == null ? null : new String[] { tip }, null, null, null);
	}

	public void addGlas(Glas glas) {
		ContentValues values = new ContentValues();
		values.put("tip", glas.getTip());
		values.put("tipId", glas.getTipId());
		values.put("timestamp", glas.getTimestamp());
		values.put("deviceUUID", glas.getDeviceUUID());
		getWritableDatabase().insert("glas", null, values);
	}

	/**
	 * Ordering by rowid descending with a limit of 1 returns the timestamp of the last vote
	 * inserted for this item and device; with no match it returns "" rather than null.
	 */
	public String getGlasLastTimestamp(String tip, int tipId, String deviceUUID) {
		Cursor c = getReadableDatabase().query("glas", new String[] { "timestamp" },
				"tip = ? AND tipId = ? AND deviceUUID = ?",
				new String[] { tip, String.valueOf(tipId), deviceUUID }, null, null, "rowid DESC", "1");
		String timestamp = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return timestamp;
	}

	public String getDeviceUUID() {
		Cursor c = getReadableDatabase().query("uredjaj", null, null, null, null, null, null);
		String uuid = c.moveToFirst() ? c.getString(0) : UUID.randomUUID().toString();
		// An empty table means the id above was just generated, so it is stored here; on later
		// calls moveToFirst finds that row and returns it instead.
		if (c.getCount() == 0) {
			ContentValues values = new ContentValues();
			values.put("uuid", uuid);
			getWritableDatabase().insert("uredjaj", null, values);
		}
		c.close();
		return uuid;
	}
}
