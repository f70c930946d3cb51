/*
 * Shows the basket on screen: its item rows, price summary and fees, the choice between delivery
 * and pickup, payment methods, contact fields and a coupon code field. BasketScreen.Presenter owns
 * the basket data and pushes it in through bindTo, bindSession and the price setters, while user
 * actions here are handed back to that presenter. Coupon handling rests on shared state in the
 * public fields: oldPrice holds the total from before any coupon, and each new check or failed
 * code rebuilds presenter.basket from oldPrice before a discount is applied again. Typing in the
 * code field restarts a two second Timer, and when it fires, the check is run on the UI thread.
 */
package co.solderel.android.foodout.ui.views;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.FacebookCallbackManager;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.Session;
import co.solderel.android.foodout.data.api.services.CouponsService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.PaymentMethod;
import co.solderel.android.foodout.data.models.Price;
import co.solderel.android.foodout.data.models.PricedBasketItem;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.models.ShoppingBasket;
import co.solderel.android.foodout.data.models.TotalPrice;
import co.solderel.android.foodout.ui.adapters.PaymentMethodAdapter;
import co.solderel.android.foodout.ui.screens.BasketScreen;
import co.solderel.android.foodout.ui.util.Butter;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.util.ScreenHelper;
import co.solderel.android.foodout.ui.util.TextHelper;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;
import co.solderel.android.foodout.ui.views.widget.PaymentMethodListView;
import co.solderel.android.foodout.util.Num;
import co.solderel.android.foodout.util.Strings;

import com.dd.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Screen displaying the contents of the basket and allowing users to modify them, enter contact
 * details and finalize the order
 */
@Padded
public class BasketView extends FractionalFrameLayout implements
        BasketItemView.OnBasketItemClick,
        BasketServiceView.OnBasketServiceChange, AdapterView.OnItemClickListener {

    /**
     * Base added to each basketItemId to make the view id of its row; for example basketItemId 7
     * gives row id 16711687. All row lookups and removals go through this sum.
     */
    private static final int BASKET_VIEW_ID_PREFIX = 16711680;

    /**
     * Kept so that a new validation shake can end a running one, and so detaching can cancel it.
     */
    private AnimatorSet validationAnimation;

    public BasketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Members injection sets presenter here, which must happen before onFinishInflate, because
        // that method already calls presenter.takeView.
        Mortar.inject(context, this);
    }

    @InjectView(R.id.basket_container)          LinearLayout container;
    @InjectView(R.id.basket_progress)           ButteryProgressBar progressBar;

    @InjectView(R.id.basket_order_button)       CircularProgressButton basketOrder;

    @InjectView(R.id.basket_total_sum_layout)           View     basketItemTotalLayout;
    @InjectView(R.id.after_discount_price)           TextView     basketItemAfterDiscountAmount;
    @InjectView(R.id.basket_price_admin_fee_container)           View     basketItemPriceAdminFeeContainer;
    @InjectView(R.id.basket_item_list_price_admin_fee)           TextView basketItemPriceAdminFee;
    @InjectView(R.id.basket_price_pack_fee_container)           View     basketItemPricePackFeeContainer;
    @InjectView(R.id.basket_item_list_price_pack_fee)           TextView basketItemPricePackFee;
    @InjectView(R.id.basket_price_discount_container)           View     basketItemPriceDiscountContainer;
    @InjectView(R.id.basket_item_list_price_discount)           TextView basketItemPriceDiscount;
    @InjectView(R.id.basket_item_list_price)           TextView basketItemPrice;

    @InjectView(R.id.basket_item_list_add_label) TextView basketItemAddLabel;
    @InjectView(R.id.basket_item_list_missing_amount) TextView basketItemMissingAmount;

    @InjectView(R.id.basket_discount_code)      EditText etDiscountCode;
    @InjectView(R.id.pbCoupon)                  ProgressBar pbCoupon;

    @InjectView(R.id.basket_service_delivery)   BasketServiceView delivery;
    @InjectView(R.id.basket_service_pickup)     BasketServiceView pickup;

    @InjectView(R.id.payment_method_layout)     LinearLayout payment_method_layout;
    @InjectView(R.id.payment_method_collection) PaymentMethodListView payment_method_collection;

    @InjectView(R.id.payment_type_title)        TextView paymentTitle;

    @InjectView(R.id.basket_contact_email_label) View emailLabel;
    @InjectView(R.id.basket_contact_email)      EditText email;
    @InjectView(R.id.basket_contact_name)       EditText name;
    @InjectView(R.id.basket_contact_phone)      EditText phone;
    @InjectView(R.id.basket_comment)            EditText comment;
    @InjectView(R.id.basket_contact_login)      TextView login;

    /**
     * Every view in this list is disabled while an order is submitted and enabled again after a
     * network error.
     */
    @InjectViews( {
            R.id.basket_order_button,
            R.id.basket_service_delivery, R.id.basket_service_pickup,
            R.id.basket_contact_email, R.id.basket_contact_name, R.id.basket_contact_phone,
            R.id.basket_comment, R.id.basket_contact_login,
            R.id.basket_item_list_add, R.id.basket_contact_login, R.id.basket_discount_code} )
    List<View> formViews;

    @Inject BasketScreen.Presenter presenter;

    /**
     * True only after the coupon check reports a valid code; bindTo uses it to show or hide the
     * discount and total rows.
     */
    public boolean validCode;
    /**
     * Basket total before any discount is applied. The first call to loadDataForDiscount captures
     * it, and it is the base for restoring the basket and for the missing-amount check.
     */
    public TotalPrice oldPrice;
    /**
     * When set, changing the service recomputes the discount with setDeliveryDiscount.
     */
    public boolean deliveryDiscount;
    public String discountCode;
    /**
     * Current discount amount; zero when no valid code applies.
     */
    public Price discountPrice;

    /**
     * View ids of the rows from the last bind, used by createBasketItems to tell new, kept and
     * removed items apart.
     */
    private List<Integer> basketItemViewsIds = new ArrayList<>();
    /**
     * Rows currently in the container, kept so setViewsEnabled can switch them with the form
     * views.
     */
    private List<View> basketItemViews = new ArrayList<>();
    /**
     * Runs the coupon check a while after the last edit; cancelled when the view goes.
     */
    private Timer timer = new Timer();
    /**
     * Set only by bindTo when the restaurant offers delivery; while null, setDeliveryDiscount
     * falls back to a zero discount.
     */
    private Price deliveryPrice;

    /**
     * Created in bindTo only when delivery is offered, and used by onServiceChange and onItemClick
     * to mark the chosen method.
     */
    PaymentMethodAdapter paymentMethodAdapter;

    /**
     * Clears coupon state. On the first call oldPrice is taken from the basket; later calls
     * rebuild presenter.basket with oldPrice instead, which undoes any discounted total. Either
     * way validCode and deliveryDiscount end up false and the discount is a zero Price in
     * oldPrice's currency, so the basket must already have a total before this runs.
     */
    public void loadDataForDiscount(){
        if(oldPrice != null){
            presenter.basket = new ShoppingBasket(presenter.basket, oldPrice);
        }else {
            oldPrice = presenter.basket.totalPrice;
        }

        validCode = false;
        discountPrice = new Price(0, 0, oldPrice.currency);
        deliveryDiscount = false;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Field injection must come first, because every later line here uses the bound views.
        ButterKnife.inject(this);
        basketOrder.setIndeterminateProgressMode(true);
        // The action bar is inflated without a parent; the presenter receives it in
        // onAttachedToWindow through initActionBar.
        actionBarView = inflate(getContext(), R.layout.modular_action_bar, null);
        ((TextView)ButterKnife.findById(actionBarView, R.id.modular_action_bar_title)).setText(R.string.basket_title);

        setupDiscountEt();

        // Handing the view to the presenter comes last, so the presenter only sees a view whose
        // fields and listeners are already set.
        presenter.takeView(this);
    }

    /**
     * Debounces the coupon field: each edit cancels the pending check and schedules a new one, so
     * only a pause of two seconds after the last keystroke sends a request.
     */
    private void setupDiscountEt() {
        etDiscountCode.addTextChangedListener(new TextWatcher() {
            private final long DELAY = 2000; // 2 seconds in milliseconds

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // cancel previous timer
                timer.cancel();

                // A cancelled Timer cannot take new tasks, so a fresh one is made after each
                // cancel.
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {

                            @Override
                            public void run() {
                                // TimerTask runs on the Timer's own thread, so the basket and view
                                // updates are posted to the main activity's UI thread.
                                FacebookCallbackManager.getMainActivityReference().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // reset the basket to the old price before validating the code
                                        presenter.basket = new ShoppingBasket(presenter.basket, oldPrice);
                                        // The basket and the displayed prices go back to oldPrice
                                        // before the request, so a discount from an earlier code
                                        // never stacks with the new one.
                                        presenter.updateOrderPriceWithOld(oldPrice);
                                        presenter.updateBasketView();

                                        //here send request for basket and validation code
                                        CouponsService.getDiscounts(getContext(), BasketView.this, etDiscountCode.getText().toString(), presenter.basket.basketId);
                                    }
                                });

                            }
                        },
                        DELAY
                );
            }
        });
    }

    private View actionBarView;

    /**
     * The action bar is set up and data reloaded each time the view is attached; its dismiss
     * button saves the current contact fields and address comment through registerOnExit.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.initActionBar(actionBarView);
        presenter.onReload();
        ButterKnife.findById(actionBarView, R.id.modular_action_bar_dismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.registerOnExit(true, email.getText().toString(), name.getText().toString(),
                        phone.getText().toString(), presenter.locationHelper.addressComment.get());
            }
        });

        // The keyboard is hidden after a 300 ms delay, which lets the window settle after
        // attaching first.
        postDelayed(new Runnable() {
            @Override public void run() {
                ScreenHelper.hideSoftKeyboard(BasketView.this.getRootView());
            }
        }, 300);
    }

    /**
     * Stops work that would outlive the view: the shake animation, any pending coupon check, and
     * the presenter's hold on this view, all before the superclass detaches.
     */
    @Override protected void onDetachedFromWindow() {
        if(validationAnimation != null) {
            validationAnimation.cancel();
            validationAnimation = null;
        }
        timer.cancel();
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    /**
     * Redraws the whole screen from the basket, in this order: stop progress, show or hide the
     * discount rows by validCode, set the total, bind the two service views and payment list,
     * choose the checked service, then compute the missing amount and rebuild the item rows.
     */
    public void bindTo(ShoppingBasket basket, SparseArray<String> itemNames,
                       Restaurant restaurant,
                       CurrencyParser currencyParser,
                       String myAddress, String locationAddress, boolean isDeliverySelected) {

        setProgressVisible(false);

        basketItemPriceDiscountContainer.setVisibility(validCode ? View.VISIBLE : View.GONE);

        basketItemTotalLayout.setVisibility(validCode ? View.VISIBLE : View.GONE);
        pbCoupon.setVisibility(View.GONE);

        String priceText = currencyParser.getFormattedCurrency(basket.totalPrice, true, false);

        basketItemAfterDiscountAmount.setText(priceText);

        presenter.updateOrderPrice();

        // Each service view gets the other as its partner, so the two can act as a pair.
        if (restaurant.services.delivery) {
            deliveryPrice = restaurant.deliveryOptions.price;
            delivery.bindTo(pickup, String.format(
                            getContext().getString(R.string.basket_service_delivery), restaurant.deliveryOptions.estimatedTime),
                    myAddress,
                    currencyParser.getFormattedCurrency(
                            restaurant.deliveryOptions.price, false, false),
                    true, this
            );

            // A new adapter is built on every bind, seeded with the basket's payment method and
            // payment, and replaces the list's previous one.
            paymentMethodAdapter = new PaymentMethodAdapter(getContext(), basket.paymentMethod, basket.payment);

            payment_method_collection.setAdapter(paymentMethodAdapter);

            payment_method_collection.setOnItemClickListener(this);
        }
        if (restaurant.services.pickup) {
            // A blank pickup address shows a placeholder text instead; the pickup price is a zero
            // Price in the currency of the delivery options, so deliveryOptions must exist even
            // when only pickup is offered.
            pickup.bindTo(delivery, getContext().getString(R.string.basket_service_pickup),
                    Strings.isBlank(locationAddress)
                            ? getContext().getString(R.string.basket_service_pickup_empty)
                            : locationAddress,
                    currencyParser.getFormattedCurrency(
                            new Price(0, 0, restaurant.deliveryOptions.price.currency), false, false),
                    false, this);
        }
        delivery.setVisibility(restaurant.services.delivery ? View.VISIBLE : View.GONE);
        pickup.setVisibility(restaurant.services.pickup ? View.VISIBLE : View.GONE);

        // Delivery is checked only when it is offered and selected; every other case checks pickup
        // and hides the payment section.
        if (restaurant.services.delivery && isDeliverySelected) {
            paymentTitle.setVisibility(View.VISIBLE);
            payment_method_layout.setVisibility(View.VISIBLE);

            delivery.setChecked(true);
            pickup.setChecked(false);
        } else {
            paymentTitle.setVisibility(View.GONE);
            payment_method_layout.setVisibility(View.GONE);

            pickup.setChecked(true);
            delivery.setChecked(false);
        }


        // This must run after loadDataForDiscount has set oldPrice, because the missing amount is
        // measured against it.
        updateMissingAmount(basket, restaurant, isDeliverySelected, currencyParser);

        createBasketItems(basket, itemNames, currencyParser);
    }

    /**
     * Create or reload the basket items
     */
    private void createBasketItems(ShoppingBasket basket, SparseArray<String> itemNames, CurrencyParser currencyParser) {
        // Matches items to existing rows by view id. An id found in basketItemViewsIds is removed
        // from that list and its row is rebound; a missing id means a new row is inflated. The ids
        // left in the list afterwards belong to items no longer in the basket, and their rows are
        // removed. For example, rows for items 1, 2 and 3 with a basket of items 2 and 4 rebind 2,
        // create 4, remove 1 and 3, and leave the list holding 2 and 4.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i=0; i<basket.items.size(); i++) {
            PricedBasketItem basketItem = basket.items.get(i);
            String itemName = itemNames.get(basketItem.itemId);
            String itemPrice = currencyParser.getFormattedCurrency(basketItem.price, false, false);

            // Integer.valueOf makes remove match by value; an int argument would call remove by
            // index.
            if (!basketItemViewsIds.remove(Integer.valueOf(BASKET_VIEW_ID_PREFIX + basketItem.basketItemId))) {
                // new item, create the view
                BasketItemView basketItemView =
                        (BasketItemView) inflater.inflate(R.layout.basket_item, this, false);
                basketItemView.setId(BASKET_VIEW_ID_PREFIX + basketItem.basketItemId);
                // Items without an old price are bound with one price; otherwise the price is also
                // formatted with the third flag true and passed as a second price string.
                if(basketItem.price.amount_old == 0)
                    basketItemView.bindTo(basketItem.count, itemName, itemPrice, basketItem.basketItemId, this);
                else {
                    String itemPrice_old = currencyParser.getFormattedCurrency(basketItem.price, false, true);
                    basketItemView.bindTo(basketItem.count, itemName, itemPrice, itemPrice_old, basketItem.basketItemId, this);
                }
                basketItemViews.add(basketItemView);
                // A new row goes in at i + 1 among the container's children, one position past the
                // item's index.
                container.addView(basketItemView, i+1);
            }
            else {
                // already present, just go ahead and reload
                BasketItemView basketItemView = ButterKnife.findById(container, BASKET_VIEW_ID_PREFIX + basketItem.basketItemId);
                if(basketItem.price.amount_old == 0)
                    basketItemView.bindTo(basketItem.count, itemName, itemPrice, basketItem.basketItemId, this);
                else {
                    String itemPrice_old = currencyParser.getFormattedCurrency(basketItem.price, false, true);
                    basketItemView.bindTo(basketItem.count, itemName, itemPrice, itemPrice_old, basketItem.basketItemId, this);
                }
            }
        }
        for (Integer basketViewId : basketItemViewsIds) {
            removeBasketItem(basketViewId);
        }
        // The list is rebuilt from the basket, so the next call compares against exactly the
        // current items.
        basketItemViewsIds.clear();
        for (PricedBasketItem basketItem : basket.items) {
            basketItemViewsIds.add(BASKET_VIEW_ID_PREFIX + basketItem.basketItemId);
        }
    }

    public void bindSession(Session session, LocationHelper locationHelper) {
        // For a logged-in user the login link is hidden and the contact fields are filled from the
        // account. The email label is hidden only when a real email is set, which also makes email
        // optional in validateUserForm.
        if (session.isOpen()) {
            login.setVisibility(GONE);
            if (session.getUserData().isRealEmailSet) {
                emailLabel.setVisibility(GONE);
                email.setText(session.getUserData().email);
            }
            name.setText(session.getUserData().name);
            phone.setText(session.getUserData().phone);
        }
        else {
            login.setVisibility(VISIBLE);
            login.setText(Html.fromHtml(getContext().getString(R.string.basket_contact_login)));
            // A guest sees the login link, and any temporary contact data saved earlier fills the
            // fields.
            if (session.getTemporaryUserData() != null) {
                name.setText(session.getTemporaryUserData().name);
                phone.setText(session.getTemporaryUserData().phone);
                email.setText(session.getTemporaryUserData().email);
            }
        }
        comment.setText(locationHelper.addressComment.get());
    }

    /**
     * Shows the total on the order button. A negative total, as when a discount exceeds the
     * basket, is shown as zero: an amount of -250 becomes 0 in the same currency.
     */
    public void updateOrderPrice(Price newTotal, CurrencyParser currencyParser) {
        if(newTotal.amount < 0){
            newTotal = new Price(0, 0, newTotal.currency);
        }
        String priceString = currencyParser.getFormattedCurrency(newTotal, true, false);
        basketOrder.setText(getContext().getString(R.string.basket_order, priceString));
    }

    /**
     * The discounted total is clamped at zero just as on the order button, while the undiscounted
     * total goes into the price row without a clamp.
     */
    public void updateSumPrice(Price newTotal, Price oldTotal, CurrencyParser currencyParser) {
        if(newTotal.amount < 0){
            newTotal = new Price(0, 0, newTotal.currency);
        }
        String newTotalPriceStr = currencyParser.getFormattedCurrency(newTotal, true, false);
        basketItemAfterDiscountAmount.setText(newTotalPriceStr);

        String oldTotalPriceStr = currencyParser.getFormattedCurrency(oldTotal, true, false);

        basketItemPrice.setText(oldTotalPriceStr);
    }

    /**
     * Compares the minimum order for the selected service with oldPrice, the total before any
     * discount. With a minimum of 1500 and oldPrice 1200, 300 is shown as missing and the add
     * label moves to the bottom; at 1500 or more the hint is hidden and the label is centred.
     */
    public void updateMissingAmount(ShoppingBasket basket, Restaurant restaurant,
                                    boolean isDeliverySelected, CurrencyParser currencyParser) {

        Restaurant.DeliveryOptions deliveryOptions = restaurant.deliveryOptions;

        int amountNeeded =
                isDeliverySelected ?
                        deliveryOptions.minimalOrder.amount :
                        deliveryOptions.minimalOrderPickup.amount;

        int amountMissing = amountNeeded - oldPrice.amount;

        if (amountMissing > 0) {
            String missingAmountText = currencyParser.getFormattedCurrency(
                    basket.totalPrice.currency, amountMissing, false);

            basketItemMissingAmount.setText(
                    Html.fromHtml(getContext().getString(
                            R.string.basket_item_missing_amount, missingAmountText)));
            basketItemMissingAmount.setVisibility(View.VISIBLE);

             basketItemAddLabel.setGravity(Gravity.BOTTOM);
        }
        else {
            basketItemMissingAmount.setVisibility(View.GONE);
            basketItemAddLabel.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.start();
        } else {
            progressBar.stop();
        }
    }

    /**
     * While the check runs, the discount row is hidden, the spinner is shown and the code counts
     * as invalid. When it ends, a valid code is remembered and its discount row shown. An invalid
     * code zeroes the discount, rebuilds the basket from oldPrice and puts the undiscounted total
     * back on the order button. Both end results then redraw through the presenter.
     */
    public void setCouponProgressVisible(boolean visible, boolean valid) {
        if(visible) {
            basketItemPriceDiscountContainer.setVisibility(View.GONE);
            pbCoupon.setVisibility(View.VISIBLE);
            validCode = false;
        }
        else{

            if(valid){
                validCode = true;
                discountCode = etDiscountCode.getText().toString();

                basketItemPriceDiscountContainer.setVisibility(View.VISIBLE);


                pbCoupon.setVisibility(View.GONE);
            }
            else{
                validCode = false;

                // reset discount price
                discountPrice = new Price(0, 0, oldPrice.currency);

                presenter.basket = new ShoppingBasket(presenter.basket, oldPrice);

                updateOrderPrice(oldPrice, presenter.currencyParser);

                basketItemPriceDiscountContainer.setVisibility(View.GONE);

            }

            presenter.updateBasketView();
        }


    }

    public void setAdminFee(String fee) {
        basketItemPriceAdminFeeContainer.setVisibility(View.VISIBLE);
        basketItemPriceAdminFee.setText(fee);
    }

    public void setPackagingFee(String fee) {
        basketItemPricePackFeeContainer.setVisibility(View.VISIBLE);
        basketItemPricePackFee.setText(fee);
    }

    public void hideAdminFee(){
        basketItemPriceAdminFeeContainer.setVisibility(View.GONE);
    }


    public void hidePackFee(){
        basketItemPricePackFeeContainer.setVisibility(View.GONE);
    }

    public void removeBasketItem(int id) {
        setProgressVisible(false);
        View basketView = ButterKnife.findById(container, id);
        if (basketView != null) {
            container.removeView(basketView);
            basketItemViews.remove(basketView);
        }
    }

    /**
     * A fixed discount fills amount and old amount with the same value; the presenter then
     * recomputes the order price, and the discount is shown beside the undiscounted total.
     */
    public void setNumberDiscount(int discount){
        discountPrice = new Price(discount, discount, presenter.basket.totalPrice.currency);
        presenter.updateOrderPrice();

        basketItemPriceDiscount.setText(formatPrice(discountPrice));
        basketItemAfterDiscountAmount.setText(formatPrice(oldPrice));
    }

    /**
     * The percentage comes from Num.intToFloat and is multiplied by the pre-discount amount, then
     * rounded; a factor of 0.25 on 2000 gives 500. Both price fields get that same result.
     */
    public void setPercentDiscount(int discount, int amountBeforeDiscount){
        discountPrice = new Price(Math.round(amountBeforeDiscount*Num.intToFloat(discount)),
                Math.round(amountBeforeDiscount*Num.intToFloat(discount)), presenter.basket.totalPrice.currency);
        presenter.updateOrderPrice();

        basketItemPriceDiscount.setText(formatPrice(discountPrice));
        basketItemAfterDiscountAmount.setText(formatPrice(oldPrice));
    }

    /**
     * When delivery is offered and checked, the discount equals the delivery price and the basket
     * is reset to oldPrice. Otherwise the discount is zero and the basket gets a total of
     * oldPrice.amount while keeping its current discount field, and the presenter redraws.
     */
    public void setDeliveryDiscount(){

        //if delivery is available and selected
        if(deliveryPrice != null && delivery.isChecked()){
            discountPrice = new Price(deliveryPrice.amount, deliveryPrice.amount_old, presenter.basket.totalPrice.currency);

            // take data of old price and add delivery discount
            presenter.basket=new ShoppingBasket(presenter.basket, oldPrice);

            basketItemPriceDiscount.setText(formatPrice(discountPrice));
        }
        else {
            discountPrice = new Price(0, 0, presenter.basket.totalPrice.currency);

            // set basket price as old price
            TotalPrice newPrice = new TotalPrice(oldPrice.amount, presenter.basket.totalPrice.discount + discountPrice.amount,
                    presenter.basket.totalPrice.currency);

            presenter.basket = new ShoppingBasket(presenter.basket, newPrice);
            presenter.updateOrderPriceWithOld(newPrice);
            presenter.updateBasketView();

            basketItemPriceDiscount.setText(formatPrice(discountPrice));
            basketItemAfterDiscountAmount.setText(formatPrice(oldPrice));
        }

    }

    public String formatPrice(Price price){
        return presenter.currencyParser.getFormattedCurrency(price, true, false);
    }

    /**
     * Wraps a raw amount in a Price whose amount and old amount are equal, in the basket's
     * currency, and formats it the same way as the Price overload.
     */
    public String formatPrice(int price){
        return presenter.currencyParser.getFormattedCurrency(new Price(price, price, presenter.basket.totalPrice.currency), true, false);
    }

    /**
     * Validate the order request form before allowing the user to finalize it
     */
    public boolean validateUserForm() {
        // Name and phone are always required, and email only while its label is visible. The first
        // empty field gets focus, and a shake already running is ended before a new one starts on
        // all empty fields.
        List<View> withErrors = new ArrayList<>();
        if (name.getText().length() == 0) {
            withErrors.add(name);
        }
        if (emailLabel.getVisibility() == VISIBLE &&
                email.getText().length() == 0) {
            withErrors.add(email);
        }
        if (phone.getText().length() == 0) {
            withErrors.add(phone);
        }
        if (withErrors.size() > 0) {
            withErrors.get(0).requestFocus();
            if (validationAnimation != null && validationAnimation.isRunning()) {
                validationAnimation.end();
            }
            validationAnimation = TextHelper.prepareValidationAnimation(getContext(), withErrors);
            validationAnimation.start();
            return false;
        }
        else {
            ScreenHelper.hideSoftKeyboard(getRootView());
            return true;
        }
    }

    @OnClick(R.id.basket_item_list_add) public void onItemsAddClick() {
        presenter.goToMenu();
    }

    @OnClick(R.id.basket_contact_login) public void onLoginClick() {
        presenter.goToLogin();
    }

    /**
     * Progress is shown until the presenter's result reaches removeBasketItem or bindTo, both of
     * which stop it.
     */
    @Override public void onDeleteClick(int basketItemId) {
        setProgressVisible(true);
        presenter.deleteBasketItem(basketItemId);
    }

    @Override public void onModifyClick(int basketItemId) {
        presenter.modifyBasketItem(basketItemId);
    }

    /**
     * The presenter learns the new service first, so the delivery discount and order price that
     * follow are computed for it.
     */
    @Override public void onServiceChange(boolean deliverySelected) {
        presenter.setDeliverySelected(deliverySelected);

        if(deliveryDiscount){
            setDeliveryDiscount();
        }

        presenter.updateOrderPrice();

        if(deliverySelected){
            // Switching to delivery resets the payment choice to "local", and the list checks it.
            presenter.setPaymentSelected("local");
            // Every entry whose code is "local" is marked; if more than one matched, the last
            // would win.
            for (int i = 0; i < paymentMethodAdapter.getCount(); i++) {
                if ("local".equals(paymentMethodAdapter.getItem(i).code)) {
                    paymentMethodAdapter.setSelectedIndex(i);
                }
            }
        }

        paymentTitle.setVisibility(deliverySelected?VISIBLE:GONE);
        payment_method_layout.setVisibility(deliverySelected ? View.VISIBLE : View.GONE);
    }

    /**
     * The checked service changes before navigation, so the picker opens for the service being
     * edited.
     */
    @Override public void onServiceEdit(boolean isEditDelivery) {
        presenter.setDeliverySelected(isEditDelivery);

        if (isEditDelivery) {
            presenter.goToAddressPicker();
        } else {
            presenter.goToLocationPicker();
        }
    }

    /**
     * The minimum order is checked before the form, so an order that is too small shows a toast
     * and never triggers the field shake.
     */
    @OnClick(R.id.basket_order_button) public void onBasketOrderClick() {
        if (!presenter.isMinimalOrderReached()) {
            Toaster.showError(getContext(), R.string.error_minimal_order);
            return;
        }
        if (validateUserForm()) {
            // Inputs are locked and the button spins until the outcome arrives; error() is the
            // shown path that unlocks them again.
            setViewsEnabled(false);
            basketOrder.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);

            presenter.registerIfNecessary(
                    email.getText().toString(), name.getText().toString(),
                    phone.getText().toString(), comment.getText().toString());
        }
    }

    public void register(boolean show){
        presenter.registerOnExit(show, email.getText().toString(), name.getText().toString(),
                phone.getText().toString(), comment.getText().toString());
    }

    public Price getOldPrice(){
        return oldPrice;
    }

    private void setViewsEnabled(boolean enabled) {
        ButterKnife.apply(basketItemViews, enabled ? Butter.ENABLE : Butter.DISABLE);
        ButterKnife.apply(formViews, enabled ? Butter.ENABLE : Butter.DISABLE);
    }

    /**
     * A network failure plays a timed sequence on the button: error state after 500 ms, idle after
     * another 1000 ms, then after 500 ms more the price is refreshed and the inputs are enabled.
     * Other failures only stop the progress bar.
     */
    public void error(boolean isNetwork) {
        if(isNetwork) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    basketOrder.setProgress(CircularProgressButton.ERROR_STATE_PROGRESS);

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // These later steps check for null because the view can be detached or
                            // its fields cleared, as reset does, before they run.
                            if (basketOrder == null) return;

                            basketOrder.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (basketOrder != null && presenter != null) {
                                        presenter.updateOrderPrice();
                                        setViewsEnabled(true);
                                    }
                                }
                            }, 500);
                        }
                    }, 1000);
                }
            }, 500);
        }
        else {
            setProgressVisible(false);
        }
    }

    /**
     * The adapter marks the row first, then the presenter stores the chosen method's code.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // get selected items
        PaymentMethod selected = (PaymentMethod) parent.getItemAtPosition(position);
        paymentMethodAdapter.setSelectedIndex(position);

        presenter.setPaymentSelected(selected.code);
    }

}
