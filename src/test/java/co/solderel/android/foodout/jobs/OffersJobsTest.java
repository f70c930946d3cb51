/*
 * Covers the offers screen reached from the drawer's third row. For a city that has offers, it
 * checks the two card titles, a pull-to-refresh cycle, and that tapping a card opens that
 * restaurant. For a city without offers, it checks that only the empty view shows. The helpers
 * read card titles out of the grid's children and send a raw tap to a card.
 */
package co.solderel.android.foodout.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import co.solderel.android.foodout.AppTestBase;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.ui.views.DiscountListView;
import co.solderel.android.foodout.ui.views.RestaurantListView;
import co.solderel.android.foodout.ui.views.RestaurantView;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** Job 20: the offers from the drawer, for the saved city. */
public class OffersJobsTest extends AppTestBase {
    @Test
    public void drawerOffersShowTheCitysCardsRefreshAndOpenTheirRestaurant() {
        savedAddress("Gedimino pr.", "9", "Vilnius");
        GridView grid = openOffers();
        waitFor("the cards", () -> grid.isShown() && grid.getChildCount() == 2);
        // Set equality ignores order, so comparing against a TreeSet does not depend on the grid's
        // layout order.
        assertEquals(Set.of("Pizza night", "Sushi lunch"), cardTitles(grid));

        DiscountListView offers = view(CoreView.CONTENT_VIEW_ID);
        // The refresh is triggered directly, and the spinner must be on at once and off after the
        // reload.
        offers.onRefresh(); // what the swipe layout calls on a pull
        SwipeRefreshLayout pull = view(R.id.discount_swipe_refresh_layout);
        assertTrue(pull.isRefreshing());
        // The grid must again hold two cards after the reload, so a refresh must not duplicate or
        // drop offers.
        waitFor("the refreshed cards", () -> !pull.isRefreshing() && grid.isShown() && grid.getChildCount() == 2);

        tap(card(grid, "Pizza night"));
        waitFor("Pica Roma", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView
                && visibleTexts(activity).contains("Pica Roma"));
    }

    @Test
    public void withoutOffersForTheCityTheEmptyViewShows() {
        savedAddress("Gedimino pr.", "9", "Klaipeda");
        GridView grid = openOffers();
        // Klaipeda has no offers in the local data, so the empty view shows and the grid has no
        // children.
        waitFor("the empty view", () -> view(R.id.discount_list_empty_view).isShown());
        assertEquals(0, grid.getChildCount());
    }

    private GridView openOffers() {
        launch();
        waitFor("the restaurant list", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView);
        // Row index 2 counts from zero, so it is the drawer's third row.
        openDrawerRow(2);
        waitFor("the offers", () -> view(CoreView.CONTENT_VIEW_ID) instanceof DiscountListView);
        return view(R.id.discount_list_view);
    }

    private static Set<String> cardTitles(GridView grid) {
        Set<String> titles = new TreeSet<>();
        // Only children the grid has laid out are read, so cards scrolled out of view are not
        // counted.
        for (int i = 0; i < grid.getChildCount(); i++) titles.add(title(grid.getChildAt(i)));
        return titles;
    }

    private static String title(View card) {
        return ((TextView) card.findViewById(R.id.tvDiscountTitle)).getText().toString();
    }

    private static View card(GridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title(grid.getChildAt(i)).equals(title)) return grid.getChildAt(i);
        }
        // The failure names the missing title instead of returning null.
        throw new AssertionError("no card " + title);
    }

    /** The card handles its touches itself and clicks on the finger's lift. */
    private static void tap(View card) {
        long t = SystemClock.uptimeMillis();
        // Both events use the same down time and the point (10, 10) inside the card, and the up
        // comes 50 ms later. A pair that matches like this is read as a tap, not a drag.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
