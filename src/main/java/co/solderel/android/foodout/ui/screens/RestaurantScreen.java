/*
 * Shows one restaurant with its menu and navigates from it to the restaurant details and to single
 * menu items. RestaurantScreen carries the restaurant, the delivery-tab flag and the active
 * category. getDaggerModule packs these with the screen's view state and child backstack into
 * Module, whose providers feed the Presenter. When the view loads, the Presenter binds any
 * complete restaurant it already has, then fetches fresh restaurant data and the menu separately,
 * pushing each to the view as it arrives. An atomic flag lets only one navigation start until
 * setTransitionComplete clears it, and a saved action bar alpha is restored in initActionBar.
 */
package co.solderel.android.foodout.ui.screens;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ChildScope;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionFlowScreen;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.ChildFlowOwner;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.MenuService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.rx.EndlessObserver;
import co.solderel.android.foodout.ui.views.RestaurantView;

import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;
import flow.Parcer;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.functions.Action0;

@Layout(R.layout.restaurant_view)
@Transition(
        value = {R.animator.slide_in_right, R.animator.slide_out_left,
                R.animator.slide_in_left, R.animator.slide_out_right})

public class RestaurantScreen extends TransitionFlowScreen implements Trackable {

    // This screen's own restaurant, read by getDaggerModule and getTrackerScreenName and saved
    // with the backstack.
    private Restaurant restaurant;

    private boolean fromDeliveryTab;
    private int activeCategoryId;

    // activeCategoryId is copied out of the restaurant here, so a null restaurant throws at once,
    // and later changes to the restaurant's field do not reach this screen.
    public RestaurantScreen(Restaurant restaurant, boolean fromDeliveryTab) {
        this.fromDeliveryTab = fromDeliveryTab;
        this.activeCategoryId = restaurant.activeCategoryId;
        this.restaurant = restaurant;
    }

    @Override
    public String getMortarScopeName() {
        // The scope name is the class name, so it is the same for every RestaurantScreen.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Arguments follow Module's constructor order; the view state and backstack are the ones
        // this screen object holds through TransitionFlowScreen.
        return new Module(restaurant, fromDeliveryTab, activeCategoryId, getViewState(), getBackstack());
    }

    @Override
    public String getTrackerScreenName() {
        // For example, a restaurant titled "Pizza" reports "entered restaurant - Pizza"; a null
        // title is appended as "null".
        return "entered restaurant - " + restaurant.title;
    }

    @Singleton
    public static class Presenter extends ChildFlowOwner<Blueprint, RestaurantView> {

        /**
         * Bundle key under which onSave writes the action bar alpha and onLoad reads it back.
         */
        private static final String ACTION_BAR_ALPHA = "action_bar_alpha";

        /**
         * False means no transition is running; only setTransitionStarted sets it and only
         * setTransitionComplete clears it.
         */
        private final AtomicBoolean transitioning = new AtomicBoolean(false);

        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;
        private final BasketPresenter basketPresenter;
        private final Flow flow;
        private final MenuService menuService;
        private final Picasso picasso;
        private final CurrencyParser currencyParser;
        private final boolean fromDeliveryTab;
        private final int activeCategoryId;
        private final Backstack backstack;
        private final LocationHelper locationHelper;

        private Subscription menuSubscription;
        private ActionBarPresenter.MenuAction infoAction;
        /**
         * Not final: it starts as the restaurant the screen was built with and is replaced by each
         * successful fetch, which later reads such as goToMenuItem then see.
         */
        private Restaurant restaurant;
        /**
         * -1 marks "nothing saved"; initActionBar chooses between restoring and fading on this
         * value.
         */
        private float savedActionBarAlpha;

        @Inject
        Presenter(final ActionBarPresenter actionBar, final DrawerPresenter drawer,
                  final BasketPresenter basketPresenter, @MainScope Flow flow,
                  MenuService menuService, Picasso picasso, CurrencyParser currencyParser,
                  Restaurant restaurant, boolean fromDeliveryTab, int activeCategoryId,
                  SparseArray<Parcelable> viewState,
                  Backstack backstack,
                  Parcer<Object> flowParcer, LocationHelper locationHelper,
                  Tracker tracker) {
            super(flowParcer, viewState, tracker);
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.basketPresenter = basketPresenter;
            this.flow = flow;
            this.menuService = menuService;
            this.picasso = picasso;
            this.currencyParser = currencyParser;
            this.restaurant = restaurant;
            this.fromDeliveryTab = fromDeliveryTab;
            this.activeCategoryId = activeCategoryId;
            this.backstack = backstack;
            this.locationHelper = locationHelper;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            // The backstack handed to the supertype is the screen's child backstack from the
            // module.
            super.onLoad(savedInstanceState, backstack);

            this.savedActionBarAlpha = savedInstanceState != null ? savedInstanceState.getFloat(ACTION_BAR_ALPHA, -1.f) : -1.f;
            // A restaurant without delivery options is treated as not yet complete, so the view
            // stays unbound until the fetch below succeeds.
            if(this.restaurant != null && this.restaurant.deliveryOptions != null) {
                getView().bindTo(this.restaurant, picasso, currencyParser, fromDeliveryTab);
            }
            // Null means the initial load: no spinner is shown and the menu request gets true for
            // its boolean.
            loadRestaurantData(null);
        }

        public void loadRestaurantData(final SwipeRefreshLayout refreshLayout) {
            // The spinner is switched on through post, so the change runs later on the view's
            // queue instead of inside this call; a layout already refreshing is left alone.
            if(refreshLayout != null && !refreshLayout.isRefreshing()) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }

            // Details and menu are fetched independently: this callback replaces the restaurant
            // and rebinds the view, while the spinner is stopped only by the menu path or by a
            // failure.
            menuService.getFoodoutApi().getRestaurant(restaurant.restaurantId,
                    locationHelper.getFormattedAddress(),
                    locationHelper.city.get(), new Callback<Restaurant>() {
                        @Override
                        public void success(Restaurant restaurant, Response response) {
                            Presenter.this.restaurant = restaurant;
                            // The view can be gone when the response returns, so it is checked
                            // before binding.
                            if(getView() != null) {
                                getView().bindTo(Presenter.this.restaurant, picasso, currencyParser, fromDeliveryTab);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if(refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    });

            // The boolean is true only on the initial load, when no refresh layout is given. A
            // pull's request replaces one still running.
            if (menuSubscription != null) menuSubscription.unsubscribe();
            menuSubscription = menuService.getMenu(restaurant.restaurantId, refreshLayout == null)
                    .subscribe(new EndlessObserver<MenuService.MenuWrapper>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            e.printStackTrace();
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onNext(final MenuService.MenuWrapper menuData) {
                            if(getView() != null) {
                                // With saved view state the menu is applied at once, otherwise
                                // after 400 ms; the view is checked again inside the runnable
                                // because it can be dropped during the wait.
                                getView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() != null) {
                                            // The last argument is true only when no view state
                                            // was saved, and restoreViewState runs after the items
                                            // are set so the saved state has content to apply to.
                                            getView().setMenuItems(activeCategoryId,
                                                    menuData,
                                                    !isViewStateSaved());
                                            restoreViewState();
                                        }
                                        if(refreshLayout != null) {
                                            refreshLayout.setRefreshing(false);
                                        }
                                    }
                                }, isViewStateSaved() ? 0 : 400);
                            }
                        }
                    });
        }

        @Override
        public void onSave(Bundle outState) {
            // Written into the same bundle the supertype saves to, so onLoad finds it next to the
            // presenter's own state.
            outState.putFloat(ACTION_BAR_ALPHA, actionBar.getAlpha());
            super.onSave(outState);
        }

        @Override
        public void onReload() {
            basketPresenter.showBasket();
        }

        @Override
        public void dropView(RestaurantView view) {
            // Relies on onLoad having started a load, since menuSubscription is only set there.
            // Unsubscribing stops further menu callbacks, and the popup is dismissed before the
            // supertype drops the view.
            menuSubscription.unsubscribe();
            view.dismissCategoryPopup();
            super.dropView(view);
        }

        @Override
        public void onExitScope() {
            // Resets the action bar to fully opaque and removes the view's callbacks on it, only
            // while a view is still attached.
            super.onExitScope();
            if(getView() != null) {
                actionBar.setAlpha(1);
                getView().removeActionBarCallbacks();
            }
        }

        public void initActionBar(final View customView, final boolean animate) {
            // Kept in a field so showActionBarIcon can fade its drawable; tapping it calls
            // goToRestaurantInfo.
            infoAction = new ActionBarPresenter.FadingMenuAction(R.string.restaurant_info,
                    R.drawable.ic_action_bar_info,
                    MenuItem.SHOW_AS_ACTION_ALWAYS, new Action0() {
                @Override
                public void call() {
                    goToRestaurantInfo();
                }
            });
            actionBar.setConfig(new ActionBarPresenter.Config(true, true, "",
                    Arrays.asList(infoAction)));
            // The drawer is locked closed while this screen is configured.
            drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
            actionBar.setCustomView(customView, true);
            // A restored alpha is applied as is; otherwise the background fades, animated only if
            // asked.
            if(savedActionBarAlpha != -1.f) {
                actionBar.setAlpha(savedActionBarAlpha);
            } else {
                actionBar.fadeBackground(animate, true);
            }
        }

        public void goToRestaurantInfo() {
            // Navigates only when the flag was clear, and through the child flow, so the details
            // open inside this screen's flow.
            if(!setTransitionStarted()) {
                getFlow().goTo(new RestaurantDetailsScreen());
            }
        }

        public void goToMenuItem(BaseMenuItem menuItem) {
            // Taps are ignored while the main flow shows the basket or orders screen. Because of
            // the short-circuit, the transition flag is only set once those checks pass.
            Object mainScreen = flow.getBackstack().current().getScreen();

            if(!(mainScreen instanceof BasketScreen) &&
                    !(mainScreen instanceof MyOrdersScreen) &&
                    !setTransitionStarted()) {
                // isWorking comes from the most recently fetched restaurant.
                flow.goTo(new ItemDetailsScreen(menuItem, restaurant.isWorking));
            }
        }

        /**
         * Leaves this screen in the main flow; the child flow only holds the details.
         */
        public void goBack() {
            flow.goBack();
        }

        public void setTransitionComplete(boolean showBasket) {
            if(showBasket) {
                basketPresenter.showBasket();
            }
            // Cleared after showing the basket, so a new navigation can only start after that
            // call.
            transitioning.set(false);
        }

        public boolean setTransitionStarted() {
            // Returns the previous value: the first call after a reset gets false and proceeds,
            // and any later call before setTransitionComplete gets true and backs off, with no
            // race between callers.
            return transitioning.getAndSet(true);
        }

        public boolean isTransitioning() {
            return transitioning.get();
        }

        public ActionBarPresenter getActionBarPresenter() {
            return actionBar;
        }

        public void showActionBarIcon(float alpha, boolean animate) {
            // initActionBar must have run first, since it sets infoAction.
            Drawable drawable = ((ActionBarPresenter.FadingMenuAction) infoAction).getDrawable();
            if(drawable != null) {
                // Maps alpha from 0..1 to 0..255 with truncation, e.g. 0.5 gives 127.
                drawable.setAlpha((int)(alpha * 255));
            }
        }

        public void setActionBarAlpha(float alpha) {
            actionBar.setAlpha(alpha);
        }
    }

    // addsTo places these bindings on top of the graph of CorePresenter.Module; library allows
    // providers nothing asks for.
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = {
                    RestaurantView.class
            },
            library = true
    )
    public static class Module {
        private final Restaurant restaurant;
        private final SparseArray<Parcelable> viewState;
        private final Backstack backstack;
        private final boolean fromDeliveryTab;
        private final int activeCategoryId;

        public Module(Restaurant restaurant, boolean fromDeliveryTab, int activeCategoryId,
                      SparseArray<Parcelable> viewState, Backstack backstack) {
            this.restaurant = restaurant;
            this.viewState = viewState;
            this.backstack = backstack;
            this.fromDeliveryTab = fromDeliveryTab;
            this.activeCategoryId = activeCategoryId;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides
        Restaurant provideRestaurant() {
            return restaurant;
        }

        @Provides
        int provideActiveCategoryId() {
            return activeCategoryId;
        }

        @Provides
        boolean provideFromDeliveryTab() {
            return fromDeliveryTab;
        }

        @Provides
        Backstack provideChildBackstack() {
            return backstack;
        }

        @Provides
        @ChildScope
        Flow provideChildFlow(Presenter presenter) {
            // The ChildScope Flow is the presenter's own child flow, so anything injected with it
            // navigates the same flow that goToRestaurantInfo uses.
            return presenter.getFlow();
        }
    }

}
