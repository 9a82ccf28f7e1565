/*
 * Stand-in for Google Analytics' EasyTracker (no registry serves that SDK): it sends nothing,
 * it only logs what the app gives it.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

	private static EasyTracker instancia;

	public static EasyTracker getInstance(Context context) {
		if (instancia == null) {
			instancia = new EasyTracker();
		}
		return instancia;
	}

	public void activityStart(Activity activity) {
		Log.i("EasyTracker", "activityStart: " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i("EasyTracker", "activityStop: " + activity.getClass().getName());
	}

	public void send(Map<String, String> params) {
		Log.i("EasyTracker", "send: " + params);
	}
}
