/*
 * Holds one immutable flag, show, taken from the constructor's showRating argument.
 */
package co.solderel.android.foodout.data.models;

public class RatingsInfo {

    public final boolean show;

    public RatingsInfo(boolean showRating) {
        this.show = showRating;
    }
}
