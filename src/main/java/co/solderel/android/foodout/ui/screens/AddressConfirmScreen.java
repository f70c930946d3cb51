/*
 * Screen where the user confirms a delivery address for a given restaurant. The screen holds the
 * restaurant and hands it to a per-screen module, so the presenter and view receive it from the
 * graph. On load, the presenter sets up an action bar with a Confirm action, locks the drawer, and
 * fills the view from the saved address. Confirming runs two chained API calls: it resolves the
 * typed address, then fetches the restaurant again for that address. If the restaurant delivers
 * there, the address is stored in LocationHelper and the screen goes back; otherwise an alert is
 * shown. An atomic transitioning flag keeps navigation and submissions from overlapping.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ActionBar;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Address;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.views.AddressConfirmView;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action0;

@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.address_confirm)
public class AddressConfirmScreen extends TransitionScreen implements Trackable {

    // This restaurant is the screen's only state; it reaches the presenter through the module
    // returned by getDaggerModule.
    private final Restaurant restaurant;

    public AddressConfirmScreen(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    @Override
    public String getTrackerScreenName() {
        return "address_confirm";
    }

    @Override
    public String getMortarScopeName() {
        // The name is the same for every instance, whatever restaurant it holds.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module wrapping this screen's restaurant is built on each call.
        return new Module(restaurant);
    }

    @Singleton
    public static class Presenter extends ViewPresenter<AddressConfirmView> {

        /**
         * Claimed with getAndSet(true) so that check and claim happen in one step; a second tap
         * while it is true does nothing. The save callbacks set it back to false.
         */
        private final AtomicBoolean transitioning = new AtomicBoolean(false);

        private final Restaurant restaurant;
        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;
        private final LocationHelper locationHelper;
        private final Supplies supplies;
        private final Flow flow;
        private final FoodOutApi api;
        private final BasketService basketService;

        @Inject
        Presenter(Restaurant restaurant, ActionBarPresenter actionBar, DrawerPresenter drawer, LocationHelper locationHelper, @ActionBar Supplies supplies, @MainScope Flow flow, FoodOutApi api, BasketService basketService) {
            this.restaurant = restaurant;
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.locationHelper = locationHelper;
            this.supplies = supplies;
            this.flow = flow;
            this.api = api;
            this.basketService = basketService;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            initActionBar();
            getView().setSavedAddress(locationHelper);
        }

        private void initActionBar() {
            final ActionBarPresenter.MenuAction confirmAction = new ActionBarPresenter.MenuAction(R.string.confirm_action, 0, MenuItem.SHOW_AS_ACTION_ALWAYS, new Action0() {
                @Override
                public void call() {
                    save();
                }
            });
            actionBar.setConfig(new ActionBarPresenter.Config(true, true, supplies.actionBarTitle(), Arrays.asList(confirmAction)));
            // The drawer is locked closed, so it cannot be opened on this screen.
            drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
        }

        public void goToLocationPicker() {
            // Only the first caller that finds the flag false navigates; later calls are ignored.
            if (!transitioning.getAndSet(true)) {
                basketService.setSelectedService(false);
                Backstack.Builder builder = flow.getBackstack().buildUpon();
                // Popping this screen before pushing makes the picker replace it; for example,
                // [Menu, AddressConfirm] becomes [Menu, LocationPicker].
                builder.pop();
                Backstack newBackstack = builder.push(new LocationPickerScreen(restaurant)).build();
                flow.forward(newBackstack);
            }
        }

        public void save() {
            final AddressConfirmView view = getView();
            // Short-circuit order matters: with no view or failed validation, the flag is never
            // claimed, so invalid input does not block later attempts.
            if (view != null && view.validateAndSubmit() && !transitioning.getAndSet(true)) {
                view.showProgress(true);

                api.searchAddress(view.getStreetName(), view.getHouseNumber(), view.getCity(), new Callback<Address>() {
                    @Override
                    public void success(final Address address, Response response) {
                        // Only street and house number go into the formatted string; the two empty
                        // strings leave the other parts blank, and the city is sent as a separate
                        // argument.
                        String formattedAddress = LocationHelper.formatAddress(address.street, address.houseNumber, "", "");
                        // The restaurant is fetched again for the resolved address, and its
                        // services.delivery field decides the outcome.
                        api.getRestaurant(restaurant.restaurantId, formattedAddress, address.city, new Callback<Restaurant>() {
                            @Override
                            public void success(Restaurant r, Response response) {
                                // The flag is cleared before the view check, so it resets even if
                                // the view has already detached.
                                transitioning.set(false);

                                if (getView() != null) {
                                    if (!r.services.delivery) {
                                        getView().showLocationAlert();
                                    } else {
                                        // The apartment number comes from the view because the
                                        // resolved Address supplies only street, house number and
                                        // city.
                                        storeAddressAndClose(address.street, address.houseNumber, getView().getApartmentNumber(), address.city);
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Callbacks can arrive after the view has detached, so every view
                                // access checks for null first.
                                if (getView() != null) {
                                    getView().showProgress(false);
                                }

                                transitioning.set(false);
                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getView() != null) {
                            getView().showProgress(false);
                        }

                        // Clearing the flag on failure allows the user to try again.
                        transitioning.set(false);
                    }
                });
            }
        }

        private void storeAddressAndClose(String street, String houseNo, String apartmentNo, String city) {
            if (getView() != null) {
                getView().showProgress(false);
            }

            // The four address fields are written before goBack, so the values are in place when
            // this screen leaves the backstack.
            locationHelper.streetName.set(street);
            locationHelper.houseNo.set(houseNo);
            locationHelper.apartmentNo.set(apartmentNo);
            locationHelper.city.set(city);

            flow.goBack();
        }
    }

    // addsTo lets this module use the parent graph's bindings, such as Context; library=true
    // allows its providers to go unused.
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = AddressConfirmView.class,
            library = true
    )
    public static class Module {
        private final Restaurant restaurant;

        public Module(Restaurant restaurant) {
            this.restaurant = restaurant;
        }

        @Provides
        @ActionBar
        Supplies provideSupplies(final Context context) {
            return new Supplies() {
                @Override
                public String actionBarTitle() {
                    return context.getString(R.string.address_confirm_title);
                }
            };
        }

        @Provides
        Restaurant provideRestaurant() {
            // Returns the same instance the screen was constructed with.
            return restaurant;
        }
    }

    // Gives the presenter its action-bar title through an injected binding, so the presenter does
    // not need a Context.
    protected interface Supplies {
        String actionBarTitle();
    }
}
