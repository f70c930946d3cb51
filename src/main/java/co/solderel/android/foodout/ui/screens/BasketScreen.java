/*
 * Shows the shopping basket and lets the user change or delete items, choose delivery or pickup
 * and payment, enter contact details and submit an order. BasketScreen holds a basket snapshot and
 * hands it, with the screen's saved view state, to its Module, which provides both to the
 * Presenter. On load the Presenter copies the snapshot, refetches it when older than an hour,
 * listens to the basket cache and pushes basket and price data into BasketView. User actions from
 * the view pass through the Presenter to BasketService, FoodOutApi, Session and Flow, and the
 * navigation methods share one flag so only the first navigation request proceeds.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.View;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.anim.Transitions;
import co.solderel.android.foodout.core.notification.NotificationsUtil;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.ApiErrorHandler;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.Session;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.Location;
import co.solderel.android.foodout.data.models.NotificationUser;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.data.models.Price;
import co.solderel.android.foodout.data.models.PricedBasketItem;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.models.ShoppingBasket;
import co.solderel.android.foodout.data.models.TotalPrice;
import co.solderel.android.foodout.data.models.User;
import co.solderel.android.foodout.data.models.UserRegistered;
import co.solderel.android.foodout.data.models.request.UserRegistrationRequest;
import co.solderel.android.foodout.data.models.request.UserUpdateRequest;
import co.solderel.android.foodout.data.rx.EndlessObserver;
import co.solderel.android.foodout.ui.views.BasketView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;

@Transition({R.animator.slide_in_bot, R.animator.empty, R.animator.empty, R.animator.slide_out_bot})
@Layout(R.layout.basket)
public class BasketScreen extends TransitionScreen implements Trackable {
    // Snapshot of restaurant, menu, basket and load time; it is passed unchanged into the module,
    // so the Presenter starts from these values.
    private final BasketService.BasketWrapper basketWrapper;

    public BasketScreen(BasketService.BasketWrapper basketWrapper) {
        this.basketWrapper = basketWrapper;
    }

    // Builds the module for this screen's scope, pairing the basket snapshot with the view state
    // from getViewState so the Presenter receives both by injection.
    @Override public Object getDaggerModule() {
        return new Module(basketWrapper, getViewState());
    }

    @Override
    public String getTrackerScreenName() {
        // Screen name reported to analytics through Trackable.
        return "basket";
    }

    @Override
    public String getMortarScopeName() {
        // Every BasketScreen instance returns the same class name, so all of them share one scope
        // name.
        return getClass().getName();
    }

    // addsTo builds this module on the graph of CorePresenter.Module, and library = true keeps
    // Dagger from rejecting provides methods that nothing in this module injects directly.
    @dagger.Module(
            injects = {BasketView.class},
            addsTo = CorePresenter.Module.class,
            library = true
    ) public static class Module {
        private final BasketService.BasketWrapper basketWrapper;
        private final SparseArray<Parcelable> viewState;

        public Module(BasketService.BasketWrapper basketWrapper, SparseArray<Parcelable> viewState) {
            this.basketWrapper = basketWrapper;
            this.viewState = viewState;
        }

        // Returns the same SparseArray instance on every call, so the Presenter works with the
        // screen's own view state object.
        @Provides SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides BasketService.BasketWrapper provideBasketWrapper() {
            return basketWrapper;
        }
    }

    @Singleton public static class Presenter extends BetterViewPresenter<BasketView> {
        /**
         * One hour in milliseconds, 3,600,000; a snapshot older than this is fetched again in
         * onLoad.
         */
        private static final long BASKET_WRAPPER_EXPIRES = TimeUnit.HOURS.toMillis(1);
        private final Flow flow;
        private final BasketService basketService;
        private final BasketPresenter basketPresenter;
        private final FoodOutApi api;
        public final LocationHelper locationHelper;
        private final Session session;
        public final CurrencyParser currencyParser;
        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;
        private final Tracker tracker;
        /**
         * Current basket; replaced when the cache or a refetch delivers a different one, and by
         * setOldPrice.
         */
        public ShoppingBasket basket;
        private Restaurant restaurant;
        private List<BaseMenuItem> menu;
        /**
         * Load time of the snapshot in milliseconds, compared against System.currentTimeMillis in
         * onLoad.
         */
        private long basketLoadedAt;
        /**
         * Navigation gate: goBack, modifyBasketItem and the goTo methods proceed only when they
         * flip it from false to true, so a second tap during a transition starts nothing.
         */
        private final AtomicBoolean transitioning = new AtomicBoolean(false);
        /**
         * Cache listener started on every load and ended in dropView.
         */
        private Subscription basketSubscription;
        /**
         * Refetch subscription; stays null when the snapshot was fresh enough that no refetch
         * started.
         */
        private Subscription updateSubscription;

        @Inject Presenter(@MainScope Flow flow, BasketService.BasketWrapper basketWrapper,
                BasketService basketService, BasketPresenter basketPresenter, FoodOutApi api,
                LocationHelper locationHelper, Session session, CurrencyParser currencyParser,
                ActionBarPresenter actionBar, DrawerPresenter drawer,
                SparseArray<Parcelable> viewState, Tracker tracker) {
            // The view state goes to the superclass.
            super(viewState);
            this.flow = flow;
            this.basketService = basketService;
            this.basketPresenter = basketPresenter;
            this.api = api;
            this.locationHelper = locationHelper;
            this.session = session;
            this.currencyParser = currencyParser;
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.tracker = tracker;

            // The wrapper is read only here; later changes arrive through basketService
            // subscriptions, not through this object.
            this.restaurant = basketWrapper.restaurant;
            this.menu = basketWrapper.menu;
            this.basket = basketWrapper.basket;
            this.basketLoadedAt = basketWrapper.loadedAt;
        }

        @Override public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Example: a snapshot loaded 90 minutes ago gives 5,400,000 ms, above 3,600,000, so
            // progress is shown and a fresh basket requested; at 30 minutes nothing is fetched.
            if ((System.currentTimeMillis() - basketLoadedAt) > BASKET_WRAPPER_EXPIRES) {
                getView().setProgressVisible(true);
                updateSubscription = basketService.getBasket()
                        .subscribe(new EndlessObserver<BasketService.BasketWrapper>() {
                            @Override public void onNext(
                                    BasketService.BasketWrapper newBasketWrapper) {
                                // Only a basket that differs from the current one replaces the
                                // whole snapshot and redraws, so repeated equal emissions leave
                                // the view untouched.
                                if (!newBasketWrapper.basket.equals(basket)) {
                                    restaurant = newBasketWrapper.restaurant;
                                    menu = newBasketWrapper.menu;
                                    basket = newBasketWrapper.basket;
                                    basketLoadedAt = newBasketWrapper.loadedAt;

                                    updateBasketView();
                                    updateOrderPrice();
                                }
                            }
                        });
            }
            // Unlike the refetch, this listener swaps only the basket and keeps the current
            // restaurant and menu.
            basketSubscription =
                    basketService.getBasketCache(new EndlessObserver<BasketService.BasketCache>() {
                        @Override public void onNext(BasketService.BasketCache wrapper) {
                            if (!wrapper.basket.equals(basket)) {
                                basket = wrapper.basket;
                                updateBasketView();
                                updateOrderPrice();
                            }
                        }
                    });

            if (getView() != null) {
                getView().loadDataForDiscount();
            }
            // The view is filled from the snapshot straight away, before any refetch returns, and
            // restoreViewState runs only after that fill.
            updateBasketView();
            updateOrderPrice();
            restoreViewState();
            getView().bindSession(session, locationHelper);
            // The result of this request is not used here.
            api.getOrders(new Callback<List<Integer>>() {
                @Override public void success(List<Integer> integers, Response response) {
                }

                @Override public void failure(RetrofitError error) {
                }
            });
            // Sends an analytics event on every load.
            track();
        }

        @Override public void onReload() {
            super.onReload();
            // Hides the basket overlay without animation whenever the screen reloads.
            basketPresenter.hideBasketImmediate();
        }

        @Override public void onSave(Bundle outState) {
            super.onSave(outState);
        }

        /**
         * Both subscriptions are ended before the view is released, so no callback redraws a
         * detached view; the null check covers loads where no refetch started.
         */
        @Override public void dropView(BasketView view) {
            if (updateSubscription != null) updateSubscription.unsubscribe();
            basketSubscription.unsubscribe();
            super.dropView(view);
        }

        /**
         * Gives the action bar a faded background, a blank title config and the caller's custom
         * view, and locks the drawer closed so it cannot be swiped open here.
         */
        public void initActionBar(View customView) {
            actionBar.fadeBackground(true, true);
            actionBar.setConfig(new ActionBarPresenter.Config(false, false, "", null));
            actionBar.setCustomView(customView);
            drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
        }

        public void goBack() {
            if (!transitioning.getAndSet(true)) {
                flow.goBack();
            }
        }

        /**
         * Compares the view's oldPrice amount with the minimum for the chosen service; delivery
         * uses minimalOrder, pickup uses minimalOrderPickup.
         */
        public boolean isMinimalOrderReached() {
            boolean isMinimalOrderReached = true;
            Restaurant.DeliveryOptions options = restaurant.deliveryOptions;
            boolean deliverySelected = basketService.isDeliverySelected();
            int minimalOrderAmount;
            if (deliverySelected) {
                // An enabled admin fee on a non-empty delivery order lifts the minimal order requirement.
                if (getView().oldPrice.adminFee != null && getView().oldPrice.adminFee.isEnabled() && getView().oldPrice.adminFee.getAmount() > 0 &&
                        getView().getOldPrice().amount != 0){
                    return isMinimalOrderReached;
                }
                minimalOrderAmount = options.minimalOrder.amount;
            } else {

                minimalOrderAmount = options.minimalOrderPickup.amount;
            }
            // Example: minimum 1500 and amount 1200 give diff 300, so false; amount 1600 gives
            // -100, so true. An amount of 0 always yields false, even with a minimum of 0.
            int diff = minimalOrderAmount - getView().getOldPrice().amount;
            isMinimalOrderReached = !(diff > 0) && getView().getOldPrice().amount != 0;
            return isMinimalOrderReached;
        }

        public void modifyBasketItem(int basketItemId) {
            if (!transitioning.getAndSet(true)) {
                // Sorting by id first makes the binary search valid; an id not in the basket
                // yields a negative index, and get then throws.
                Collections.sort(basket.items, PricedBasketItem.getIdComparator());
                int basketItemIndex = Collections.binarySearch(basket.items,
                        basketItemId, PricedBasketItem.getIdComparator());
                PricedBasketItem basketItem = basket.items.get(basketItemIndex);
                // This search expects menu to be sorted with the menu item comparator, which
                // getItemNames does in place during updateBasketView.
                int itemIndex = Collections.binarySearch(menu, basketItem.itemId,
                        PricedBasketItem.getMenuItemComparator());
                BaseMenuItem menuItem = menu.get(itemIndex);
                // Opens item details only when the item found really carries the requested id.
                if (basketItem.basketItemId == basketItemId) {
                    flow.goTo(new ItemDetailsScreen(menuItem, basketItem, restaurant.isWorking));
                }
            }
        }

        public void deleteBasketItem(int basketItemId) {
            // Removal goes through BasketService; on failure an error is shown while the view is
            // attached, and the hideBasket flag is not used.
            basketService.removeBasketItem(this, basketItemId,
                    new BasketService.BasketErrorCallback() {
                        @Override public void failure(RetrofitError error, boolean hideBasket) {
                            if (getView() != null) {
                                getView().error(false);
                            }
                        }
                    });
        }

        public void setDeliverySelected(boolean checked) {
            basketService.setSelectedService(checked);
        }

        /**
         * Stores a copy of the basket built with its own total and records that total as the
         * view's oldPrice, which updateOrderPrice and isMinimalOrderReached read as their base.
         */
        public void setOldPrice(ShoppingBasket basket) {
            this.basket = new ShoppingBasket(basket, basket.totalPrice);
            getView().oldPrice = basket.totalPrice;
        }

        public void setPaymentSelected(String paymentType) {
            basketService.setSelectedPaymentType(paymentType);
        }

        public void updateOrderPrice() {
            if (getView() != null) {
                boolean deliverySelected = basketService.isDeliverySelected();
                // The delivery price is added only when delivery is selected.
                Price totalPrice = basket.totalPrice.plus(deliverySelected? restaurant.deliveryOptions.price : null);

                // A delivery discount applies only to delivery orders, any other discount to both.
                // Example: total 2000, delivery 300, discount 200 marked as delivery: pickup stays
                // 2000, delivery gives 2100.
                if (getView().deliveryDiscount){
                    if (deliverySelected)
                        totalPrice = totalPrice.minus(getView().discountPrice);
                }else {
                    totalPrice = totalPrice.minus(getView().discountPrice);
                }

                TotalPrice.PackagingFee fee = getView().oldPrice.packagingFee;
                TotalPrice.AdminFee adminFee = getView().oldPrice.adminFee;
                // The old total starts from the view's oldPrice, gets the same delivery and fee
                // additions but no discount, so the view can show both sums.
                Price oldTotalPrice = getView().oldPrice.plus(deliverySelected? restaurant.deliveryOptions.price : null);
                // The packaging fee counts only for delivery and is added to both totals;
                // otherwise its row is hidden. Example: fee 100 with delivery raises 2100 to 2200.
                if (fee != null && fee.isEnabled() && deliverySelected) {
                    totalPrice = totalPrice.plus(new Price(fee.getAmount(), 0, getView().oldPrice.currency));
                    oldTotalPrice = oldTotalPrice.plus(new Price(fee.getAmount(), 0, getView().oldPrice.currency));
                    getView().setPackagingFee(currencyParser.getFormattedCurrency(totalPrice.currency,
                            fee.getAmount(), false));
                } else {
                    getView().hidePackFee();
                }

                // The admin fee follows the same rule: delivery only, added to both totals, row
                // hidden otherwise.
                if (adminFee != null && adminFee.isEnabled() && deliverySelected) {
                    totalPrice = totalPrice.plus(new Price(adminFee.getAmount(), 0, getView().oldPrice.currency));
                    oldTotalPrice = oldTotalPrice.plus(new Price(adminFee.getAmount(), 0, getView().oldPrice.currency));
                    getView().setAdminFee(currencyParser.getFormattedCurrency(totalPrice.currency,
                            adminFee.getAmount(), false));
                } else {
                    getView().hideAdminFee();
                }

                getView().updateOrderPrice(totalPrice, currencyParser);
                getView().updateSumPrice(totalPrice, oldTotalPrice, currencyParser);
                // The missing amount is worked out from the current basket and restaurant, not
                // from the totals above.
                getView().updateMissingAmount(basket, restaurant, deliverySelected, currencyParser);
            }
        }

        /**
         * Unlike updateOrderPrice, this starts from the given total, always subtracts the discount
         * whatever the deliveryDiscount flag, adds no fees and leaves the sum row alone.
         */
        public void updateOrderPriceWithOld(TotalPrice totalPrice) {
            if (getView() != null) {
                boolean deliverySelected = basketService.isDeliverySelected();
                Price orderPrice = totalPrice.plus(deliverySelected ?
                        restaurant.deliveryOptions.price :
                        null);

                orderPrice = orderPrice.minus(getView().discountPrice);

                getView().updateOrderPrice(orderPrice, currencyParser);
                getView().updateMissingAmount(basket, restaurant, deliverySelected, currencyParser);
            }
        }

        /**
         * Global error display is turned off while the user request runs and switched back on
         * when it ends. A closed session registers a temporary user, and an open one updates the
         * user.
         */
        public void registerOnExit(final boolean goBack, String email, String name, String phone, String addressComment) {
            // The address comment is stored before either request, so it is kept whether
            // registration or update follows.
            locationHelper.addressComment.set(addressComment);
            // Each success and failure callback below turns error display back on.
            ApiErrorHandler.shouldShowError = false;
            if (!session.isOpen()) {
                api.registerUser(new UserRegistrationRequest(name, phone, email, ""),
                        new Callback<UserRegistered>() {
                            @Override
                            public void success(UserRegistered userRegistered, Response response) {
                                session.openTemporary(userRegistered);
                                ApiErrorHandler.shouldShowError = true;
                                if (goBack) {
                                    goBack();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                ApiErrorHandler.shouldShowError = true;
                                if (getView() != null) {
                                    getView().error(true);
                                    // After a failure the screen still goes back when asked, but
                                    // only while a view is attached.
                                    if (goBack) {
                                        goBack();
                                    }
                                }
                            }
                        });
            } else {
                api.updateUser(new UserUpdateRequest(name, email, phone), new Callback<User>() {
                    @Override public void success(User user, Response response) {
                        session.setUserData(user);
                        ApiErrorHandler.shouldShowError = true;
                        if (goBack) {
                            goBack();
                        }
                    }

                    @Override public void failure(RetrofitError error) {
                        ApiErrorHandler.shouldShowError = true;
                        if (getView() != null) {
                            getView().error(true);
                            if (goBack) {
                                goBack();
                            }
                        }
                    }
                });
            }
        }

        /**
         * Unlike registerOnExit, error display stays on, and the order is submitted once the user
         * is registered or updated; a failure shows an error and submits nothing.
         */
        public void registerIfNecessary(String email, String name, String phone, String addressComment) {
            locationHelper.addressComment.set(addressComment);
            if (!session.isOpen()) {
                api.registerUser(new UserRegistrationRequest(name, phone, email, ""),
                        new Callback<UserRegistered>() {
                            @Override
                            public void success(UserRegistered userRegistered, Response response) {
                                session.openTemporary(userRegistered);
                                // Submission waits until the temporary session is open, so the
                                // order is sent for the new user.
                                submitOrder();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (getView() != null) {
                                    getView().error(true);
                                }
                            }
                        });
            } else {
                api.updateUser(new UserUpdateRequest(name, email, phone), new Callback<User>() {
                    @Override public void success(User user, Response response) {
                        session.setUserData(user);
                        submitOrder();
                    }

                    @Override public void failure(RetrofitError error) {
                        if (getView() != null) {
                            getView().error(true);
                        }
                    }
                });
            }
        }

        /**
         * Replaces the back stack with the restaurant list under the restaurant screen, so the
         * user returns to this restaurant's menu with the list one step back.
         */
        public void goToMenu() {
            if (!transitioning.getAndSet(true)) {
                RestaurantListScreen restaurantListScreen = new RestaurantListScreen();
                restaurantListScreen.setTransitions(
                        Transitions.getTransitionResources(RestaurantScreen.class));
                RestaurantScreen restaurantScreen = new RestaurantScreen(restaurant, true);
                restaurantScreen.setTransitions(
                        Transitions.getTransitionResources(BasketScreen.class));
                // Screens are pushed bottom first; flow.backward swaps in this stack as a backward
                // move instead of adding on top of the current one.
                Backstack bs = Backstack.emptyBuilder()
                        .push(restaurantListScreen)
                        .push(restaurantScreen)
                        .build();
                flow.backward(bs);
            }
        }

        public void goToLogin() {
            if (!transitioning.getAndSet(true)) {
                flow.goTo(new LoginScreen());
            }
        }

        public void goToAddressPicker() {
            if (!transitioning.getAndSet(true)) {
                flow.goTo(new AddressConfirmScreen(restaurant));
            }
        }

        public void goToLocationPicker() {
            if (!transitioning.getAndSet(true)) {
                flow.goTo(new LocationPickerScreen(restaurant));
            }
        }

        /**
         * getItemNames sorts the menu in place and getRestaurantAddress may store a location id,
         * so this call changes state as well as drawing.
         */
        public void updateBasketView() {
            if (getView() != null) {
                getView().bindTo(basket, getItemNames(), restaurant, currencyParser,
                        locationHelper.getFullFormattedAddress(), getRestaurantAddress(),
                        basketService.isDeliverySelected());
            }
        }

        /**
         * Reads the context and discount code from the view, so nothing is submitted once the
         * view has gone.
         */
        private void submitOrder() {
            if (getView() == null) {
                return;
            }
            // The notification user id comes from the view's context and the discount code is read
            // at submit time; success opens OrderScreen with the order and the current restaurant.
            basketService.submit(
                    new NotificationUser(NotificationsUtil.getNotificationUserId(getView().getContext())),
                    locationHelper.getOrderAddress(),
                    new BasketService.OrderCallback() {
                        @Override public void success(Order order) {
                            flow.goTo(new OrderScreen(order, restaurant));
                        }

                        @Override public void failure(RetrofitError error) {
                            if (getView() != null) {
                                getView().error(true);
                            }
                        }
                    }, getView().discountCode);
        }

        /**
         * Maps each basket item's itemId to its menu title; several basket items with one itemId
         * write the same key with the same title. An itemId missing from the menu gives a negative
         * index, and get throws.
         */
        private SparseArray<String> getItemNames() {
            SparseArray<String> itemNames = new SparseArray<>();
            Collections.sort(menu, PricedBasketItem.getMenuItemComparator());
            for (PricedBasketItem basketItem : basket.items) {
                int index = Collections.binarySearch(menu, basketItem.itemId,
                        PricedBasketItem.getMenuItemComparator());
                BaseMenuItem menuItem = menu.get(index);
                itemNames.put(basketItem.itemId, menuItem.title);
            }
            return itemNames;
        }

        /**
         * The view is told register(false) before the scope ends, when a view is still attached.
         */
        @Override protected void onExitScope() {
            if (getView() != null) {
                getView().register(false);
            }
            super.onExitScope();
        }

        /**
         * Picks the pickup address: the stored location id if set, else a location flagged
         * selected, else the first location, storing the id chosen in the last two cases.
         */
        private String getRestaurantAddress() {
            int locationId = basketService.getSelectedLocationId();
            // A location id of -1 means none has been chosen yet.
            boolean hasLocationSelected = locationId != -1;
            for (Location location : restaurant.locations) {
                if (hasLocationSelected) {
                    if (location.locationId == locationId) return location.address;
                } else if (location.selected) {
                    basketService.setSelectedLocationId(location.locationId);
                    return location.address;
                }
            }
            // Example: stored id 9 with locations 3 and 7 matches nothing, so location 3 is
            // returned and 3 replaces the stored id.
            if (restaurant.locations.size() > 0) {
                Location location = restaurant.locations.get(0);
                basketService.setSelectedLocationId(location.locationId);
                return location.address;
            } else {
                // A restaurant with no locations fails here, naming the restaurant id in the
                // message.
                throw new IllegalStateException(String.format(
                        "Restaurant locations size is 0 for restaurant %s",
                        restaurant.restaurantId));
            }
        }

        /**
         * Sends a basket open event labelled with the restaurant title.
         */
        private void track() {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("basket")
                    .setAction("open")
                    .setLabel(restaurant.title)
                    .build());
        }
    }
}
