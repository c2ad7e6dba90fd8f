// Stand-in for BugSense, a crash-report service: a report goes to the log instead.
package com.bugsense.trace;

import android.util.Log;

public class BugSenseHandler {

	public static void sendExceptionMessage(String key, String value, Exception exception) {
		Log.e("BugSense", key + ": " + value, exception);
	}
}
