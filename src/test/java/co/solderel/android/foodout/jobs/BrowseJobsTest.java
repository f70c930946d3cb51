/*
 * Drives the app's browsing flows end to end under Robolectric, against a local HTTP server on
 * port 80: choosing a delivery address from the device location, from typed fields or from a
 * suggestion; listing, filtering and searching restaurants; opening a restaurant's menu; and
 * opening its details. Each test starts by seeding saved preferences and a simulated location fix.
 * It then launches the activity and waits on conditions read back from the view tree, toasts,
 * dialogs and SharedPreferences. The private helpers at the bottom do the shared setup and turn
 * views into plain values such as title lists and texts, so the assertions compare simple lists
 * and strings.
 */
package co.solderel.android.foodout.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import co.solderel.android.foodout.AppTestBase;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.MenuCategory;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.views.AddressPickerView;
import co.solderel.android.foodout.ui.views.RestaurantListView;
import co.solderel.android.foodout.ui.views.RestaurantView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 6: the delivery address, the restaurant list, a restaurant's menu and its details. */
public class BrowseJobsTest extends AppTestBase {
    /**
     * Restaurant titles, in list order, that the server returns for the Vilnius address; several
     * tests compare titles() with this exact list.
     */
    private static final List<String> VILNIUS = List.of("Pica Roma", "Sushi Namai", "Burger Baras");

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newUserGetsTheAddressFromTheDeviceLocationAndItsRestaurants() {
        // Plants the fix before launch, so it is already the last known location when the app asks
        // for one.
        deviceAt(54.6872, 25.2797); // Gedimino pr. 9
        launch();
        showWindow();
        view(R.id.tour_start).performClick();
        answerLocationRequest(123, true);
        waitFor("the resolved address", () -> addressBar().equals("Deliver to: Gedimino pr. 9, Vilnius"));
        waitFor("the restaurants", () -> titles().equals(VILNIUS));
        ListView list = view(R.id.restaurant_list_view);
        // The three rows match the three titles exactly, so no extra loading row is appended after
        // the last restaurant.
        assertEquals("no row for more pages once _meta counts them all", 3, list.getCount());
        assertTrue(visibleTexts(activity).containsAll(List.of("Pica Roma", "40-50 min", "€10", "€1.99")));
        ImageView logo = list.getChildAt(0).findViewById(R.id.restaurant_item_image);
        waitFor("Pica Roma's logo from the server", () -> logo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(0, 0) == 0xff8e44ad);
        // Only one dialog has appeared so far, and it is the address hint that comes up the first
        // time the list shows.
        assertEquals("the address hint", 1, ShadowDialog.getShownDialogs().size());

        ((RestaurantListView) view(CoreView.CONTENT_VIEW_ID)).onRefresh();
        SwipeRefreshLayout refresh = view(R.id.restaurant_list_swipe_refresh_layout);
        waitFor("the pulled list", () -> !refresh.isRefreshing() && titles().equals(VILNIUS));

        // A full teardown and relaunch checks that the resolved address and the hint-seen state
        // outlive the activity.
        controller.pause().stop().destroy();
        launch();
        showWindow();
        // titles() needs the list shown, and the delayed step that shows it also shows an unseen hint.
        waitFor("the restaurants again", () -> titles().equals(VILNIUS));
        assertEquals("the hint shows once", 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void typedAddressIsCheckedSavedAndShownOnTheList() {
        openListAt("Gedimino pr.", "9", "Vilnius");
        openAddressPicker();
        assertEquals("Gedimino pr.", field(R.id.address_picker_street).getText().toString());
        type(R.id.address_picker_street, "Laisves al.");
        type(R.id.address_picker_house, "53");
        type(R.id.address_picker_apartment, "4");
        type(R.id.address_picker_city, "Kaunas");
        // The save button is looked up on the activity because it sits in the form's action area
        // rather than under the picker's fields.
        activity.findViewById(R.id.form_action_save).performClick();
        waitFor("the list for the new address", () -> view(R.id.address_picker_street) == null
                && addressBar().equals("Deliver to: Laisves al. 53-4, Kaunas") && titles().equals(List.of("Kebabai Kaune")));
        // Read straight from SharedPreferences, so this checks what was persisted, not just what
        // the screen shows.
        assertEquals(List.of("Laisves al.", "53", "4", "Kaunas"), savedAddress());
    }

    @Test
    public void suggestFillsThePickerFromTheDeviceLocation() {
        openListAt("Laisves al.", "53", "Kaunas");
        deviceAt(54.6836, 25.2893); // Pilies g. 10
        openAddressPicker();
        // The picker is reached as the street field's grandparent, and kept so that its EventBus
        // registration can be checked after it closes.
        AddressPickerView first = (AddressPickerView) ((View) view(R.id.address_picker_street)).getParent().getParent();
        activity.findViewById(R.id.form_action_cancel).performClick();
        waitFor("the list", () -> view(R.id.address_picker_street) == null);
        assertFalse("a picker that has gone hears no more events", EventBus.getDefault().isRegistered(first));
        openAddressPicker();
        view(R.id.address_picker_suggest).performClick();
        answerLocationRequest(124, true);
        waitFor("the suggested address", () -> field(R.id.address_picker_street).getText().toString().equals("Pilies g."));
        assertEquals("10", field(R.id.address_picker_house).getText().toString());
        assertEquals("Vilnius", field(R.id.address_picker_city).getText().toString());
        // The apartment comes back empty because openListAt seeds only street, house and city; the
        // suggestion has changed only the form.
        assertEquals("suggesting saves nothing yet", List.of("Laisves al.", "53", "", "Kaunas"), savedAddress());
        activity.findViewById(R.id.form_action_save).performClick();
        waitFor("the list for the suggested address", () -> addressBar().equals("Deliver to: Pilies g. 10, Vilnius")
                && titles().equals(VILNIUS));
    }

    @Test
    public void pickerKeepsTheSavedAddressUntilAKnownOneIsSaved() {
        openListAt("Gedimino pr.", "9", "Vilnius");
        openAddressPicker();
        // Clearing the street makes the save fail locally; idleFor(5) lets the validation run
        // before the focus check, with no server round trip.
        type(R.id.address_picker_street, "");
        activity.findViewById(R.id.form_action_save).performClick();
        idleFor(5);
        assertTrue("an empty street takes the focus", field(R.id.address_picker_street).isFocused());

        type(R.id.address_picker_street, "Nowhere g.");
        activity.findViewById(R.id.form_action_save).performClick();
        // This street is unknown to the server, so its error is shown as a toast while the picker
        // keeps the typed values.
        waitFor("the server's answer", () -> "Address not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the picker stays open", field(R.id.address_picker_street) != null);

        activity.findViewById(R.id.form_action_cancel).performClick();
        waitFor("the list", () -> view(R.id.address_picker_street) == null);

        openAddressPicker();
        type(R.id.address_picker_street, "Pilies g.");
        // The field is focused so that the back key arrives while the keyboard target is inside
        // the picker, not on the list.
        field(R.id.address_picker_street).requestFocus();
        // Sending both DOWN and UP mirrors a real key press; the picker must take back for itself
        // instead of letting the activity finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor("the list", () -> view(R.id.address_picker_street) == null);
        assertFalse(activity.isFinishing());
        // Neither the rejected save nor the edit discarded with back has overwritten the stored
        // address.
        assertEquals(List.of("Gedimino pr.", "9", "", "Vilnius"), savedAddress());
        assertEquals("Deliver to: Gedimino pr. 9, Vilnius", addressBar());
    }

    @Test
    public void searchAndCuisineFilterNarrowTheListTogetherAndEmptyResultsSayWhy() {
        openListAt("Gedimino pr.", "9", "Vilnius");
        // Menu item id 0 on the list screen opens the cuisine filter dialog.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        idle();
        AlertDialog filters = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = filters.getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < choices.getCount(); i++) rows.add(choices.getItemAtPosition(i).toString());
        // Rows are labelled with counts; index 0 is "All", so the click on position 4 below picks
        // "Sushi (1)".
        assertEquals(List.of("All (5)", "Pizza (1)", "Italian (1)", "Japanese (1)", "Sushi (1)", "Burgers (1)"), rows);
        shadowOf(choices).performItemClick(4);
        filters.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the sushi places", () -> titles().equals(List.of("Sushi Namai")));
        // Cancel keeps the filter, and OK on the reopened dialog keeps what it shows.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        idle();
        // Position 5 is "Burgers", but the negative button that follows must throw that choice
        // away and leave Sushi in force.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        waitFor("the list", () -> !refreshing());
        assertEquals(List.of("Sushi Namai"), titles());
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor("the list", () -> !refreshing());
        assertEquals(List.of("Sushi Namai"), titles());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Item id 1 of the freshly built options menu carries the SearchView as its action view.
        SearchView search = (SearchView) menu.findItem(1).getActionView();
        // Typed, not submitted: a submit sends the query a second time, and an answer that comes
        // late would overtake the next query's.
        search.setQuery("rolls", false);
        // Search and filter combine: only the sushi restaurant matches "rolls", and "pizza" then
        // matches nothing under the Sushi filter.
        waitFor("sushi places with rolls", () -> titles().equals(List.of("Sushi Namai")) && !refreshing());
        search.setQuery("pizza", false);
        waitFor("no sushi place with pizza", () -> titles().isEmpty() && !refreshing());
        // An empty result caused by the search gets its own message, unlike the one shown when
        // nothing delivers to the address.
        assertEquals("No restaurants match your search", emptyText());
        search.setQuery("", false);
        waitFor("the sushi places again", () -> titles().equals(List.of("Sushi Namai")) && !refreshing());

        openAddressPicker();
        type(R.id.address_picker_street, "Laisves al.");
        type(R.id.address_picker_house, "53");
        type(R.id.address_picker_city, "Kaunas");
        activity.findViewById(R.id.form_action_save).performClick();
        // Changing the address keeps the Sushi filter, and no restaurant in the new city matches
        // it.
        waitFor("no sushi place in Kaunas", () -> addressBar().equals("Deliver to: Laisves al. 53, Kaunas")
                && titles().isEmpty() && !refreshing());
        assertEquals("No restaurants deliver to this address yet", emptyText());
    }

    @Test
    public void pickupGoesByTheDeviceLocationAndFallsBackToTheAddressWhereNothingIsNear() {
        openListAt("Gedimino pr.", "9", "Vilnius");
        // Permission is granted up front because the pickup path reads the device location without
        // asking.
        grantLocation();
        deviceAt(54.8971, 23.9125); // Laisves al. 53, Kaunas
        view(R.id.pickup_button).performClick();
        waitFor("the pickup places near the device", () -> titles().equals(List.of("Kebabai Kaune", "Kavine Laisve")));
        // Pickup rows show a minimum order of €0, unlike the delivery rows.
        assertTrue("the pickup minimum", visibleTexts(activity).contains("€0"));

        // No pickup place is near this fix, so the second pickup request must fall back to the
        // saved address's city and show the Vilnius list.
        deviceAt(56.95, 24.1); // Riga: nothing near
        view(R.id.delivery_button).performClick();
        waitFor("the delivery list", () -> titles().equals(VILNIUS));
        view(R.id.pickup_button).performClick();
        waitFor("the pickup places in the address's city", () -> titles().equals(VILNIUS) && !refreshing());
    }

    @Test
    public void rowOpensTheMenuUnderItsCategoriesAndThePickerJumps() {
        openRestaurant();
        ListView menu = view(R.id.parallax_list);
        // Nine rows: positions 0 and 1 come before the menu, then three categories each followed
        // by their items.
        waitFor("the menu", () -> menu.getCount() == 9);
        List<String> rows = new ArrayList<>();
        for (int i = 2; i < menu.getCount(); i++) rows.add(rowName(menu.getItemAtPosition(i)));
        assertEquals(List.of("Pizza", "Margherita", "Pepperoni", "Desserts", "Tiramisu", "Drinks", "Lemonade"), rows);
        waitFor("the header", () -> visibleTexts(activity).containsAll(List.of("Pica Roma", "40-50 min", "€10", "€1.99")));

        // Position 1 opens the category picker as a dialog, and its list is found by walking the
        // dialog's view tree.
        shadowOf(menu).performItemClick(1);
        idle();
        ListView categories = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Drinks", categories.getItemAtPosition(2));
        shadowOf(categories).performItemClick(2);
        idleFor(5);
        // Choosing category index 2, Drinks, selects menu position 7: Pizza 2, Margherita 3,
        // Pepperoni 4, Desserts 5, Tiramisu 6, Drinks 7.
        assertEquals("the Drinks row", 7, menu.getSelectedItemPosition());
        // Price ranges and a discount badge show that items with variants and reduced prices are
        // rendered, not only plain prices.
        assertTrue(visibleTexts(activity).containsAll(List.of("8.50 - €11.90", "9.90 - €13.90", "-14%", "Lemonade")));

        RestaurantView screen = view(CoreView.CONTENT_VIEW_ID);
        SwipeRefreshLayout refresh = view(R.id.restaurant_swipe_refresh_layout);
        screen.onRefresh();
        waitFor("the refreshed menu", () -> !refresh.isRefreshing() && menu.getCount() == 9);
    }

    @Test
    public void restaurantThatFailsToLoadShowsItsErrorAndGoesBack() throws Exception {
        openListAt("Gedimino pr.", "9", "Vilnius");
        waitFor("the restaurants", () -> titles().equals(VILNIUS));
        server.stop();
        // A server that has no restaurant to give: 200 with an empty body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 tells HttpServer that the response has no body, so the app gets 200
            // with nothing to parse.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            shadowOf((ListView) view(R.id.restaurant_list_view)).performItemClick(0);
            waitFor("the error", () -> ShadowToast.showedToast("Could not load the restaurant"));
            waitFor("the list", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView);
        } finally {
            empty.stop(0);
            // The finally block restarts the shared server on port 80 and stores it in the base
            // class field, even when an assertion here fails.
            server = LocalServer.start(80);
        }
    }

    @Test
    public void detailsShowTheCityLocationsWithHoursOnTheMapAndDial() {
        openRestaurant();
        // On the restaurant screen, menu item id 0 opens the details view.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        waitFor("the details", () -> view(R.id.restaurant_details_address_spinner) != null);
        // Repeated GC runs with idle steps in between check that the map and logo loads keep their
        // callbacks reachable.
        for (int i = 0; i < 20; i++) { // collections while the map and its logo load must lose no callback
            System.gc();
            idle();
        }
        Spinner locations = view(R.id.restaurant_details_address_spinner);
        assertEquals(List.of("Vilniaus g. 20", "Zirmunu g. 70"), List.of(locations.getItemAtPosition(0), locations.getItemAtPosition(1)));
        assertTrue(visibleTexts(activity).containsAll(List.of("Monday", "10:00 - 22:00", "Sunday", "11:00 - 21:00")));
        ViewGroup map = view(R.id.restaurant_details_map);
        waitFor("the first location's marker window", () -> map.getChildCount() == 1
                && text(R.id.map_popup_address).equals("Vilniaus g. 20"));

        // Passing false selects without animation, so the marker window updates once the pending
        // work is idled.
        locations.setSelection(1, false);
        waitFor("the second location's marker window", () -> text(R.id.map_popup_address).equals("Zirmunu g. 70"));
        assertTrue(visibleTexts(activity).containsAll(List.of("11:00 - 21:00", "12:00 - 22:00", "Closed")));
        // Clicking the marker window must start a dial intent for the selected location's phone
        // number.
        map.getChildAt(0).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+37052000012", dial.getDataString());

        // Back from the details returns to the restaurant's menu, not to the list.
        activity.onBackPressed();
        waitFor("the menu again", () -> view(R.id.restaurant_details_address_spinner) == null);
        assertTrue(view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView);
    }

    // ---- helpers

    private void openListAt(String street, String house, String city) {
        // The stored address and the hint-seen flag are written before launch, so the app starts
        // straight on the list with no hint dialog.
        savedAddress(street, house, city);
        prefs().edit().putBoolean("address_hint_seen", true).commit();
        launch();
        showWindow();
        // Waiting for a non-empty title list means the first server answer has arrived, not just
        // that the screen was created.
        waitFor("the restaurant list", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView && !titles().isEmpty());
    }

    private void openRestaurant() {
        openListAt("Gedimino pr.", "9", "Vilnius");
        waitFor("the restaurants", () -> titles().equals(VILNIUS));
        // Row 0 is the first restaurant in VILNIUS order.
        shadowOf((ListView) view(R.id.restaurant_list_view)).performItemClick(0);
        waitFor("the restaurant", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView);
    }

    private void openAddressPicker() {
        view(R.id.restaurant_address_picker).performClick();
        // The grandparent check makes sure the street field really belongs to a new
        // AddressPickerView and is not some other view with that id.
        waitFor("the address picker", () -> view(R.id.address_picker_street) != null
                && ((View) view(R.id.address_picker_street)).getParent().getParent() instanceof AddressPickerView);
    }

    private static List<String> savedAddress() {
        SharedPreferences prefs = prefs();
        // Missing keys read as empty strings, so an unset apartment compares equal to "".
        return List.of(prefs.getString("street_name", ""), prefs.getString("house_no", ""),
                prefs.getString("apartment_no", ""), prefs.getString("city", ""));
    }

    private void deviceAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix gets the current time, so it has a present timestamp rather than the default
        // zero.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider's last known location is set; the test asks for no live updates.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The user's answer to the app's location request, delivered as Android delivers it. */
    private void answerLocationRequest(int requestCode, boolean granted) {
        // Waits until the app has requested permission with this code, since the request may come
        // only after asynchronous work.
        waitFor("the location request " + requestCode, () -> shadowOf(activity).getLastRequestedPermission() != null
                && shadowOf(activity).getLastRequestedPermission().requestCode == requestCode);
        // The grant is also recorded on the shadow application, so later permission checks by the
        // app agree with the result passed in.
        if (granted) grantLocation();
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Two identical results are passed, one for each of the two location permissions this
        // helper expects in the request.
        activity.onRequestPermissionsResult(requestCode, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{result, result});
    }

    private EditText field(int id) {
        return view(id);
    }

    private String addressBar() {
        return text(R.id.restaurant_list_address_picker_text);
    }

    private String emptyText() {
        // When the empty view is hidden the result is "", which keeps asserts and waits free of
        // null checks.
        return view(R.id.restaurant_list_empty_view).isShown() ? text(R.id.restaurant_list_empty_view_text) : "";
    }

    private boolean refreshing() {
        View progress = view(R.id.restaurant_list_refreshing);
        // A missing progress view counts as not refreshing, so this can be polled on screens that
        // lack it.
        return progress != null && progress.getVisibility() == View.VISIBLE;
    }

    /** The restaurants the list holds, in order. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        ListView list = view(R.id.restaurant_list_view);
        // A hidden or absent list yields no titles, so a list left over under the empty view never
        // matches a stale expectation.
        if (list == null || list.getVisibility() != View.VISIBLE) return titles;
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            // Rows that are not Restaurant objects are skipped, so only restaurants are counted.
            if (row instanceof Restaurant) titles.add(((Restaurant) row).title);
        }
        return titles;
    }

    private static String rowName(Object row) {
        // Any row that is not a category is cast to BaseMenuItem, so it is meant only for menu
        // rows past the header positions.
        return row instanceof MenuCategory ? ((MenuCategory) row).name : ((BaseMenuItem) row).title;
    }

    private static ListView listIn(View view) {
        // Depth-first search that returns the first ListView in child order, or null when the tree
        // has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
