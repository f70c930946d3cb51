package co.solderel.android.foodout;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.ui.MainActivity;
import co.solderel.android.foodout.ui.views.BasketView;
import co.solderel.android.foodout.ui.views.RestaurantListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric against the server stand-in on port 80.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected LocalServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start(80);
    }

    @After
    public void stopServer() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Turns the device: the activity is made again from its saved state. */
    protected void rotate() {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    /** Runs what is due on the main looper and lets a little time pass for animations. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected void idleFor(int times) {
        for (int i = 0; i < times; i++) idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting for " + what + "; visible texts: " + visibleTexts(activity));
    }

    /** Runs the steps while the server stand-in holds back its answers (it answers under its own lock). */
    protected void whileTheServerWaits(Runnable steps) {
        synchronized (server) {
            steps.run();
        }
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The current screen's root view. */
    protected View screen() {
        return view(CoreView.CONTENT_VIEW_ID);
    }

    /** A first start, past the tour's Start to the restaurant list. */
    protected void startPastTheTour() {
        launch();
        view(R.id.tour_start).performClick();
        waitFor("the restaurant list", () -> screen() instanceof RestaurantListView);
    }

    /** Opens the basket from the bottom bar. */
    protected void openBasketFromTheBar() {
        waitFor("the basket bar", () -> view(R.id.basket_controls_current) != null && view(R.id.basket_controls_current).isShown());
        view(R.id.basket_controls_current).performClick();
        waitFor("the basket", () -> screen() instanceof BasketView);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(FoodOutApp.PREFS_KEY, Context.MODE_PRIVATE);
    }

    /** Draws the window as the start command does (the test runs with native graphics). */
    public static Bitmap drawWindow(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Fails when the screen below the action bar draws solid black (needs native graphics). */
    protected void assertScreenShows() {
        Bitmap window = drawWindow(activity);
        for (int y = activity.getActionBar().getHeight(); y < window.getHeight(); y++) {
            for (int x = 0; x < window.getWidth(); x++) {
                if (window.getPixel(x, y) != Color.BLACK) return;
            }
        }
        fail(screen().getClass().getSimpleName() + " draws black below the action bar");
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        if (activity != null) collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** A returning user: the tour seen and this delivery address saved, as the address picker keeps them. */
    protected static void savedAddress(String street, String house, String city) {
        prefs().edit()
                .putBoolean("tour_seen", true).putString("street_name", street).putString("house_no", house)
                .putString("city", city).commit();
    }

    /** Opens the drawer as the home button does. */
    protected CoreView openDrawer() {
        CoreView core = (CoreView) view(CoreView.DRAWER_VIEW_ID).getParent();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(core, 10);
        return core;
    }

    /** Opens the drawer and taps its row. */
    protected void openDrawerRow(int position) {
        CoreView core = openDrawer();
        ListView rows = view(CoreView.DRAWER_VIEW_ID);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        slide(core, 10);
    }

    /** No frame is drawn here, so a scroller's slide is stepped by hand. */
    protected void slide(View scroller, int steps) {
        for (int i = 0; i < steps; i++) {
            idle();
            scroller.computeScroll();
        }
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected String text(int id) {
        TextView view = view(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Robolectric keeps the window GONE, so views never hear that it shows; this tells them, as a
     * device does, without making Robolectric draw frames.
     */
    protected void showWindow() {
        View decor = activity.getWindow().getDecorView();
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mWindowVisibility", View.VISIBLE);
        decor.dispatchWindowVisibilityChanged(View.VISIBLE);
        idle();
    }
}
