/*
 * Stand-in for the analytics services (Google Analytics-like event, screen and timing hits,
 * Flurry-like sessions and user properties) that unnamed.Logger reports to. Those services can't
 * be had here: this class keeps every hit it is given in memory (see getHits()) and logs it.
 */
package com.lordelio.android.common.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Records every analytics call in memory instead of sending it. Event, screen and timing calls
 * each append a Hit and log it. dispatch only moves the count of hits taken as sent, and session
 * calls only count how many sessions are open.
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static class Hit {
        public final String type;
        public final String category;
        public final String action;
        public final String label;
        public final long value;

        Hit(String type, String category, String action, String label, long value) {
            this.type = type;
            this.category = category;
            this.action = action;
            this.label = label;
            this.value = value;
        }

        @Override
        public String toString() {
            return type + ": " + category + " / " + action + " / " + label + " / " + value;
        }
    }

    private final List<Hit> hits = new ArrayList<Hit>();
    private final HashMap<String, String> properties = new HashMap<String, String>();
    private int openSessions = 0;
    private int dispatched = 0;

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void sendEvent(String category, String action, String label, long value) {
        add(new Hit("event", category, action, label, value));
    }

    public void sendScreen(String screenName) {
        add(new Hit("screen", screenName, null, null, 0));
    }

    public void sendTiming(String category, String name, long millis) {
        add(new Hit("timing", category, name, null, millis));
    }

    public synchronized void setProperty(String key, String value) {
        properties.put(key, value);
        Log.d(TAG, "set " + key + " = " + value);
    }

    public synchronized String getProperty(String key) {
        return properties.get(key);
    }

    public synchronized void startSession(Context context) {
        openSessions++;
        Log.d(TAG, "session start (" + openSessions + " open)");
    }

    public synchronized void endSession(Context context) {
        openSessions--;
        Log.d(TAG, "session end (" + openSessions + " open)");
    }

    public synchronized int getOpenSessions() {
        return openSessions;
    }

    /**
     * Marks the hits recorded so far as sent.
     */
    public synchronized void dispatch() {
        Log.d(TAG, "dispatch " + (hits.size() - dispatched) + " hits");
        dispatched = hits.size();
    }

    public synchronized List<Hit> getHits() {
        return new ArrayList<Hit>(hits);
    }

    public synchronized void clear() {
        hits.clear();
        properties.clear();
        dispatched = 0;
    }

    private synchronized void add(Hit hit) {
        hits.add(hit);
        Log.d(TAG, hit.toString());
    }
}
