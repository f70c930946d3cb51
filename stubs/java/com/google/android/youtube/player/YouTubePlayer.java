// Stand-in for the YouTube Android Player API's YouTubePlayer: no player is ever made here, since
// initialising always fails (no YouTube app on this device).
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface Provider {
    }

    enum PlayerStyle {
        MINIMAL
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    void cueVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);
}
