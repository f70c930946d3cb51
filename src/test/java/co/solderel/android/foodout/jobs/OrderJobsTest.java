/*
 * Walks the ordering path as a user would: set a delivery address, add menu items from a
 * restaurant, fill the basket's contact fields, then confirm a cash order or pay online in a
 * WebView. It also covers the orders list, the rating prompt kept through the "just_ordered"
 * preference, minimum-order and field checks, logging in from the basket, and how the fees and the
 * discount add up. The helpers run in a set order (start, addItems, openBasket, order, confirm),
 * and each waits until the screen it expects is the content view.
 */
package co.solderel.android.foodout.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import co.solderel.android.foodout.AppTestBase;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.PaymentMethod;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.views.BasketView;
import co.solderel.android.foodout.ui.views.LoginView;
import co.solderel.android.foodout.ui.views.MyOrdersView;
import co.solderel.android.foodout.ui.views.OrderView;
import co.solderel.android.foodout.ui.views.RestaurantListView;
import co.solderel.android.foodout.ui.views.RestaurantView;

import java.util.List;
import java.util.function.Predicate;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 12 (place and confirm an order, or pay online), job 13 (my orders), job 14 from the basket, job 23 (rating prompt). */
public class OrderJobsTest extends AppTestBase {

    @Test
    public void guestOrdersFromTheBasketAndConfirmsCash() {
        start("Gedimino pr.", "9", "Vilnius");
        openBasket(1, "Margherita", "Pepperoni");
        order("Rasa", "rasa@example.com", "+37060000009");
        List<String> texts = visibleTexts(activity);
        // The expected total, €17.99, is 7.50 + 8.50 for the two pizzas plus 1.99 for delivery.
        assertTrue(texts.toString(), texts.containsAll(List.of("Pica Roma", "Gedimino pr. 9, Vilnius", "1 x Margherita (30 cm)",
                "€7.50", "1 x Pepperoni (30 cm)", "€8.50", "Delivery", "€1.99", "€17.99", "Cash")));

        confirm();
        // After confirming, the bottom bar offers the order and no longer shows a current basket.
        assertEquals(activity.getString(R.string.order_confirm_success), ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.basket_controls_order).isShown());
        assertFalse(view(R.id.basket_controls_current).isShown());
    }

    @Test
    public void onlinePaymentEndsOnTheSchemeUrls() {
        start("Gedimino pr.", "9", "Vilnius");
        openBasket(2, "California roll", "California roll", "Miso soup");
        choosePayment("Online banking");
        order("Rasa", "rasa@example.com", "+37060000009");
        WebView page = pay("http://localhost/pay/1001");
        // The page load finishing is driven by hand with the failure scheme URL, which must send
        // the user back to the basket with the same total.
        shadowOf(page).getWebViewClient().onPageFinished(page, "appscheme://fail");
        assertEquals(activity.getString(R.string.online_payment_fail), ShadowToast.getTextOfLatestToast());
        waitFor("the basket again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof BasketView);
        assertEquals("Order for €19.79", ((TextView) view(R.id.basket_order_button)).getText().toString());

        // The payment method is chosen again, and the new attempt must load a new payment URL,
        // 1002 instead of 1001.
        choosePayment("Online banking");
        view(R.id.basket_order_button).performClick();
        waitFor("the order", () -> view(CoreView.CONTENT_VIEW_ID) instanceof OrderView);
        page = pay("http://localhost/pay/1002");
        shadowOf(page).getWebViewClient().onPageFinished(page, "appscheme://success");
        waitFor("the list", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView);
        assertEquals(activity.getString(R.string.order_confirm_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersListsTheOrderRefreshesAndDials() {
        start("Gedimino pr.", "9", "Vilnius");
        placeOrder(1, "Margherita", "Pepperoni");
        closeRatingPrompt();
        view(R.id.basket_controls_order).performClick();
        waitFor("my orders", () -> view(CoreView.CONTENT_VIEW_ID) instanceof MyOrdersView);
        List<String> row = List.of("1", "Accepted", "Pica Roma", "1 x Margherita (30 cm)", "1 x Pepperoni (30 cm)", "€17.99", "+37052000011");
        assertTrue(visibleTexts(activity).containsAll(row));

        ((MyOrdersView) view(CoreView.CONTENT_VIEW_ID)).onRefresh();
        idle();
        assertFalse(((SwipeRefreshLayout) view(R.id.my_orders_swipe_refresh_layout)).isRefreshing());
        assertTrue(visibleTexts(activity).containsAll(row));

        // Tapping the restaurant's number must open the dialer with that number and must not call
        // it.
        view(R.id.my_orders_item_info_number).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+37052000011", dial.getDataString());
    }

    @Test
    public void ratingPromptAfterAnOrderOpensTheFeedbackPage() {
        start("Gedimino pr.", "9", "Vilnius");
        placeOrder(1, "Margherita", "Pepperoni");
        // The neutral button is the one that opens the feedback web page.
        ratingPrompt().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.getString(R.string.rating_web), page.getDataString());
    }

    /** The prompt's answer that comes after the list has gone shows nothing. */
    @Test
    public void ratingAnswerAfterTheListHasGoneShowsNothing() {
        start("Gedimino pr.", "9", "Vilnius");
        placeOrder(1, "Margherita", "Pepperoni");
        closeRatingPrompt();
        // The flag is set again so that a later answer to the prompt has something to clear, which
        // lets the test see that the answer arrived.
        prefs().edit().putBoolean("just_ordered", true).commit();
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        // While the server holds its replies, the activity is rotated and moved to About. The
        // prompt's answer then arrives after the list it was asked for has gone.
        whileTheServerWaits(() -> {
            rotate();
            openDrawerRow(4); // About
            idleFor(10);
        });
        waitFor("the answer", () -> !prefs().getBoolean("just_ordered", true));
        idleFor(5);
        // The latest dialog is still the one closed before, so the late answer showed no new
        // prompt.
        assertSame(closed, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Closing asks again after the next order; rating opens the store and is not asked again. */
    @Test
    public void ratingPromptComesBackUntilRated() {
        start("Gedimino pr.", "9", "Vilnius");
        placeOrder(1, "Margherita", "Pepperoni");
        closeRatingPrompt();
        placeOrder(1, "Margherita", "Pepperoni");
        // The positive button rates the app and must open the store page for this package.
        ratingPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        AlertDialog rated = ShadowAlertDialog.getLatestAlertDialog();
        placeOrder(1, "Margherita", "Pepperoni");
        // The list asks for the prompt before its delayed step shows the rows; an answer would clear the order's flag.
        waitFor("the list shown", () -> view(R.id.restaurant_list_view).isShown());
        // The flag staying true shows that no answer for the prompt has come back yet. The same
        // latest dialog shows that no new prompt appeared.
        assertTrue(prefs().getBoolean("just_ordered", false));
        assertSame(rated, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Back after more than a minute with the server gone: the orders' check fails quietly and the bar keeps the order. */
    @Test
    public void comingBackAfterAMinuteWithoutTheServerKeepsTheOrder() {
        start("Gedimino pr.", "9", "Vilnius");
        placeOrder(1, "Margherita", "Pepperoni");
        closeRatingPrompt();
        controller.pause().stop();
        Object lifecycle = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "appLifecycleHook");
        // The app's background timestamp is moved back 61 s, just past the one-minute mark, so
        // resuming runs the check that a longer absence triggers.
        ReflectionHelpers.setField(lifecycle, "inBackgroundSince", System.currentTimeMillis() - 61_000);
        // The server is stopped so that this check fails.
        server.stop();
        try {
            controller.start().resume();
            idleFor(20);
            assertTrue(view(R.id.basket_controls_order).isShown());
        } finally {
            // The server is restarted in finally, so a failed assertion still leaves it running on
            // port 80.
            server = LocalServer.start(80);
        }
    }

    /** Leaving the basket while the guest's contact is sent orders nothing. */
    @Test
    public void leavingTheBasketBeforeTheContactIsSavedOrdersNothing() {
        start("Gedimino pr.", "9", "Vilnius");
        openBasket(1, "Margherita", "Pepperoni");
        type(R.id.basket_contact_name, "Rasa");
        type(R.id.basket_contact_email, "rasa@example.com");
        type(R.id.basket_contact_phone, "+37060000009");
        whileTheServerWaits(() -> {
            view(R.id.basket_order_button).performClick();
            // Back is pressed while the order request waits on the server, so the basket is left
            // before the contact is saved.
            activity.onBackPressed();
            idleFor(10);
        });
        // The order's contact request and the one the basket sends as it goes.
        waitFor("the guest's contact sent", () -> server.requests("users") == 2);
        idleFor(10);
        assertTrue(view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView);
        // No request went to the orders endpoint, so nothing was ordered.
        assertEquals(0, server.requests("orders2"));
    }

    /** Minimum order first (delivery 10 €, pickup 5 €), then name, email and phone in turn. */
    @Test
    public void minimumOrderThenContactFieldsAreChecked() {
        start("Gedimino pr.", "9", "Vilnius");
        openBasket(1, "Margherita");
        // A single Margherita at €7.50 is below the 10 € delivery minimum, so the button only
        // shows the toast.
        view(R.id.basket_order_button).performClick();
        assertEquals(activity.getString(R.string.error_minimal_order), ShadowToast.getTextOfLatestToast());

        // Pickup lowers the minimum to 5 €, so €7.50 passes and the contact fields are checked
        // next.
        service(R.id.basket_service_pickup).performClick();
        int[] fields = {R.id.basket_contact_name, R.id.basket_contact_email, R.id.basket_contact_phone};
        String[] values = {"Rasa", "rasa@example.com", "+37060000009"};
        // Each press of the button must stay in the basket and focus the first empty field, in the
        // order name, email, phone. Then that field is filled before the next press.
        for (int i = 0; i < fields.length; i++) {
            view(R.id.basket_order_button).performClick();
            idle();
            assertTrue(view(CoreView.CONTENT_VIEW_ID) instanceof BasketView);
            assertTrue(view(fields[i]).isFocused());
            type(fields[i], values[i]);
        }
        view(R.id.basket_order_button).performClick();
        waitFor("the pickup order", () -> view(CoreView.CONTENT_VIEW_ID) instanceof OrderView);
        assertTrue(visibleTexts(activity).containsAll(List.of("Pickup at", "Vilniaus g. 20, Vilnius", "Pickup", "€0", "€7.50")));
        // For pickup, the payment option label is not shown.
        assertFalse(view(R.id.order_payment_option_label).isShown());
    }

    /**
     * Job 14 from the basket's link: back in the basket the email is neither shown nor asked for;
     * name and phone come filled in. Each screen on the way draws below the action bar.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logInFromTheBasketReturnsToItAndOrdersWithoutTheEmailField() {
        start("Gedimino pr.", "9", "Vilnius");
        // Each screen check runs under native graphics, which this test turns on.
        assertScreenShows();
        addItems(1, "Margherita", "Pepperoni");
        assertScreenShows();
        openBasketFromTheBar();
        assertScreenShows();
        view(R.id.basket_contact_login).performClick();
        waitFor("the login screen", () -> view(CoreView.CONTENT_VIEW_ID) instanceof LoginView);
        assertScreenShows();
        type(R.id.login_email, "jonas@example.com");
        type(R.id.login_password, "secret123");
        view(R.id.btnLogin).performClick();
        waitFor("the basket again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof BasketView);
        // After login, the login link is GONE and not just hidden, and the name comes from the
        // account.
        assertEquals(View.GONE, view(R.id.basket_contact_login).getVisibility());
        assertFalse(view(R.id.basket_contact_email).isShown());
        assertEquals("Jonas", ((TextView) view(R.id.basket_contact_name)).getText().toString());
        view(R.id.basket_order_button).performClick();
        waitFor("the order", () -> view(CoreView.CONTENT_VIEW_ID) instanceof OrderView);
    }

    /** Kebabai Kaune: delivery 1.50, admin fee 0.99 (it lifts the minimum), packaging 0.50; TEN takes 10 % of the items. */
    @Test
    public void totalsAddDeliveryAndFeesAndTakeOffTheDiscount() {
        start("Laisves al.", "53", "Kaunas");
        openBasket(4, "Ayran");
        // Four Ayran come to €4.79. Taking off 1.50 delivery, 0.99 admin fee and 0.50 packaging
        // leaves 1.80 for the items.
        assertEquals("Order for €4.79", orderButton());
        assertTrue(visibleTexts(activity).containsAll(List.of("€0.99", "€0.50")));
        type(R.id.basket_discount_code, "TEN");
        waitFor("the discount", () -> view(R.id.basket_price_discount_container).isShown());
        // TEN takes 10 % of 1.80, which is 0.18, so the total falls from 4.79 to 4.61.
        assertEquals("Order for €4.61", orderButton());
        service(R.id.basket_service_pickup).performClick();
        // For pickup, €1.62 is the 1.80 of items less the 0.18 discount, so no delivery, admin or
        // packaging fee is expected.
        assertEquals("Order for €1.62", orderButton());
        assertFalse(view(R.id.basket_price_admin_fee_container).isShown());
        service(R.id.basket_service_delivery).performClick();
        // Switching back to delivery restores the fees and the same €4.61.
        assertEquals("Order for €4.61", orderButton());

        order("Rasa", "rasa@example.com", "+37060000009");
        // The order screen repeats the same split: 0.18 discount, 0.99 admin fee, 0.50 packaging,
        // and 4.61 in total.
        assertEquals("€0.18", ((TextView) view(R.id.discountAmount)).getText().toString());
        assertEquals("€0.99", ((TextView) view(R.id.adminFeeAmount)).getText().toString());
        assertEquals("€0.50", ((TextView) view(R.id.packFeeAmount)).getText().toString());
        assertEquals("€4.61", ((TextView) view(R.id.order_sum)).getText().toString());
    }

    /** First start: past the tour, the delivery address typed in the picker, back on the list. */
    private void start(String street, String house, String city) {
        startPastTheTour();
        view(R.id.restaurant_address_picker).performClick();
        // view() gives null while the picker is absent, so this waits for it to appear, and the
        // wait after saving waits for it to go.
        waitFor("the address picker", () -> view(R.id.address_picker_street) != null);
        type(R.id.address_picker_street, street);
        type(R.id.address_picker_house, house);
        type(R.id.address_picker_city, city);
        view(R.id.form_action_save).performClick();
        waitFor("the list again", () -> view(R.id.address_picker_street) == null);
    }

    /** From the list: the restaurant, each item added with its defaults, then the basket from the bottom bar. */
    private void openBasket(int restaurantId, String... titles) {
        addItems(restaurantId, titles);
        openBasketFromTheBar();
    }

    /** From the list: the restaurant, each item added with its defaults; the menu stays. */
    private void addItems(int restaurantId, String... titles) {
        // The list loads on its own, so the wait lasts until a Restaurant with this id is among
        // the adapter's items.
        waitFor("restaurant " + restaurantId, () -> position(view(R.id.restaurant_list_view), Restaurant.class,
                r -> r.restaurantId == restaurantId) >= 0);
        ListView list = view(R.id.restaurant_list_view);
        // The click passes a null view and goes by the adapter position.
        list.performItemClick(null, position(list, Restaurant.class, r -> r.restaurantId == restaurantId), 0);
        for (String title : titles) {
            Predicate<BaseMenuItem> named = item -> item.title.equals(title);
            waitFor("the menu", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView
                    && position(view(R.id.parallax_list), BaseMenuItem.class, named) >= 0);
            ListView menu = view(R.id.parallax_list);
            menu.performItemClick(null, position(menu, BaseMenuItem.class, named), 0);
            // The details screen is ready once its progress indicator exists and is GONE; only
            // then is the add-to-basket button pressed.
            waitFor(title, () -> view(R.id.item_details_progress) != null && view(R.id.item_details_progress).getVisibility() == View.GONE);
            view(R.id.item_details_basket).performClick();
            // Waiting for the menu again lets the next title be searched in a fresh menu list.
            waitFor("the menu again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView);
        }
    }

    /** Fills the contact fields and orders: the order screen shows. */
    private void order(String name, String email, String phone) {
        type(R.id.basket_contact_name, name);
        type(R.id.basket_contact_email, email);
        type(R.id.basket_contact_phone, phone);
        view(R.id.basket_order_button).performClick();
        waitFor("the order", () -> view(CoreView.CONTENT_VIEW_ID) instanceof OrderView);
    }

    private void confirm() {
        view(R.id.order_confirm_button).performClick();
        // After a confirmed order the app returns to the restaurant list, where the rating prompt
        // can appear.
        waitFor("the list after the order", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView);
    }

    /** An order as a guest, with the contact fields filled in or kept from the last order. */
    private void placeOrder(int restaurantId, String... titles) {
        openBasket(restaurantId, titles);
        order("Rasa", "rasa@example.com", "+37060000009");
        confirm();
    }

    private AlertDialog ratingPrompt() {
        // The latest dialog must also be showing, so a dialog dismissed earlier does not count.
        waitFor("the rating prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rating_title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private void closeRatingPrompt() {
        ratingPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Closing the prompt must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private WebView pay(String url) {
        view(R.id.order_confirm_button).performClick();
        idle();
        WebView page = view(R.id.order_webview);
        assertTrue(page.isShown());
        // The URL loaded into the WebView is the payment page for this order.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        return page;
    }

    private void choosePayment(String name) {
        ListView methods = view(R.id.payment_method_collection);
        int i = position(methods, PaymentMethod.class, method -> method.name.equals(name));
        // The found index serves as the position, the id and the child index. This matches a list
        // whose rows are all laid out.
        methods.performItemClick(methods.getChildAt(i), i, i);
    }

    private View service(int id) {
        // The click goes to the container inside the option, not to the option's root view.
        return view(id).findViewById(R.id.basket_service_container);
    }

    private String orderButton() {
        return ((TextView) view(R.id.basket_order_button)).getText().toString();
    }

    private static <T> int position(ListView list, Class<T> type, Predicate<T> match) {
        // The loop checks the list for null, so the method returns -1 for a missing list as well
        // as for no match. That lets waitFor poll before the list exists.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (type.isInstance(item) && match.test(type.cast(item))) return i;
        }
        return -1;
    }
}
