/*
 * Defines the screen that lists a user's orders. The screen carries the order list into a
 * per-screen module that offers it, together with saved view state, to the Presenter. The
 * Presenter shows those orders when it loads, fetches them again from BasketService once they are
 * more than a minute old, and cancels that fetch when its view is dropped. It also sets up the
 * action bar and drawer for this screen and sends back navigation to Flow once.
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
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.data.rx.EndlessObserver;
import co.solderel.android.foodout.ui.views.MyOrdersView;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Four animator resources for this screen's transitions, two slides and two empty ones, passed to
 * TransitionScreen through this annotation.
 */
@Transition({
        R.animator.slide_in_bot,
        R.animator.empty,

        R.animator.empty,
        R.animator.slide_out_bot,
})
@Layout(R.layout.my_orders)
public class MyOrdersScreen extends TransitionScreen implements Trackable {
    private final List<Order> orders;

    public MyOrdersScreen(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    public String getMortarScopeName() {
        // The scope name is the class name alone, so every MyOrdersScreen instance maps to the
        // same scope name whatever orders it holds.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module is built on each call, wrapping this screen's order list and the view state
        // from TransitionScreen, so the Presenter receives that same list instance.
        return new Module(orders, getViewState());
    }

    @Override
    public String getTrackerScreenName() {
        return "my_orders";
    }

    // addsTo places this module on top of CorePresenter's graph, which is where the Presenter's
    // other dependencies, such as BasketService and the MainScope Flow, come from.
    @dagger.Module(
            library = true,
            injects = MyOrdersView.class,
            addsTo = CorePresenter.Module.class
    )
    public static class Module {
        private final List<Order> orders;
        private final SparseArray<Parcelable> viewState;

        public Module(List<Order> orders, SparseArray<Parcelable> viewState) {
            this.orders = orders;
            this.viewState = viewState;
        }

        @Provides List<Order> provideOrders() {
            return orders;
        }

        @Provides SparseArray<Parcelable> provideViewState() { return viewState; }
    }

    public static class Presenter extends BetterViewPresenter<MyOrdersView> {
        /**
         * Equals 60000 ms; reload refetches orders only once the time since the last bind exceeds
         * this.
         */
        private static final long ORDER_EXPIRATION = TimeUnit.MINUTES.toMillis(1);

        private final List<Order> orders;
        private final BasketService basketService;
        private final ActionBarPresenter actionBar;
        private final CurrencyParser currencyParser;
        private final Flow flow;
        private final DrawerPresenter drawer;

        private long lastUpdated;
        /**
         * Set once by goBack and never cleared within this class, so it limits this presenter
         * instance to a single back navigation.
         */
        private final AtomicBoolean transitioning = new AtomicBoolean(false);
        private Subscription updateSubscription;

        @Inject Presenter(
                List<Order> orders,
                BasketService basketService,
                ActionBarPresenter actionBar,
                CurrencyParser currencyParser,
                @MainScope Flow flow,
                DrawerPresenter drawer,
                SparseArray<Parcelable> viewState
        ) {
            // The view state goes to BetterViewPresenter, which uses it for restoring the view.
            super(viewState);
            this.orders = orders;
            this.basketService = basketService;
            this.actionBar = actionBar;
            this.currencyParser = currencyParser;
            this.flow = flow;
            this.drawer = drawer;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Each load rebinds the view, so coming back to the screen shows the current list and
            // may start a refetch.
            reload();
        }

        public void reload() {
            // If the last update was more than a minute ago, then
            // update our orders again.
            if ((lastUpdated != 0) && ((System.currentTimeMillis() - lastUpdated) > ORDER_EXPIRATION)) {
                updateSubscription = basketService.getOrders().subscribe(new EndlessObserver<List<Order>>() {
                    @Override public void onNext(List<Order> orders) {
                        if (getView() != null) {
                            getView().bindTo(orders, currencyParser);
                        }
                        // The shared list is changed in place rather than replaced, because the
                        // same instance is held by the screen and its module.
                        Presenter.this.orders.clear();
                        Presenter.this.orders.addAll(orders);

                        lastUpdated = System.currentTimeMillis();
                    }
                });
            }

            // Runs whether or not a fetch started, so the view first shows the cached list and is
            // bound again in onNext when fresh orders arrive.
            getView().bindTo(orders, currencyParser);

            lastUpdated = System.currentTimeMillis();
        }

        @Override
        public void dropView(MyOrdersView view) {
            // Only a reload that started a fetch assigns the subscription, so it can be null here.
            // Unsubscribing stops a late onNext from updating the list after the view is gone.
            if (updateSubscription != null) {
                updateSubscription.unsubscribe();
            }

            super.dropView(view);
        }

        public void initActionBar(View customView) {
            actionBar.fadeBackground(true, true);
            // Sets an empty title with both boolean options off and a null last argument, leaving
            // the custom view as the bar's content. The drawer is then locked closed for this
            // screen.
            actionBar.setConfig(new ActionBarPresenter.Config(false, false, "", null));
            actionBar.setCustomView(customView);
            drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
        }

        public void goBack() {
            // getAndSet returns the old value, so only the first call sees false and navigates.
            // Repeated taps during the transition do nothing.
            if (!transitioning.getAndSet(true)) {
                flow.goBack();
            }
        }
    }
}
