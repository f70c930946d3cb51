/*
 * Keeps the user's shopping basket and placed orders in sync with the FoodOut API, with one copy
 * in memory (BasketCache) and another in SharedPreferences so they survive restarts. The
 * constructor restores that persisted state. Basket edits call the API, store the returned basket
 * through setBasketCache and then publish the in-memory cache through basketPublisher. Order ids
 * are added when an order is confirmed and dropped once a status check finds them completed, or in
 * error for over an hour. Error timestamps and an "any order in error" flag are kept alongside the
 * ids. Data methods return Rx observables that run on the io scheduler and deliver on the Android
 * main thread.
 */
package co.solderel.android.foodout.data.api.services;

import android.content.SharedPreferences;

import co.solderel.android.foodout.core.FacebookCallbackManager;
import co.solderel.android.foodout.data.api.EmptyCallback;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.BasketItem;
import co.solderel.android.foodout.data.models.MenuItem;
import co.solderel.android.foodout.data.models.NotificationUser;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.data.models.OrderAddress;
import co.solderel.android.foodout.data.models.OrderService;
import co.solderel.android.foodout.data.models.OrderStatus;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.models.ShoppingBasket;
import co.solderel.android.foodout.data.models.VoidResponse;
import co.solderel.android.foodout.data.models.internal.OrderTimestamp;
import co.solderel.android.foodout.data.models.request.Discount;
import co.solderel.android.foodout.data.models.request.OrderCreateRequest;
import co.solderel.android.foodout.data.models.request.ShoppingBasketRequest;
import co.solderel.android.foodout.data.prefs.BooleanPreference;
import co.solderel.android.foodout.data.prefs.IntPreference;
import co.solderel.android.foodout.data.prefs.LongPreference;
import co.solderel.android.foodout.data.prefs.StringPreference;
import co.solderel.android.foodout.data.rx.EndlessObserver;
import co.solderel.android.foodout.ui.ObservableAppLifecycleHook;
import co.solderel.android.foodout.ui.screens.BasketScreen;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.util.Strings;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * One shared instance: the in-memory cache and the preference keys below belong to this service
 * alone, so a second instance would hold a separate copy of the same state.
 */
@Singleton
public class BasketService {
    /**
     * A basket stored less than 10 s (10 000 ms) ago is reused by getBasket instead of being
     * fetched again.
     */
    private static final long BASKET_REFRESH_DURATION = TimeUnit.SECONDS.toMillis(10);
    /**
     * The app must stay in the background longer than this minute (60 000 ms) before a resume
     * triggers a fresh order status check.
     */
    private static final long ORDER_REFRESH_DURATION = TimeUnit.MINUTES.toMillis(1);
    /**
     * An order in error stays listed for 3 600 000 ms (one hour) after its error was first
     * recorded, and is then dropped.
     */
    private static final long ORDER_ALERT_DURATION = TimeUnit.HOURS.toMillis(1);
    private final FoodOutApi api;
    private final MenuService menuService;
    private final Gson gson;
    private final LocationHelper locationHelper;

    /* ------------------- */
    /* PERSISTENT CACHE    */
    /* ------------------- */

    private final IntPreference selectedLocationId;
    /**
     * Defaults to true, so a fresh install submits orders as delivery until setSelectedService
     * says otherwise.
     */
    private final BooleanPreference isDeliverySelected;
    /**
     * Wall-clock millis of the last setBasketCache; 0 means never, which isBasketCacheExpired
     * treats as expired.
     */
    private final LongPreference basketUpdatedAt;
    /**
     * Gson JSON of the last ShoppingBasket; empty when there is no basket.
     */
    private final StringPreference basketCache;
    /**
     * Gson JSON of the tracked order ids.
     */
    private final StringPreference orderCache;
    /**
     * Gson JSON of the OrderTimestamp list, which records when each order was first seen in error.
     */
    private final StringPreference orderTimestampCache;
    /**
     * Persisted copy of cache.orderHasError, so the flag is known at start-up before any order
     * status is fetched.
     */
    private final BooleanPreference orderHasError;
    /**
     * Held in memory only, so it is null after a restart until setSelectedPaymentType is called
     * again.
     */
    private String paymentType;


    /* ------------------ */
    /* IN-MEMORY CACHE    */
    /* ------------------ */

    private BasketCache cache = new BasketCache();
    /**
     * BehaviorSubject replays the latest cache to each new subscriber. Every publish sends the
     * same mutable BasketCache object, so subscribers read its fields at the moment they handle
     * it.
     */
    private final BehaviorSubject<BasketCache> basketPublisher;


    /**
     * Restores the basket, order ids, error timestamps and error flag from preferences into the
     * in-memory cache before the publisher is created. The publisher's first value therefore
     * already holds the restored state. It then listens to app lifecycle events to refresh order
     * states.
     */
    public BasketService(FoodOutApi api, final MenuService menuService,
                         SharedPreferences preferences,
                         final Gson gson, final LocationHelper locationHelper,
                         final ObservableAppLifecycleHook lifecycleHook) {
        this.api = api;
        this.menuService = menuService;
        this.gson = gson;
        this.locationHelper = locationHelper;

        // selected location id preference
        selectedLocationId = new IntPreference(preferences, "basket_selected_location", -1);

        // delivery selected preference
        isDeliverySelected = new BooleanPreference(preferences, "basket_delivery_selected", true);

        // basket updated preference
        basketUpdatedAt = new LongPreference(preferences, "basket_updated_at", 0L);

        // basket cache preference
        basketCache = new StringPreference(preferences, "basket_cache", "");
        // A blank string means nothing was stored, so the cache keeps its defaults (no basket,
        // empty order set, empty timestamp list).
        if (!Strings.isBlank(basketCache.get())) {
            cache.basket = gson.fromJson(basketCache.get(), ShoppingBasket.class);

            // remove basket if expired
            if (cache.basket.expires < System.currentTimeMillis() / 1000) {
                // expires is compared with epoch seconds: a basket with expires 1000 restored at 1
                // 001 000 ms (1001 s) is discarded, both in memory and in preferences.
                cache.basket = null;
                basketCache.remove();
            }
        }

        // order cache preference
        orderCache = new StringPreference(preferences, "order_cache", "");
        if (!Strings.isBlank(orderCache.get())) {
            // Restored into a Set, so an id persisted twice comes back once.
            cache.orderIds = gson.fromJson(orderCache.get(), new TypeToken<Set<Integer>>() {
            }.getType());
        }

        // order timestamp cache preference
        orderTimestampCache = new StringPreference(preferences, "order_timestamp_cache", "");
        if (!Strings.isBlank(orderTimestampCache.get())) {
            cache.orderTimestamps = gson.fromJson(orderTimestampCache.get(),
                    new TypeToken<List<OrderTimestamp>>() {
                    }.getType());
        }

        // order has error preference
        orderHasError = new BooleanPreference(preferences, "order_error", false);
        // Starts from the last computed flag; it is recomputed only when checkOrdersForErrors
        // runs.
        cache.orderHasError = orderHasError.get();

        // observable basket cache
        basketPublisher = BehaviorSubject.create(cache);

        /* on resume after more than {@link #ORDER_REFRESH_DURATION} in the background, refresh order states */
        lifecycleHook.subscribe(new EndlessObserver<ObservableAppLifecycleHook.State>() {
            @Override
            public void onNext(ObservableAppLifecycleHook.State state) {
                switch (state) {
                    case RESUME:
                        // getInBackgroundSince gives the time the app went to the background. For
                        // example, 90 000 ms in the background exceeds the 60 000 ms limit and
                        // triggers a check, while 30 000 ms does not. After a check succeeds,
                        // requestUpdate republishes the cache, whose order ids and error flag the
                        // check may have changed.
                        if (System.currentTimeMillis() - lifecycleHook.getInBackgroundSince() > ORDER_REFRESH_DURATION) {
                            getOrderStates().doOnNext(new Action1<List<OrderStatus>>() {
                                @Override
                                public void call(List<OrderStatus> orderStatuses) {
                                    requestUpdate();
                                }
                            }).subscribe(new EndlessObserver<List<OrderStatus>>() {
                                // A failed check (no network) is logged and the states stay.
                                @Override
                                public void onNext(List<OrderStatus> orderStatuses) {
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    /**
     * Get basket cache.
     */
    public Subscription getBasketCache(Observer<BasketCache> observer) {
        // The subscriber immediately gets the current cache (BehaviorSubject replay) and then
        // every later requestUpdate. The returned Subscription must be unsubscribed to stop
        // updates.
        return basketPublisher.subscribe(observer);
    }

    /**
     * Get basket data, which includes restaurant, the actual basket and menu.
     */
    public Observable<BasketWrapper> getBasket() {
        // Precondition: a basket must be cached; its id and restaurant id drive all three requests
        // below.
        if (cache.basket == null)
            throw new IllegalStateException("cache Basket is null");

        Observable<ShoppingBasket> basketRequest;
        // Uses the stored basket if it was saved within the last 10 s; otherwise it fetches it
        // again by basketId.
        if (isBasketCacheExpired())
            basketRequest = api.getShoppingBasket(cache.basket.basketId);
        else
            basketRequest = Observable.from(cache.basket);

        // The zip chain fills one BasketWrapper step by step from the basket, restaurant and menu
        // sources. One wrapper comes out once each source has emitted, and an error in any source
        // fails the whole result.
        return Observable.just(new BasketWrapper())
                .zip(basketRequest, new Func2<BasketWrapper, ShoppingBasket, BasketWrapper>() {
                    @Override
                    public BasketWrapper call(BasketWrapper wrapper, ShoppingBasket basket) {
                        // Storing the basket here also resets basketUpdatedAt, even when the
                        // basket came from the cache rather than the API.
                        setBasketCache(basket);

                        wrapper.basket = basket;
                        return wrapper;
                    }
                })
                .zip(api.getRestaurant(cache.basket.restaurantId,
                        locationHelper.getFormattedAddress(),
                        locationHelper.city.get()), new Func2<BasketWrapper, Restaurant, BasketWrapper>() {
                    @Override
                    public BasketWrapper call(BasketWrapper wrapper, Restaurant restaurant) {
                        wrapper.restaurant = restaurant;
                        return wrapper;
                    }
                })
                .zip(menuService.getMenu(cache.basket.restaurantId, true), new Func2<BasketWrapper, MenuService.MenuWrapper, BasketWrapper>() {
                    @Override
                    public BasketWrapper call(BasketWrapper wrapper, MenuService.MenuWrapper menuWrapper) {
                        // Only the item list of the menu response is kept, taken from the nested
                        // menu object.
                        wrapper.menu = menuWrapper.menu.menu;
                        return wrapper;
                    }
                })
                .doOnNext(new Action1<BasketWrapper>() {
                    @Override
                    public void call(BasketWrapper wrapper) {
                        // Stamped after all three parts are joined, so loadedAt tells when the
                        // complete wrapper was ready.
                        wrapper.loadedAt = System.currentTimeMillis();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Get all cached orders' data.
     */
    public Observable<List<Order>> getOrders() {
        // One status request per tracked id. Each response may drop its order from the tracked set
        // through removeOrderIfExpired.
        final List<Observable<Order>> orders = new ArrayList<>();
        for (int orderId : cache.orderIds)
            orders.add(api.getOrder(orderId).doOnNext(new Action1<Order>() {
                @Override
                public void call(Order order) {
                    removeOrderIfExpired(order.orderId, order.state);
                }
            }));

        // merge runs the requests concurrently and toList emits one list once all have completed,
        // in arrival order. With no tracked ids it emits an empty list, and the error flag is then
        // set to false. One failed request fails the whole list.
        return Observable.<Order>merge(orders)
                .toList()
                .doOnNext(new Action1<List<Order>>() {
                    @Override
                    public void call(List<Order> orders) {
                        // Converts full orders to id/state pairs so the shared error check can be
                        // reused; the copy matches that overload's ArrayList parameter.
                        checkOrdersForErrors(new ArrayList<>(orders));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<OrderStatus>> getOrderStates() {
        // Same flow as getOrders but uses the lighter status endpoint. The resume hook uses this
        // to refresh order state.
        final List<Observable<OrderStatus>> orders = new ArrayList<>();
        for (int orderId : cache.orderIds) {
            orders.add(api.getOrderStatus(orderId).doOnNext(new Action1<OrderStatus>() {
                @Override
                public void call(OrderStatus order) {
                    removeOrderIfExpired(order.orderId, order.status);
                }
            }));
        }

        return Observable.<OrderStatus>merge(orders)
                .toList()
                .doOnNext(new Action1<List<OrderStatus>>() {
                    @Override
                    public void call(List<OrderStatus> orders) {
                        // Runs after every per-order removeOrderIfExpired call, because toList
                        // only emits once all requests have finished.
                        checkOrdersForErrors(orders);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Complex data object for the basket.
     */
    public static class BasketWrapper {
        public ShoppingBasket basket;
        public List<BaseMenuItem> menu;
        public Restaurant restaurant;
        public long loadedAt;
    }

    /* ------------------------------------------ */
    /* PUBLIC ACTIONS (alter basket publisher)    */
    /* ------------------------------------------ */

    /**
     * Publish to basketPublisher with cached basket data.
     */
    public void requestUpdate() {
        // Pushes the same cache object again, so subscribers re-read whatever fields changed since
        // the last publish.
        basketPublisher.onNext(cache);
    }


    /**
     * Add item to the basket.
     *
     * @return <tt>false</tt> if the shopping cart is from a different restaurant
     */
    public boolean addToBasket(MenuItem menuItem, int quantity, int selectedSize,
                               ArrayList<Integer> selectedOptions, String comment,
                               final BasketCallback cb) {
        // The request carries only the new item; the server merges it into the basket named by the
        // id.
        final BasketItem item = new BasketItem(menuItem.itemId, selectedSize, quantity,
                BasketItem.BasketItemOption.fromIntegerArray(selectedOptions), comment);

        ShoppingBasketRequest basketRequest = new ShoppingBasketRequest(menuItem.restaurantId,
                Arrays.asList(item));

        // With no basket, or an empty one, a new basket is created for this item's restaurant.
        // This also lets an empty basket switch restaurants.
        if (cache.basket == null || cache.basket.items == null || cache.basket.items.size() == 0) {
            api.createShoppingBasket(basketRequest, new Callback<ShoppingBasket>() {
                @Override
                public void success(ShoppingBasket basket, Response response) {
                    setBasketCache(basket);
                    cb.success();

                    requestUpdate();
                }

                @Override
                public void failure(RetrofitError error) {
                    // missingBasket tells the caller whether a basket exists at all, for example
                    // when the first create failed.
                    cb.failure(error, cache.basket == null);
                }
            });

        } else if (cache.basket.restaurantId == menuItem.restaurantId) {
            // Same restaurant: the item is added to the existing basket by its id.
            api.updateShoppingBasket(cache.basket.basketId, basketRequest,
                new Callback<ShoppingBasket>() {
                    @Override
                    public void success(ShoppingBasket basket, Response response) {
                        setBasketCache(basket);
                        cb.success();

                        requestUpdate();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        cb.failure(error, cache.basket == null);
                    }
                });
        } else
            return false;

        // true means a request was sent, not that it succeeded; the outcome arrives through cb.
        // false means nothing was sent because the basket belongs to another restaurant.
        return true;
    }

    /**
     * Update a basket item.
     */
    public void updateBasketItem(int basketItemId, MenuItem item, int quantity,
                                 int chosenSize,
                                 ArrayList<Integer> chosenOptions, String comment,

                                 final BasketCallback cb) {
        BasketItem basketItem = new BasketItem(item.itemId, chosenSize, quantity,
                BasketItem.BasketItemOption.fromIntegerArray(chosenOptions), comment);

        // Expects a cached basket; the item is replaced by its basket item id.
        api.updateShoppingBasketItem(cache.basket.basketId, basketItemId, basketItem,
                new Callback<ShoppingBasket>() {
            @Override
            public void success(ShoppingBasket basket, Response response) {
                setBasketCache(basket);
                cb.success();

                requestUpdate();
            }

            @Override
            public void failure(RetrofitError error) {
                cb.failure(error, cache.basket == null);
            }
        });
    }

    /**
     * Remove an item from the basket.
     */
    public void removeBasketItem(final BasketScreen.Presenter basketPresenter, int basketItemId, final BasketCallback cb) {
        // On success the presenter is updated after the cache is published, so the old price is
        // set from the returned basket before the order price is recalculated.
        api.deleteShoppingBasketItem(cache.basket.basketId, basketItemId,
                new Callback<ShoppingBasket>() {
            @Override
            public void success(ShoppingBasket basket, Response response) {
                setBasketCache(basket);
                cb.success();

                requestUpdate();

                basketPresenter.setOldPrice(basket);
                basketPresenter.updateOrderPrice();
            }

            @Override
            public void failure(RetrofitError error) {
                cb.failure(error, cache.basket == null);
            }
        });
    }

    /**
     * Submit the order.
     */
    public void submit(NotificationUser user, OrderAddress orderAddress,
                       final OrderCallback cb, String code) {
        // The service type is sent as "delivery" or "pickup". The payment method is
        // whatever was last set in memory and is null if never set.
        OrderService orderService = new OrderService(
                isDeliverySelected() ? OrderService.TYPE_DELIVERY : OrderService.TYPE_PICKUP,
                getPaymentMethod(),
                getSelectedLocationId(),
                orderAddress);

        // The discount is attached only when a code is given; a null code sends no Discount.
        OrderCreateRequest orderRequest = new OrderCreateRequest(cache.basket.basketId,
                orderService,
                user, code != null ? new Discount(code) : null);

        api.createOrder(orderRequest, new Callback<Order>() {
            @Override
            public void success(Order order, Response response) {
                // After a successful order the same items are put into a fresh basket on the
                // server. The order keeps the old basket.
                recreateBasket();
                cb.success(order);
            }

            @Override
            public void failure(RetrofitError error) {
                final Response r = error.getResponse();

                // The failure and the current basket are both logged to Crashlytics before the
                // error body is inspected.
                Crashlytics.logException(error);
                Crashlytics.log(cache.basket.toString());

                try {
                    if (r != null && r.getBody() != null) {
                        // Reads the raw body bytes. If the JSON has an "error" key, its
                        // "description" is shown on the main activity. Any parse or cast failure
                        // is logged and does not stop the steps below.
                        String response = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                        org.json.JSONObject jsonResponse = new org.json.JSONObject(response);
                        if (jsonResponse.has("error")) { // check for specific error data
                            Toaster.showError(FacebookCallbackManager.getMainActivityReference(), jsonResponse.getString("description"));
                        }
                    }
                } catch (Exception e){ Crashlytics.logException(e); e.printStackTrace(); }
                // A failure carrying HTTP 200 is handled like a success for the basket, which is
                // recreated, while the caller is still told it failed.
                if (r != null && r.getStatus() == 200) {
                    recreateBasket();
                }
                // The callback always comes last, after any toast and basket recreation.
                cb.failure(error);
            }
        });
    }

    /**
     * Confirm the order.
     */
    public void confirm(int orderId, final OrderCallback cb) {
        // Only a confirmed order is tracked. The server's order id is stored before the basket is
        // deleted, and success passes no Order.
        api.confirmOrder(orderId, new Callback<OrderStatus>() {
            @Override
            public void success(OrderStatus order, Response response) {
                // add order to cache
                addOrderId(order.orderId);

                // remove basket
                clearBasket();

                cb.success(null);
            }

            @Override
            public void failure(RetrofitError error) {
                cb.failure(error);
            }
        });
    }

    /**
     * Add order to shared pref.
     */
    public void addOrderId(int id) {
        // The id is written to preferences at once, so a crash right after confirm still keeps the
        // order tracked.
        cache.orderIds.add(id);
        orderCache.set(gson.toJson(cache.orderIds, new TypeToken<List<Integer>>(){}.getType()));
    }

    /**
     * Remove order ID from cache.
     */
    public void removeOrderId(int id) {
        // Passing an int boxes it into an Integer, so remove deletes that id from the set; an id
        // not present leaves the set unchanged.
        cache.orderIds.remove(id);
        orderCache.set(gson.toJson(cache.orderIds, new TypeToken<List<Integer>>(){}.getType()));
    }

    public void setSelectedService(boolean isDeliverySelected) {
        this.isDeliverySelected.set(isDeliverySelected);
    }

    public void setSelectedLocationId(int selectedLocationId) {
        this.selectedLocationId.set(selectedLocationId);
    }

    /**
     * -1 when no location has been chosen.
     */
    public int getSelectedLocationId() {
        return selectedLocationId.get();
    }

    public boolean isDeliverySelected() {
        return isDeliverySelected.get();
    }

    /**
     * Remove basket.
     */
    public void clearBasket() {
        // reset preference cache
        basketCache.remove();
        // With no timestamp, a basket cached later counts as expired until it is stored again.
        basketUpdatedAt.remove();

        // reset in memory cache
        if (cache.basket != null) {
            // The server basket is deleted only when one is cached; the response is ignored. The
            // local copy is dropped without waiting for the delete.
            api.deleteShoppingBasket(cache.basket.basketId, new EmptyCallback<VoidResponse>() {});
            cache.basket = null;
        }

        requestUpdate();
    }

    /**
     * Creates a new basket with the items of the current one.
     * Failures of this request are ignored.
     */
    private void recreateBasket() {
        // Expects a cached basket. The new basket reuses the current restaurant and item list as
        // they are.
        ShoppingBasketRequest basketRequest = new ShoppingBasketRequest(
            cache.basket.restaurantId, cache.basket.items
        );

        api.createShoppingBasket(basketRequest, new Callback<ShoppingBasket>() {
            @Override
            public void success(ShoppingBasket basket, Response response) {
                setBasketCache(basket);
                requestUpdate();
            }

            @Override
            public void failure(RetrofitError retrofitError) {}
        });
    }

    /**
     * Store the basket in shared pref and in memory, and remember when it was updated.
     */
    private void setBasketCache(ShoppingBasket basket) {
        // Persists first and then swaps the in-memory basket. This method does not publish;
        // callers follow it with requestUpdate when subscribers must see the change.
        basketCache.set(gson.toJson(basket, ShoppingBasket.class));
        basketUpdatedAt.set(System.currentTimeMillis());

        cache.basket = basket;
    }

    /**
     * Removes completed orders, and errored orders whose error is older than {@link #ORDER_ALERT_DURATION}.
     */
    private void removeOrderIfExpired(int orderId, Order.OrderState state) {
        // completed states should be removed immediately
        if (state.isCompleted())
            removeOrderId(orderId);

        // error states should only be removed if the error is old
        if (state.isError()) {
            // The list is sorted so that the binary search that follows can look up this order's
            // error entry by its id.
            Collections.sort(cache.orderTimestamps);
            // A negative index means no error time has been recorded yet. checkOrdersForErrors
            // records it, so an order is never removed on the check that first sees its error.
            int index = Collections.binarySearch(cache.orderTimestamps, orderId);

            if (index >= 0) { // the order exists
                // For example, an error first recorded at t=0 is kept at t=59 min and removed on
                // the first check after t=60 min, along with its timestamp entry.
                if (System.currentTimeMillis() - cache.orderTimestamps.get(index).created > ORDER_ALERT_DURATION) {
                    // clear the order
                    cache.orderTimestamps.remove(index);
                    removeOrderId(orderId);
                }
            }
        }
    }

    /**
     * Check orders and set value in shared pref of whether any are returning error.
     */
    private void checkOrdersForErrors(List<OrderStatus> orders) {
        // Stays false unless a tracked order is in error, so an empty list clears the flag.
        boolean result = false;

        for (OrderStatus order : orders) {
            // Orders removed earlier in this check, by removeOrderIfExpired, no longer count and
            // get no timestamp.
            if (order.status.isError() && cache.orderIds.contains(order.orderId)) {
                result = true;

                // set timestamp if it's not already set
                final OrderTimestamp timestamp = new OrderTimestamp(order.orderId, System.currentTimeMillis());
                // An entry is added only when the list holds no equal one; it holds the time this
                // check first saw the error.
                if (!cache.orderTimestamps.contains(timestamp))
                    cache.orderTimestamps.add(timestamp);
            }
        }

        cache.orderHasError = result;

        // The timestamp list and the flag are persisted on every check. The cache is not
        // republished here, so subscribers see the new flag on the next requestUpdate.
        orderTimestampCache.set(gson.toJson(cache.orderTimestamps, new TypeToken<List<OrderTimestamp>>(){}.getType()));
        orderHasError.set(result);
    }

    /**
     * Check orders and set value in shared pref of whether any are returning error.
     */
    private void checkOrdersForErrors(ArrayList<Order> orders) {
        // we really just want the status
        List<OrderStatus> statuses = new ArrayList<>();
        // Keeps only the id and state of each order, which is all the error check reads.
        for (Order order : orders)
            statuses.add(new OrderStatus(order.orderId, order.state));

        checkOrdersForErrors(statuses);
    }

    /**
     * Determine whether the basket in memory can be used or fetch from API.
     */
    private boolean isBasketCacheExpired() {
        // Measured from the last setBasketCache; for example, 10 001 ms after it the basket counts
        // as expired and is fetched again.
        return System.currentTimeMillis() - basketUpdatedAt.get() > BASKET_REFRESH_DURATION;
    }

    /**
     * Get payment method.
     */
    public String getPaymentMethod() {
        // Null until setSelectedPaymentType is called; submit sends this value as it is.
        return paymentType;
    }

    public void setSelectedPaymentType(String type) {
        this.paymentType = type;
    }


    /* CALLBACKS */

    public interface OrderCallback {
        void success(Order order);
        void failure(RetrofitError error);
    }

    /**
     * missingBasket is true when no basket is cached at the time of the failure.
     */
    public interface BasketCallback {
        void success();
        void failure(RetrofitError error, boolean missingBasket);
    }

    /**
     * Gives an empty success so a caller can react to failures alone.
     */
    public static abstract class BasketErrorCallback implements BasketCallback {
        public void success() {}
    }

    /**
     * in-memory cache
     */
    public static class BasketCache {
        /**
         * Null when there is no basket or the restored one had expired.
         */
        public ShoppingBasket basket;
        /**
         * Ids of confirmed orders that are still tracked; mirrors orderCache.
         */
        public Set<Integer> orderIds = new HashSet<>();
        /**
         * Error timestamps keyed by order id, sorted in place before each lookup.
         */
        public List<OrderTimestamp> orderTimestamps = new ArrayList<>();
        /**
         * True when the last check found any tracked order in error.
         */
        public boolean orderHasError;
    }
}
