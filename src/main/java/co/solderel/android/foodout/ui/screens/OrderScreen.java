/*
 * Defines the order-confirmation screen. The screen object carries an Order and a Restaurant and
 * hands them, with its saved view state, to a Dagger module that supplies them to a presenter
 * driving OrderView. On load the presenter sets the action bar, locks the drawer closed, binds the
 * order to the view and logs an "open" analytics event. confirm() asks BasketService to confirm
 * the order. On success it sets the JustOrdered preference, resets Flow to one backstack screen,
 * and sends a confirm event and an ecommerce purchase hit; on failure it only tells the view.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ActionBar;
import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.JustOrdered;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.data.models.Price;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.prefs.BooleanPreference;
import co.solderel.android.foodout.ui.views.OrderView;
import co.solderel.android.foodout.util.Lists;
import co.solderel.android.foodout.util.Num;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Restaurant order MVP screen.
 */
@Layout(R.layout.order)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class OrderScreen extends TransitionScreen implements Trackable {

    // Kept so that getDaggerModule can build a new module whenever it is called.
    private final Order order;
    private final Restaurant restaurant;

    public OrderScreen(final Order order, final Restaurant restaurant) {
        this.order = order;
        this.restaurant = restaurant;
    }

    @Override
    public String getMortarScopeName() {
        // The name depends only on the class, so every OrderScreen, whatever its order, gets the
        // same scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // The screen's view state goes into the module, which provides it to the presenter's base
        // class.
        return new Module(order, restaurant, getViewState());
    }

    @Override
    public String getTrackerScreenName() {
        return "order";
    }

    // addsTo makes this graph extend the core graph, which must provide Context, BasketService,
    // Flow and the presenter's other dependencies, because none of them are provided here.
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = OrderView.class,
            library = true
    )
    public static class Module {

        private final Order order;
        private final Restaurant restaurant;
        private final SparseArray<Parcelable> viewState;

        public Module(final Order order, final Restaurant restaurant,
                      final SparseArray<Parcelable> viewState) {
            this.order = order;
            this.restaurant = restaurant;
            this.viewState = viewState;
        }

        @Provides
        Order provideOrder() {
            return order;
        }

        @Provides
        Restaurant provideRestaurant() {
            return restaurant;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides
        @ActionBar
        Supplies provideSupplies(final Context context) {
            // Reads the title from resources on each call rather than once.
            return new Supplies() {
                @Override
                public String actionBarTitle() {
                    return context.getString(R.string.basket_title);
                }
            };
        }
    }

    protected interface Supplies {
        String actionBarTitle();
    }

    public static class Presenter extends BetterViewPresenter<OrderView> {

        private final Order order;
        private final Restaurant restaurant;
        private final BasketService basketService;
        private final Flow flow;
        private final BooleanPreference justOrdered;
        private final ActionBarPresenter actionBar;
        public final CurrencyParser currencyParser;
        private final DrawerPresenter drawer;
        private final Supplies supplies;
        private final Tracker tracker;

        @Inject
        Presenter(final Order order, final Restaurant restaurant,
                  final BasketService basketService, @MainScope final Flow flow,
                  @JustOrdered final BooleanPreference justOrdered,
                  final ActionBarPresenter actionBar,
                  final CurrencyParser currencyParser,
                  final DrawerPresenter drawer,
                  final Supplies supplies,
                  final SparseArray<Parcelable> viewState,
                  final Tracker tracker) {
            // The view state goes only to the base class and is not stored here.
            super(viewState);
            this.order = order;
            this.restaurant = restaurant;
            this.basketService = basketService;
            this.flow = flow;
            this.justOrdered = justOrdered;
            this.actionBar = actionBar;
            this.currencyParser = currencyParser;
            this.drawer = drawer;
            this.supplies = supplies;
            this.tracker = tracker;
        }

        @Override
        public void onLoad(final Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            initActionBar();
            getView().bindTo(order, restaurant, currencyParser);
            // true sends the "open" action with a value of 0.
            track(true);
        }

        private void initActionBar() {
            actionBar.setConfig(new ActionBarPresenter.Config(true, true, supplies.actionBarTitle(), null));
            // Locked closed, so the drawer cannot be opened on this screen.
            drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
        }

        public Order getOrder() {
            return order;
        }

        public Price getDeliveryPrice() {
            // The delivery price comes from the restaurant's options, not from the order.
            return restaurant.deliveryOptions.price;
        }

        public void confirm() {
            basketService.confirm(order.orderId, new BasketService.OrderCallback() {
                @Override
                public void success(final Order order) {
                    // The view may have been dropped while the request was in flight, yet
                    // navigation and tracking below still run.
                    if (getView() != null) {
                        getView().success();
                    }
                    // Copies the backstack to read its last entry by the iterator's order; an
                    // empty backstack would make get(-1) throw.
                    final List<Backstack.Entry> items = Lists.newArrayList(flow.getBackstack().iterator());
                    final Object newItem = items.get(items.size() - 1).getScreen();
                    // Set before the reset, so a screen that the reset brings up finds the flag
                    // already true.
                    justOrdered.set(true);
                    flow.resetTo(newItem);
                    // The callback's order parameter shadows the field, but track and
                    // trackProducts read the field, so analytics report the order held since load,
                    // not the one the service returned.
                    track(false);
                    trackProducts();
                }

                @Override
                public void failure(final RetrofitError error) {
                    if (getView() != null) {
                        getView().error();
                    }
                }
            });
        }

        public Flow getFlow() {
            return flow;
        }

        private void trackProducts() {
            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

            for (final Order.OrderItem item : order.details.items) {
                final Product product = new Product()
                        .setId("FO-P" + item.title.hashCode())
                        .setName(item.title)
                        .setPrice(Num.intToFloat(item.price.amount))
                        .setQuantity(item.count);

                builder.addProduct(product);
            }

            // The order id as text identifies the transaction.
            String transactionId = String.valueOf(order.orderId);
            final ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                    .setTransactionId(transactionId)
                    .setTransactionRevenue(Num.intToFloat(order.totalPrice.amount))
                    .setTransactionAffiliation(order.details.restaurantTitle);

            // Shipping is set only for delivery orders; other orders carry no shipping value.
            if (order.service.isDelivery()) {
                productAction.setTransactionShipping(Num.intToFloat(order.service.price.amount));
            }

            builder.setProductAction(productAction);

            // Screen name and currency set on the tracker stay for later hits sent through the
            // same tracker, not just this one.
            tracker.setScreenName("purchased_items");
            tracker.set("&cu", "EUR");
            tracker.send(builder.build());
        }

        private void track(boolean open) {
            // open sends action "open" with value 0; confirm sends "confirm" with the order total
            // amount.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("order")
                    .setAction(open ? "open" : "confirm")
                    .setLabel(restaurant.title)
                    .setValue(open ? 0L : order.totalPrice.amount)
                    .build());
        }
    }
}
