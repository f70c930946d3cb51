/*
 * Drives the app's start: the launcher activity hands over to MainActivity and finishes.
 * MainActivity shows the tour until its start button is tapped, and a fresh launch after that goes
 * straight to the restaurant list. A second test opens the drawer past the tour and reads its rows
 * in order, which fixes the row positions that the job tests open by index.
 */
package co.solderel.android.foodout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.widget.ListView;

import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.ui.MainActivity;
import co.solderel.android.foodout.ui.screens.GoToMarketActivity;
import co.solderel.android.foodout.ui.views.RestaurantListView;
import co.solderel.android.foodout.ui.views.TourView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launcher's version check, then MainActivity with the tour or the list, and the drawer. */
public class StartTest extends AppTestBase {
    @Test
    public void launcherOpensTheTourThatKeepsItsBarOnARotationThenTheListOnceTheTourIsSeen() {
        ActivityController<GoToMarketActivity> launcher = Robolectric.buildActivity(GoToMarketActivity.class).setup();
        waitFor("the version check", () -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
        // Unlike the peek in the wait, getNextStartedActivity takes the intent off the queue.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        launch();
        // The rotation rebuilds the activity, so the checks below show that the tour and its login
        // button survive it.
        rotate();
        assertTrue(view(CoreView.CONTENT_VIEW_ID) instanceof TourView);
        assertTrue(view(R.id.tour_login).isShown());
        view(R.id.tour_start).performClick();
        waitFor("the restaurant list", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView);

        // Destroying the controller before launch() means the next screen comes from what was
        // stored, not from live view state.
        controller.pause().stop().destroy();
        launch();
        assertTrue(view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView);
    }

    @Test
    public void homeOpensTheDrawerWithItsRows() {
        startPastTheTour();
        assertTrue(openDrawer().isDrawerOpen(Gravity.LEFT));
        ListView drawer = view(CoreView.DRAWER_VIEW_ID);
        List<String> rows = new ArrayList<>();
        // getCount covers every adapter row, not only those on screen, and each row is compared by
        // its string form.
        for (int i = 0; i < drawer.getCount(); i++) rows.add(String.valueOf(drawer.getItemAtPosition(i)));
        assertEquals(List.of(activity.getString(R.string.application_name), activity.getString(R.string.restaurant_list),
                activity.getString(R.string.discount), activity.getString(R.string.registration),
                activity.getString(R.string.about), activity.getString(R.string.login)), rows);
    }
}
