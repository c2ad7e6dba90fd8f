/*
 * Posts one rating off the UI thread, appending its four params in order to the query string:
 * kafana id, kafana rating, atmosphere rating, device UUID.
 */
package com.nt.najboljekafane.task;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Sends a vote to the backend (system property najboljekafane.backend); true when it is recorded.
 */
public class SetOcenaKafaneTask extends AsyncTask<String, Void, Boolean> {

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("najboljekafane.backend",
					"http://localhost:8765/ocena") + "?kafanaId=" + params[0] + "&ocenaKafane=" + params[1]
					+ "&ocenaAtmosfere=" + params[2] + "&uuid=" + params[3]).openConnection();
			connection.setRequestMethod("POST");
			// Only a first response line equal to "OK" counts as recorded; any other line, an HTTP
			// error status or any exception gives false.
			return new Scanner(connection.getInputStream()).nextLine().equals("OK");
		} catch (Exception e) {
			return false;
		}
	}
}
