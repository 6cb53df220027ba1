/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics): it cannot reach the analytics
 * service, so each hit it would send is written to the log under the tag "GAv4" instead.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        Log.i("GAv4", "Hit not sent (stand-in): " + all);
    }
}
