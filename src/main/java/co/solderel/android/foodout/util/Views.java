package co.solderel.android.foodout.util;

import android.support.v4.view.ViewCompat;

public final class Views {
    private Views() {
    }

    /**
     * An id no other view holds, from the same counter as the framework's generated ids, on any
     * API level.
     */
    public static int generateViewId() {
        return ViewCompat.generateViewId();
    }
}
