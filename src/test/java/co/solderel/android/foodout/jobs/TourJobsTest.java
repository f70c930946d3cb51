/*
 * Checks the onboarding tour: it has four pages, the page dots follow the current page, a
 * synthetic swipe turns to the second page, and the bar's Login opens the login screen with
 * "tour_seen" saved. The page shown is found by matching each child's left edge against the
 * pager's scroll offset. The dots are read from the drawable resource each one was created from.
 */
package co.solderel.android.foodout.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import co.solderel.android.foodout.AppTestBase;
import co.solderel.android.foodout.FoodOutApp;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.ui.views.LoginView;
import co.solderel.android.foodout.ui.views.TourView;

import org.junit.Test;

/** Job 2: the onboarding tour's pages, and Login from its bar (Start is in StartTest). */
public class TourJobsTest extends AppTestBase {
    @Test
    public void swipingTurnsThePagesAndLoginLeavesTheTourSeen() {
        launch();
        TourView tour = view(CoreView.CONTENT_VIEW_ID);
        assertEquals(4, tour.getAdapter().getCount());
        // On the first of four pages, only the first dot is filled.
        assertEquals("o...", circles(tour));

        swipeLeft(tour);
        assertEquals(1, tour.getCurrentItem());
        assertEquals(activity.getString(R.string.tour_2), pageText(tour));
        // After one swipe the pager is on index 1, and the second dot is filled.
        assertEquals(".o..", circles(tour));

        view(R.id.tour_login).performClick();
        waitFor("the login screen", () -> view(CoreView.CONTENT_VIEW_ID) instanceof LoginView);
        // Leaving through Login still marks the tour as seen in the app's private preferences.
        assertTrue(activity.getSharedPreferences(FoodOutApp.PREFS_KEY, Context.MODE_PRIVATE).getBoolean("tour_seen", false));
    }

    private static ViewGroup currentPage(TourView tour) {
        for (int i = 0; i < tour.getChildCount(); i++) {
            // The current page is the child whose left edge sits at the pager's scroll offset. For
            // example, with a width w, page 1 starts at w once the pager has settled.
            if (tour.getChildAt(i).getLeft() == tour.getScrollX()) return (ViewGroup) tour.getChildAt(i);
        }
        throw new AssertionError("no page at " + tour.getScrollX());
    }

    private static String pageText(TourView tour) {
        return ((TextView) currentPage(tour).findViewById(R.id.tour_item_text)).getText().toString();
    }

    /** The page dots, "o" for the filled one. */
    private static String circles(TourView tour) {
        ViewGroup circles = currentPage(tour).findViewById(R.id.tour_circles);
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < circles.getChildCount(); i++) {
            // A dot counts as filled only if its background came from circle_white; any other
            // drawable reads as '.'.
            boolean filled = shadowOf(circles.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.circle_white;
            dots.append(filled ? 'o' : '.');
        }
        return dots.toString();
    }

    /** A finger drawn from right to left; the pager's settle is stepped by hand (no frames here). */
    private void swipeLeft(TourView tour) {
        long t = SystemClock.uptimeMillis();
        int y = tour.getHeight() / 2, w = tour.getWidth();
        // The finger goes down at 90 % of the width, halfway down the pager.
        tour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Eight moves of 10 % each, 10 ms apart, carry the finger from 0.8w to 0.1w.
            tour.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        // The finger lifts at 0.1w after 90 ms, a drag of 80 % of the width, far enough to turn
        // the page.
        tour.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        slide(tour, 20);
    }
}
