// Stand-in for the YouTube Android Player API's YouTubeInitializationResult.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** No YouTube app on this device. */
    SERVICE_MISSING
}
