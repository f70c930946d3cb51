/*
 * Checks how the launcher's version gate and the restaurant list's later version check respond to
 * the local server's version answers. Each test starts the launcher through startLauncher, or
 * starts the list through the base class, and then asserts on the prompt's views, the started
 * intents, the default locale and the flag kept under CHECK_VERSION in SecurePreferences.
 */
package co.solderel.android.foodout.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import co.solderel.android.foodout.AppTestBase;
import co.solderel.android.foodout.FoodOutApp;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.data.prefs.SecurePreferences;
import co.solderel.android.foodout.ui.MainActivity;
import co.solderel.android.foodout.ui.screens.GoToMarketActivity;
import co.solderel.android.foodout.ui.views.RestaurantListView;

import java.util.Locale;
import java.util.Map;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 23: the launcher's version gate, and the list's later check after a failed one. */
public class VersionGateJobsTest extends AppTestBase {
    /**
     * Holds the default locale from before each test. Locale.setDefault is JVM-wide, and the close
     * button also changes it, so without restoring it one test's locale would leak into later
     * tests.
     */
    private Locale locale;

    @Before
    public void keepLocale() {
        locale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void launcherGoesOnWhenTheVersionIsAcceptedAndElseSendsToTheStore() {
        Locale.setDefault(new Locale("lt"));
        GoToMarketActivity launcher = startLauncher();
        // With the server's initial versions the launcher shows no prompt and goes straight on to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // From here on the server names versions the launcher does not accept, so the launcher
        // shows its prompt instead.
        server.setVersions(false, "1.5.14");
        launcher = startLauncher();
        assertTrue(launcher.findViewById(R.id.message).isShown());
        assertFalse(launcher.findViewById(R.id.message_text_view_small).isShown());
        launcher.findViewById(R.id.go_to_market).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started intent
        // can be asserted only once.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=co.solderel.android.foodout", store.getDataString());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void closeQuitsInLithuanianAndElsewhereSwitchesToLithuanian() {
        server.setVersions(true, "1.5.15");
        Locale.setDefault(new Locale("lt"));
        GoToMarketActivity launcher = startLauncher();
        launcher.findViewById(R.id.close).performClick();
        // In Lithuanian, close finishes the launcher and starts nothing else.
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        Locale.setDefault(Locale.ENGLISH);
        launcher = startLauncher();
        assertTrue(launcher.findViewById(R.id.message).isShown());
        launcher.findViewById(R.id.close).performClick();
        // In English, close switches the app to Lithuanian both for the running JVM and in the
        // stored preference, then goes on to MainActivity.
        assertEquals("lt", Locale.getDefault().getLanguage());
        assertEquals("lt", launcher.getSharedPreferences(FoodOutApp.PREFS_KEY, Context.MODE_PRIVATE).getString(FoodOutApp.PREFS_LOCALE, null));
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedCheckLetsTheListAskUntilTheVersionIsAccepted() {
        Locale.setDefault(new Locale("lt"));
        // A failed check does not stop the launcher: it still goes on to MainActivity and stores a
        // flag that asks for a later check.
        server.stop();
        GoToMarketActivity launcher = startLauncher();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        SecurePreferences secure = new SecurePreferences(launcher, "foodout");
        // The default is false, so only a stored true passes.
        assertTrue(secure.getBoolean(GoToMarketActivity.CHECK_VERSION, false));
        Map<String, ?> file = launcher.getSharedPreferences("foodout", Context.MODE_PRIVATE).getAll();
        // The flag is the file's only entry, yet neither its key name nor a plain true appears in
        // the raw file, so SecurePreferences must store it in another form.
        assertEquals(1, file.size());
        assertFalse("the flag is not readable in the file", file.containsKey(GoToMarketActivity.CHECK_VERSION)
                || file.containsValue(true) || file.containsValue("true"));

        // A new server replaces the stopped one in the shared field, so the list's check gets an
        // answer.
        server = LocalServer.start(80);
        server.setVersions(false, "1.5.14");
        savedAddress("Gedimino pr.", "9", "Vilnius");
        launch();
        // peek rather than get leaves the intent in place for the assertion below.
        waitFor("the list's version check", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GoToMarketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the server accepts the version, a refresh makes the list ask again, and that clears
        // the flag.
        server.setVersions(false, "1.5.15");
        ((RestaurantListView) view(CoreView.CONTENT_VIEW_ID)).onRefresh();
        // The default is true, so the wait ends when the flag is stored as false or removed.
        waitFor("the flag to clear", () -> !secure.getBoolean(GoToMarketActivity.CHECK_VERSION, true));
    }

    /** The list's check answered after the list has gone opens nothing and keeps asking. */
    @Test
    public void aCheckAnsweredAfterTheListHasGoneKeepsItsFlag() {
        savedAddress("Gedimino pr.", "9", "Vilnius");
        launch();
        waitFor("the list", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView);
        SecurePreferences secure = new SecurePreferences(activity, "foodout");
        // The flag is set directly, as a failed launcher check would leave it, so the refresh asks
        // for the version.
        secure.edit().putBoolean(GoToMarketActivity.CHECK_VERSION, true).commit();
        server.setVersions(false, "1.5.14");
        // The refresh and the switch to another screen run while the server waits, so the answer
        // arrives after the list has gone.
        whileTheServerWaits(() -> {
            ((RestaurantListView) view(CoreView.CONTENT_VIEW_ID)).onRefresh();
            openDrawerRow(4); // About
            idleFor(10);
        });
        // Exactly one version request reaches the server, and the extra idle time lets its answer
        // be handled before the checks below.
        waitFor("the answer", () -> server.requests("app-latest-version") == 1);
        idleFor(5);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(secure.getBoolean(GoToMarketActivity.CHECK_VERSION, false));
    }

    /** Starts the launcher and waits for its answer: the prompt or the next activity. */
    private GoToMarketActivity startLauncher() {
        // setup() takes the activity through create, start and resume, which starts its version
        // check.
        GoToMarketActivity launcher = Robolectric.buildActivity(GoToMarketActivity.class).setup().get();
        // peek leaves the started intent for the caller to take with getNextStartedActivity.
        waitFor("the version check", () -> launcher.findViewById(R.id.message).isShown()
                || shadowOf(launcher).peekNextStartedActivity() != null);
        return launcher;
    }
}
