/*
 * Defines the discounts screen: a Flow screen carrying its own view-state array, a Dagger module
 * that hands that array and an action-bar title to the view graph, and a singleton presenter. On
 * load the presenter configures the action bar and drawer, binds an empty discount list, starts
 * loading discounts for the current language and city, and then restores saved view state. Tapping
 * a discount fetches its restaurant and opens RestaurantScreen unless the basket or orders screen
 * is on top. A shared flag lets callers mark transitions as started and ended.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.SparseArray;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ActionBar;
import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionFlowScreen;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.Session;
import co.solderel.android.foodout.data.api.services.DiscountService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Discount;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.views.DiscountListView;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@Transition({ R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty })
@Layout(R.layout.discount_view)
public class DiscountScreen extends TransitionFlowScreen implements Trackable {

    @Override
    public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // The module receives this screen's view-state array, so the presenter restores the state
        // saved for this screen instance.
        return new Module(getViewState());
    }

    @Override
    public String getTrackerScreenName() {
        // Fixed name reported to screen tracking.
        return "discounts";
    }

    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = {
                    DiscountListView.class
            },
            library = true)
    public static class Module {

        private final SparseArray<Parcelable> viewState;

        public Module(SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides
        @ActionBar
        Supplies provideSupplies(final Context context) {
            // The title is read from resources on each call, so it follows the Context's current
            // locale.
            return new Supplies() {
                @Override
                public String actionBarTitle() {
                    return context.getString(R.string.discount);
                }
            };
        }

    }

    @Singleton
    public static class Presenter extends BetterViewPresenter<DiscountListView> {

        private final Flow flow;
        private final FoodOutApi api;
        private final Session session;
        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;
        private final BasketPresenter basketControls;
        private final Supplies supplies;
        private final LocationHelper locationHelper;
        private final AtomicBoolean transitioning = new AtomicBoolean(false);

        @Inject
        Presenter(@MainScope final Flow flow,
                  final FoodOutApi api,
                  final Session session,
                  final ActionBarPresenter actionBar,
                  final DrawerPresenter drawer,
                  final BasketPresenter basketControls,
                  final LocationHelper locationHelper,
                  @ActionBar final Supplies supplies,
                  final SparseArray<Parcelable> viewState) {
            super(viewState);

            this.flow = flow;
            this.api = api;
            this.session = session;
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.basketControls = basketControls;
            this.supplies = supplies;
            this.locationHelper = locationHelper;
        }

        @Override
        public void onLoad(final Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            initActionBar();
            // An empty list is bound before refreshList, which passes getView().getAdapter() on to
            // DiscountService.
            getView().bindTo(getView().getContext(), new ArrayList<Discount>());

            refreshList(false);
            // View state is restored after the list setup above.
            restoreViewState();
        }

        public void goToRestaurant(final int position) {
            Object lastScreen = flow.getBackstack().current().getScreen();
            // Taps are ignored while the basket or orders screen is on top of the backstack.
            if (!(lastScreen instanceof BasketScreen) && !(lastScreen instanceof MyOrdersScreen)) {
                final Discount discount = (Discount) getView().getAdapter().getItem(position);
                // The restaurant is looked up by the discount's place value, and RestaurantScreen
                // is pushed only on success.
                api.getRestaurant(discount.getPlace(), new Callback<Restaurant>() {
                    @Override
                    public void success(Restaurant restaurantRes, Response response) {
                        flow.goTo(new RestaurantScreen(restaurantRes, true));
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
            }
        }



        @Override
        public void onReload() {
            super.onReload();
            if (getView() != null) {
                // The list is shown again after a 400 ms delay; getView is checked again inside
                // because the view may be dropped before the delay ends.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().setListVisibility(true);
                        }
                    }
                }, 400);
                basketControls.hideBasket();
            }
        }

        private void initActionBar() {
            actionBar.setConfig(new ActionBarPresenter.Config(
                    true,
                    true,
                    supplies.actionBarTitle(),
                    null));

            // The drawer is enabled and unlocked so it can be swiped open on this screen.
            drawer.setConfig(new DrawerPresenter.Config(true, DrawerLayout.LOCK_MODE_UNLOCKED));
        }

        public void setTransitionEnded() {
            transitioning.set(false);
        }

        /**
         * Returns the previous value, so a caller should proceed only on false; a second start
         * before setTransitionEnded gets true.
         */
        public boolean setTransitionStarted() {
            return transitioning.getAndSet(true);
        }

        public void onChildScreenDestroyed() {
            // Reapplies this screen's action bar and drawer configuration when a child screen goes
            // away.
            initActionBar();
        }

        public void refreshList(boolean wasPulled) {
            String url = DiscountService.DISCOUNTS_URL;
            // The Latvian language code selects the alternate base URL; otherwise the default URL
            // is kept.
            if (Locale.getDefault().getLanguage().equals("lv")) {
                url = DiscountService.DISCOUNTS_URL_LV;
            }
            Log.e("locationHelper", "" + locationHelper.city.get());
            // The current city value is appended to the chosen URL, and the pull flag, view and
            // adapter let DiscountService fill the list.
            DiscountService.getDiscounts(wasPulled, getView(), getView().getAdapter(), url + locationHelper.city.get());
        }
    }

    // Supplies the action-bar title; the module builds it from a Context.
    protected interface Supplies {
        String actionBarTitle();
    }
}
