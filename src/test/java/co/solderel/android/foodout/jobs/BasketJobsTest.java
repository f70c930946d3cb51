/*
 * Drives ordering against the local server, from a restaurant's menu to the order screen. It
 * covers adding items with sizes, options, quantity and a note; editing and deleting basket lines;
 * delivery or pickup; payment methods; coupons; and the basket bar. The helpers walk the UI by
 * visible text and list positions, read the server's stored basket over HTTP, and reach the basket
 * screen's BasketService by reflection. The prices in the checks are worked from a few fixed
 * values, such as a Margherita at €7.50 and a €1.99 delivery charge.
 */
package co.solderel.android.foodout.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import co.solderel.android.foodout.AppTestBase;
import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.data.api.ApiErrorHandler;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.screens.BasketScreen;
import co.solderel.android.foodout.ui.views.AddressConfirmView;
import co.solderel.android.foodout.ui.views.BasketView;
import co.solderel.android.foodout.ui.views.ItemDetailsView;
import co.solderel.android.foodout.ui.views.LocationPickerView;
import co.solderel.android.foodout.ui.views.OrderView;
import co.solderel.android.foodout.ui.views.RestaurantListView;
import co.solderel.android.foodout.ui.views.RestaurantView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 7 to 11: add an item, the basket, its service, the payment method and a coupon code. */
public class BasketJobsTest extends AppTestBase {
    @Test
    public void addsAnItemWithSizeOptionsQuantityAndNoteAtTheCountTimesTheSizeAndTheChosenOptions() throws Exception {
        startPastTheTour();
        openMenu("Pica Roma");
        openItem("Margherita");
        assertEquals("Add to basket €7.50", buttonText());
        clickRow("Thick");
        // Thick adds €0.50, and choosing Thin brings the price back, so the two form one exclusive
        // group.
        assertEquals("Add to basket €8", buttonText());
        clickRow("Thin");
        assertEquals("Add to basket €7.50", buttonText());
        clickRow("Jalapeno");
        // Jalapeno adds €0.60, and the second tap below takes it off again.
        assertEquals("Add to basket €8.10", buttonText());
        clickRow("Jalapeno");
        clickRow("40 cm");
        // The 40 cm size sets the price to €10.50 with no extra option chosen.
        assertEquals("Add to basket €10.50", buttonText());
        view(R.id.menu_item_quantity_picker_plus).performClick();
        view(R.id.menu_item_quantity_picker_plus).performClick();
        view(R.id.menu_item_quantity_picker_minus).performClick();
        // Plus, plus, minus leaves a count of 2: 2 × €10.50 = €21.
        assertEquals("Add to basket €21", buttonText());
        clickRow("Thick");
        clickRow("Extra cheese");
        noteField().setText("no onions");
        // €24.40 is 2 × €12.20, the per-item price with the 40 cm size, Thick and Extra cheese.
        assertEquals("Add to basket €24.40", buttonText());

        view(R.id.item_details_basket).performClick();
        waitFor("the menu again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView);
        waitFor("the basket bar", () -> visibleTexts(activity).contains("1 item in the basket: €24.40"));
        // The server's line holds the size id, the count, the chosen option ids and the note under
        // additional_info. The basket total is stored in cents: 2440 for €24.40.
        JsonObject line = serverBasket(1).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(2, line.get("size_id").getAsInt());
        assertEquals(2, line.get("count").getAsInt());
        assertEquals("[{\"option_id\":4},{\"option_id\":5}]", line.get("options").toString());
        assertEquals("no onions", line.get("additional_info").getAsString());
        assertEquals(2440, serverBasket(1).getAsJsonObject("total_price").get("amount").getAsInt());
    }

    @Test
    public void aClosedRestaurantRefusesToAdd() {
        startPastTheTour();
        openMenu("Burger Baras");
        openItem("Classic burger");
        view(R.id.item_details_basket).performClick();
        idle();
        // The closed restaurant's refusal comes as a toast, and the item form stays open.
        assertEquals(activity.getString(R.string.error_restaurant_not_working), ShadowToast.getTextOfLatestToast());
        assertTrue(view(CoreView.CONTENT_VIEW_ID) instanceof ItemDetailsView);
    }

    @Test
    public void basketLinesAreModifiedDeletedAndMoreAreAdded() throws Exception {
        startPastTheTour();
        addItem("Pica Roma", "Margherita");
        openItem("Pepperoni");
        addShownItem();
        openBasketFromTheBar();
        List<String> texts = visibleTexts(activity);
        // €17.99 is €7.50 + €8.50 plus the €1.99 delivery charge.
        assertTrue(texts.toString(), texts.containsAll(List.of("Margherita", "€7.50", "Pepperoni", "€8.50", "Order for €17.99")));

        editLine("Margherita");
        assertEquals("Update basket €7.50", buttonText());
        clickRow("40 cm");
        assertEquals("Update basket €10.50", buttonText());
        view(R.id.item_details_basket).performClick();
        waitFor("the basket again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof BasketView);
        // With the Margherita now at €10.50: €10.50 + €8.50 + €1.99 = €20.99.
        waitFor("the changed line", () -> visibleTexts(activity).containsAll(List.of("€10.50", "Order for €20.99")));

        basketLine("Pepperoni").findViewById(R.id.basket_item_delete).performClick();
        waitFor("the line gone", () -> !visibleTexts(activity).contains("Pepperoni"));
        // Only €10.50 + €1.99 = €12.49 is left, and the server keeps a single line.
        assertTrue(visibleTexts(activity).contains("Order for €12.49"));
        assertEquals(1, serverBasket(1).getAsJsonArray("items").size());

        view(R.id.basket_item_list_add).performClick();
        waitFor("the menu", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView);
        // Opening another item shows that the add button leads back to the same restaurant's menu.
        openItem("Tiramisu");
    }

    @Test
    public void deliveryTakesAConfirmedAddressAndPickupAChosenLocation() throws Exception {
        openBasketWith("Pica Roma", "Margherita");
        editAddress();
        // An address the server cannot locate raises the not-found toast, and the form stays open.
        typeAddress("Nowhere g.", "1", "Vilnius");
        String notFound = activity.getString(R.string.error_location_not_found);
        // String.valueOf turns the toast's CharSequence into a String, which equals needs for a
        // match.
        waitFor("the error", () -> notFound.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        typeAddress("Gedimino pr.", "9", "Vilnius");
        waitFor("the basket again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof BasketView);
        waitFor("the address", () -> visibleTexts(activity).contains("Gedimino pr. 9, Vilnius"));
        // Delivery is selected once a located address has been confirmed.
        assertTrue(basketService().isDeliverySelected());

        editService(R.id.basket_service_pickup);
        waitFor("the locations", () -> view(CoreView.CONTENT_VIEW_ID) instanceof LocationPickerView);
        findText("Zirmunu g. 70, Vilnius").performClick();
        activity.onBackPressed();
        waitFor("the basket again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof BasketView);
        waitFor("the location", () -> visibleTexts(activity).contains("Zirmunu g. 70"));
        assertFalse(basketService().isDeliverySelected());
        // Picking a location and going back selects pickup with that location's id, and the
        // payment methods are hidden for pickup.
        assertEquals(12, basketService().getSelectedLocationId());
        assertEquals(View.GONE, view(R.id.payment_method_layout).getVisibility());
    }

    @Test
    public void aRestaurantThatDoesNotDeliverToTheAddressOffersPickup() throws Exception {
        openBasketWith("Sushi Namai", "California roll");
        editAddress();
        typeAddress("Gedimino pr.", "9", "Vilnius");
        waitFor("the basket again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof BasketView);
        // The first address is accepted for this restaurant, and the second brings the alert that
        // offers pickup.
        editAddress();
        typeAddress("Ateities g.", "10", "Vilnius");
        waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // The positive button accepts pickup and opens this restaurant's locations.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the locations", () -> view(CoreView.CONTENT_VIEW_ID) instanceof LocationPickerView);
        assertTrue(visibleTexts(activity).contains("Pilies g. 4, Vilnius"));
        activity.onBackPressed();
        waitFor("the basket again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof BasketView);
        assertFalse(basketService().isDeliverySelected());
    }

    @Test
    public void deliveryOffersThePaymentMethodsAndTheListShowsTheChoiceThatIsSent() throws Exception {
        savedAddress("Gedimino pr.", "9", "Vilnius");
        launch();
        openMenu("Pica Roma");
        openItem("Margherita");
        clickRow("40 cm"); // €10.50 reaches the minimum order
        addShownItem();
        openBasketFromTheBar();
        ListView methods = view(R.id.payment_method_collection);
        assertEquals(2, methods.getCount());
        // Passing the second row's view, position and id selects the second method.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        idle();
        assertEquals("local.card", basketService().getPaymentMethod());
        assertFalse(((RadioButton) methods.getChildAt(0).findViewById(R.id.basket_payment_radio)).isChecked());
        assertTrue(((RadioButton) methods.getChildAt(1).findViewById(R.id.basket_payment_radio)).isChecked());

        // Pickup hides the methods. Going back to delivery shows them again, with the method reset
        // to local.
        view(R.id.basket_service_pickup).findViewById(R.id.basket_service_container).performClick();
        assertEquals(View.GONE, view(R.id.payment_method_layout).getVisibility());
        view(R.id.basket_service_delivery).findViewById(R.id.basket_service_container).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.payment_method_layout).getVisibility());
        assertEquals("local", basketService().getPaymentMethod());
        // The checked row is read from the radios after the reset, so the order check compares
        // against what the list shows, not what was tapped earlier.
        String checked = null;
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (((RadioButton) methods.getChildAt(i).findViewById(R.id.basket_payment_radio)).isChecked()) {
                checked = ((TextView) methods.getChildAt(i).findViewById(R.id.basket_payment_title)).getText().toString();
            }
        }
        type(R.id.basket_contact_name, "Rasa");
        type(R.id.basket_contact_email, "rasa@example.com");
        type(R.id.basket_contact_phone, "+37060000009");
        view(R.id.basket_order_button).performClick();
        waitFor("the order", () -> view(CoreView.CONTENT_VIEW_ID) instanceof OrderView);
        assertEquals("the checked row is what the order sends", checked, text(R.id.order_payment_option_label));
    }

    @Test
    public void theQuantityStaysWithinTheItemsMaximumWithWhatIsInTheBasket() throws Exception {
        startPastTheTour();
        openMenu("Pica Roma");
        openItem("Pepperoni");
        for (int i = 0; i < 6; i++) view(R.id.menu_item_quantity_picker_plus).performClick();
        // Six taps stop at a count of 5: €42.50 = 5 × €8.50.
        assertEquals("Add to basket €42.50", buttonText());
        addShownItem();
        openItem("Pepperoni");
        view(R.id.item_details_basket).performClick();
        idle();
        assertEquals(activity.getString(R.string.count_error), ShadowToast.getTextOfLatestToast());
        // Adding one more on top of the 5 already in the basket is refused, and the server keeps
        // 5.
        assertEquals(5, serverBasket(1).getAsJsonArray("items").get(0).getAsJsonObject().get("count").getAsInt());

        activity.onBackPressed();
        openBasketFromTheBar();
        editLine("Pepperoni");
        // Editing the existing line to add an option is accepted, and the line ends with one
        // option.
        clickRow("Extra cheese");
        view(R.id.item_details_basket).performClick();
        waitFor("the basket again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof BasketView);
        assertEquals(1, serverBasket(1).getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("options").size());
    }

    @Test
    public void anotherRestaurantsItemReplacesTheBasketOnlyAfterAConfirm() throws Exception {
        startPastTheTour();
        addItem("Pica Roma", "Margherita");
        activity.onBackPressed();
        waitFor("the list", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantListView);
        openMenu("Sushi Namai");
        openItem("California roll");
        view(R.id.item_details_basket).performClick();
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Declining keeps the first basket with restaurant 1 and leaves the add button enabled for
        // another try.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(view(R.id.item_details_basket).isEnabled());
        assertEquals(1, serverBasket(1).get("restaurant_id").getAsInt());

        view(R.id.item_details_basket).performClick();
        idle();
        // Confirming replaces the basket: basket 2 belongs to restaurant 2 and holds only this
        // €6.90 item.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the menu again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView);
        waitFor("the new basket", () -> visibleTexts(activity).contains("1 item in the basket: €6.90"));
        assertEquals(2, serverBasket(2).get("restaurant_id").getAsInt());
    }

    @Test
    public void couponsTakeASumAPercentOrTheDeliveryOffAndARefusedCodeSaysWhy() {
        openBasketWith("Pica Roma", "Margherita");
        assertTrue(visibleTexts(activity).contains("Order for €9.49"));
        // Each coupon replaces the last, so each total starts from €9.49 = €7.50 + €1.99. SAVE5
        // gives €4.49. TEN takes 10% of the €7.50 food price, €0.75, giving €8.74. FREEDEL removes
        // the €1.99 charge, giving €7.50.
        applyCoupon("SAVE5");
        assertEquals("Coupon applied (-€5)", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains("Order for €4.49"));
        applyCoupon("TEN");
        assertEquals("Coupon applied (-10%)", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(activity).containsAll(List.of("€0.75", "Order for €8.74")));
        // A refused code is named in its toast, and it drops the earlier discount, bringing the
        // total back to €9.49.
        applyCoupon("NOPE");
        assertEquals("The coupon code NOPE is not valid", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(activity).contains("Order for €9.49"));
        applyCoupon("FREEDEL");
        assertEquals("Coupon applied (free delivery)", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(activity).containsAll(List.of("€1.99", "Order for €7.50")));

        // A check that gets no answer ends as an invalid code: no progress, the full price.
        server.stop();
        try {
            type(R.id.basket_discount_code, "SAVE5");
            waitFor("the failed check", () -> !view(R.id.basket_price_discount_container).isShown()
                    && !view(R.id.pbCoupon).isShown());
            assertTrue(visibleTexts(activity).contains("Order for €9.49"));
        } finally {
            // The server is restarted on port 80 and kept in the shared field, so the field again
            // holds a running server.
            server = LocalServer.start(80);
        }
    }

    /** A tap on the bar whose answer a turn of the device cancels leaves the bar working. */
    @Test
    public void theBarStillOpensTheBasketAfterATurnCancelledItsRequest() {
        startPastTheTour();
        addItem("Pica Roma", "Margherita");
        // The null check stops the wait from failing before the bar exists.
        waitFor("the basket bar", () -> view(R.id.basket_controls_current) != null && view(R.id.basket_controls_current).isShown());
        whileTheServerWaits(() -> {
            view(R.id.basket_controls_current).performClick();
            // The rotation comes while the bar's request is still unanswered.
            rotate();
        });
        openBasketFromTheBar();
    }

    /**
     * The bar's parts follow the counts: the content ends above the bar once it has slid in, the
     * order part comes back in place, and with nothing left the bar goes.
     */
    @Test
    public void theBarsPartsFollowTheCounts() {
        startPastTheTour();
        // basketMaestro is read from the CoreView that is the drawer's parent. Calling it directly
        // sets the bar's counts without any real basket.
        BasketPresenter.View bar = ReflectionHelpers.getField(view(CoreView.DRAWER_VIEW_ID).getParent(), "basketMaestro");
        View frame = view(CoreView.CONTENT_FRAME_VIEW_ID);
        bar.showBasketControls(1, "€7.50", 1, false);
        // Each call is followed by an idle, so the bar's movement has run before the next call or
        // check.
        idleFor(5);
        View controls = view(CoreView.BASKET_VIEW_ID);
        // With the bar in, the content ends at the bar's top: the frame height minus the bar
        // height.
        assertEquals(frame.getHeight() - controls.getHeight(), screen().getHeight());
        bar.showBasketControls(1, "€7.50", 0, false);
        idleFor(5);
        bar.showBasketControls(0, "", 0, false);
        idleFor(5);
        bar.showBasketControls(1, "€7.50", 1, false);
        idleFor(5);
        // After going through a zero third count and an empty bar and back again, the order part
        // must rest at a Y translation of 0.
        assertEquals(0f, view(R.id.basket_controls_order).getTranslationY(), 0f);
        bar.showBasketControls(0, "", 1, false);
        idleFor(5);
        // With no items but a third count of 1, the order part still shows. Only both at 0 hide
        // the bar.
        assertTrue(view(R.id.basket_controls_order).isShown());
        bar.showBasketControls(0, "", 0, false);
        idleFor(5);
        assertFalse(controls.isShown());
    }

    /** From the restaurant list, opens a restaurant's menu. */
    private void openMenu(String restaurant) {
        ListView list = view(R.id.restaurant_list_view);
        // The wait covers a list that is still filling, and the position is read again for the
        // click.
        waitFor("restaurant " + restaurant, () -> position(list, restaurant) >= 0);
        int p = position(list, restaurant);
        // The click passes the position as both position and id, with no row view.
        list.performItemClick(null, p, p);
        waitFor("the menu", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView);
    }

    /** From a menu, opens an item and waits for its form. */
    private void openItem(String title) {
        // The list is looked up inside the condition, since the menu view may not exist yet when
        // the wait starts.
        waitFor("menu item " + title, () -> position(view(R.id.parallax_list), title) >= 0);
        ListView menu = view(R.id.parallax_list);
        int p = position(menu, title);
        menu.performItemClick(null, p, p);
        waitForItemForm();
    }

    /** From the basket, opens a line's item in edit mode. */
    private void editLine(String name) {
        basketLine(name).findViewById(R.id.basket_item_modify).performClick();
        waitForItemForm();
    }

    private void waitForItemForm() {
        waitFor("the item", () -> view(CoreView.CONTENT_VIEW_ID) instanceof ItemDetailsView);
        // The item view can appear before its form does. The controls turning VISIBLE marks the
        // form as ready.
        waitFor("the item's form", () -> view(R.id.item_details_controls).getVisibility() == View.VISIBLE);
    }

    /** Adds the shown item as it comes and waits for the menu. */
    private void addShownItem() {
        view(R.id.item_details_basket).performClick();
        waitFor("the menu again", () -> view(CoreView.CONTENT_VIEW_ID) instanceof RestaurantView);
    }

    /** From the list, adds an item as it comes and stays on the menu. */
    private void addItem(String restaurant, String item) {
        openMenu(restaurant);
        openItem(item);
        addShownItem();
    }

    /** From the start, puts an item in the basket and opens the basket. */
    private void openBasketWith(String restaurant, String item) {
        startPastTheTour();
        addItem(restaurant, item);
        openBasketFromTheBar();
    }

    private void editService(int serviceRow) {
        view(serviceRow).findViewById(R.id.basket_service_chevron).performClick();
    }

    private void editAddress() {
        editService(R.id.basket_service_delivery);
        waitFor("the address form", () -> view(CoreView.CONTENT_VIEW_ID) instanceof AddressConfirmView);
        // Error toasts stay off until the basket's contact request that leaving it sent has ended.
        waitFor("the contact saved", () -> ApiErrorHandler.shouldShowError);
    }

    private void typeAddress(String street, String house, String city) {
        type(R.id.address_picker_street, street);
        type(R.id.address_picker_house, house);
        type(R.id.address_picker_city, city);
        activity.onOptionsItemSelected(new RoboMenuItem(0));
    }

    /** Types a code, then waits out the field's two-second pause and the check. */
    private void applyCoupon(String code) {
        CharSequence before = ShadowToast.getTextOfLatestToast();
        type(R.id.basket_discount_code, code);
        // The wait ends once the latest toast is no longer the one seen before typing.
        waitFor("the coupon check", () -> ShadowToast.getTextOfLatestToast() != before);
        idle();
    }

    private String buttonText() {
        return ((TextView) view(R.id.item_details_basket)).getText().toString();
    }

    private EditText noteField() {
        ViewGroup form = view(R.id.item_details_content_container);
        // The note field is taken to be the container's last child.
        return (EditText) form.getChildAt(form.getChildCount() - 1);
    }

    private View basketLine(String name) {
        // A line's name sits directly inside the line's row view, where the modify and delete
        // buttons are also found.
        return (View) findText(name).getParent();
    }

    /** The basket screen's BasketService (both fields are private). */
    private BasketService basketService() throws ReflectiveOperationException {
        Field presenter = BasketView.class.getDeclaredField("presenter");
        Field service = BasketScreen.Presenter.class.getDeclaredField("basketService");
        presenter.setAccessible(true);
        service.setAccessible(true);
        // The content view must be the BasketView here, or Field.get throws
        // IllegalArgumentException.
        return (BasketService) service.get(presenter.get(view(CoreView.CONTENT_VIEW_ID)));
    }

    private static JsonObject serverBasket(int id) throws Exception {
        // Fetches the server's stored basket as JSON. The try block closes the stream.
        try (InputStreamReader in = new InputStreamReader(new URL("http://localhost/api/v1/baskets/" + id).openStream())) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Restaurant lists and menus hold different item types, so both titles are tried. A
            // result of -1 means no row matches yet.
            if (item instanceof Restaurant && title.equals(((Restaurant) item).title)) return i;
            if (item instanceof BaseMenuItem && title.equals(((BaseMenuItem) item).title)) return i;
        }
        return -1;
    }

    /** Taps a form row by its title. */
    private void clickRow(String title) {
        ((View) findText(title).getParent()).performClick();
        // The idle lets the price label update before the caller reads it.
        idle();
    }

    private TextView findText(String text) {
        TextView found = findText(activity.getWindow().getDecorView(), text);
        // On failure, the message lists what is visible, to show what was on screen instead.
        assertNotNull("no view shows " + text + "; visible: " + visibleTexts(activity), found);
        return found;
    }

    private static TextView findText(View v, String text) {
        // A hidden view, or one under a hidden parent, ends the search of that branch. The search
        // is depth first, so the first visible match is returned.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
