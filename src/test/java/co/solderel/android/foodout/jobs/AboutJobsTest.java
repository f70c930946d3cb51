/*
 * Drives About from the drawer, and the licence screen. A saved address lets launch reach the
 * restaurant list. Drawer row 4 then opens About, which is checked again after a rotation and
 * after a trip to row 5, and its tour button opens the tour. The licence test pushes LicenseScreen
 * onto the flow held by the drawer's parent CoreView. It then checks the page's asset URL and that
 * finishing the page hides the progress.
 */
package co.solderel.android.foodout.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import co.solderel.android.foodout.AppTestBase;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.ui.screens.LicenseScreen;
import co.solderel.android.foodout.ui.views.AboutView;
import co.solderel.android.foodout.ui.views.LicenseView;
import co.solderel.android.foodout.ui.views.LoginView;
import co.solderel.android.foodout.ui.views.RestaurantListView;
import co.solderel.android.foodout.ui.views.TourView;

import org.junit.Test;

/** Jobs 21 and 22: About from the drawer, and the licences screen. */
public class AboutJobsTest extends AppTestBase {
    @Test
    public void aboutShowsTheServersTextTheVideoPlaceholderAndTheTourAfterARotationAndOnTheNextVisit() {
        savedAddress("Gedimino pr.", "9", "Vilnius");
        launch();
        waitFor("the restaurant list", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView);
        openDrawerRow(4);
        assertAboutShows();
        rotate();
        assertAboutShows();
        openDrawerRow(5);
        waitFor("the login screen", () -> view(CoreView.CONTENT_VIEW_ID) instanceof LoginView);
        openDrawerRow(4);
        assertAboutShows();

        view(R.id.about_tour).performClick();
        waitFor("the tour", () -> view(CoreView.CONTENT_VIEW_ID) instanceof TourView);
    }

    private void assertAboutShows() {
        waitFor("About", () -> view(CoreView.CONTENT_VIEW_ID) instanceof AboutView);
        TextView text = view(R.id.tvAbout);
        waitFor("the about text", () -> text.getText().toString().startsWith("FoodOut brings the dishes"));
        // The video's fragment is found by its tag in the activity's fragment manager. Its view
        // must stay gone while the placeholder image is shown.
        View video = activity.getFragmentManager().findFragmentByTag("youtube").getView();
        waitFor("the video placeholder", () -> view(R.id.about_placeholder_image).isShown());
        assertEquals(View.GONE, video.getVisibility());
    }

    @Test
    public void licenceScreenShowsTheOpenSourcePage() throws Exception {
        launch();
        // Nothing in the app opens it: the test puts it on the main flow.
        ((CoreView) view(CoreView.DRAWER_VIEW_ID).getParent()).getFlow().goTo(new LicenseScreen());
        waitFor("the licences", () -> view(CoreView.CONTENT_VIEW_ID) instanceof LicenseView);
        assertTrue(visibleTexts(activity).contains(activity.getString(R.string.license)));
        WebView page = view(R.id.license_web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/open_source.html", url);
        // Opening the asset throws IOException when the file is missing, so this shows that the
        // loaded URL points at a packaged file.
        activity.getAssets().open("html/open_source.html").close();
        // The web engine is not run here: its end of loading is handed to the page's client.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, view(R.id.license_progress).getVisibility());
    }
}
