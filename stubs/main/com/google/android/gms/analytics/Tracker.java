/*
 * Stand-in for Google Analytics' Tracker: keeps every hit sent (nothing leaves the device) and
 * prints it.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final String trackingId;
	public final List<Map<String, String>> hits = new ArrayList<>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> params) {
		hits.add(params);
		System.out.println("Analytics " + trackingId + ": " + params);
	}
}
