// Stand-in for Google Analytics: its trackers keep what they are sent and send nowhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource is not read: there is no tracking id to send to. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
