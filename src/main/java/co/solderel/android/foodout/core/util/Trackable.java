/*
 * Screens implementing this get their name sent to the analytics tracker when a flow owner shows
 * them.
 */
package co.solderel.android.foodout.core.util;

public interface Trackable {

    String getTrackerScreenName();
}
