/*
 * A Flow screen listing restaurants, with a Dagger module for view state, backstack, action bar
 * strings, child Flow and address-hint preference, and a singleton Presenter driving
 * RestaurantListView. onLoad restores the keyword, builds action bar search and cuisine filter,
 * subscribes to the restaurant cache, and either registers Play services location callbacks or
 * shows the saved address. Search text, filter choices, cache emissions and location results end
 * in refreshList or pullRefreshList, which build a RestaurantQuery from keyword, cuisine ids,
 * address and last fix for the view's adapter. dropView undoes what onLoad set up.
 */
package co.solderel.android.foodout.ui.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.Toast;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ActionBar;
import co.solderel.android.foodout.core.ChildScope;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.FacebookCallbackManager;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionFlowScreen;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.CheckVersion;
import co.solderel.android.foodout.core.util.ChildFlowOwner;
import co.solderel.android.foodout.core.util.HasRated;
import co.solderel.android.foodout.core.util.JustOrdered;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.services.RestaurantListService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.location.PlayServicesCallbacks;
import co.solderel.android.foodout.data.models.Address;
import co.solderel.android.foodout.data.models.Filter;
import co.solderel.android.foodout.data.models.RatingsInfo;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.data.models.Version;
import co.solderel.android.foodout.data.models.VersionNumber;
import co.solderel.android.foodout.data.models.internal.FilterPopupData;
import co.solderel.android.foodout.data.models.internal.RestaurantQuery;
import co.solderel.android.foodout.data.prefs.BooleanPreference;
import co.solderel.android.foodout.data.rx.EndlessObserver;
import co.solderel.android.foodout.ui.adapters.RestaurantsAdapter;
import co.solderel.android.foodout.ui.util.AddressHintSeen;
import co.solderel.android.foodout.ui.util.SearchViewListener;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.RestaurantListView;
import co.solderel.android.foodout.util.Strings;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;
import flow.Parcer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;
import mortar.PopupPresenter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.functions.Action0;

@Layout(R.layout.restaurant_list_view)
@Transition({R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty})
public class RestaurantListScreen extends TransitionFlowScreen implements Trackable {

    @Override
    public String getMortarScopeName() {
        // The class name is the scope name, so every instance of this screen maps to the same
        // Mortar scope.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A fresh Module is built per call around the screen's current view state and backstack,
        // which the module then returns as-is.
        return new Module(getViewState(), getBackstack());
    }

    @Override
    public String getTrackerScreenName() {
        return "restaurant_list";
    }

    // Bindings this module uses but does not provide, such as Context, SharedPreferences and most
    // of the Presenter's inputs, must come from the CorePresenter.Module graph it is added to.
    @dagger.Module(injects = RestaurantListView.class, addsTo = CorePresenter.Module.class, library = true)
    public static class Module {
        private final SparseArray<Parcelable> viewState;
        private final Backstack backstack;

        public Module(SparseArray<Parcelable> viewState, Backstack backstack) {
            this.viewState = viewState;
            this.backstack = backstack;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides
        @ActionBar
        Supplies provideSupplies(final Context context) {
            return new Supplies() {
                @Override
                public String actionBarTitle() {
                    return context.getString(R.string.restaurant_list);
                }

                @Override
                public String searchViewHint() {
                    return context.getString(R.string.restaurant_search_hint);
                }
            };
        }

        @Provides
        @ChildScope
        Flow provideChildFlow(Presenter presenter) {
            // Hands views in this scope the presenter's own Flow, the same one showAddressPicker
            // navigates with, instead of the MainScope Flow.
            return presenter.getFlow();
        }

        @Provides
        Backstack provideChildBackstack() {
            return backstack;
        }

        @Provides
        @AddressHintSeen BooleanPreference provideAddressHintSeen(SharedPreferences preferences) {
            // Stored under "address_hint_seen" with default false, so the address hint shows until
            // onReload sets it true.
            return new BooleanPreference(preferences, "address_hint_seen", false);
        }

    }

    @Singleton
    public static class Presenter extends ChildFlowOwner<Blueprint, RestaurantListView> {

        /**
         * Bundle key under which onSave stores the keyword and onLoad reads it back.
         */
        private static final String KEYWORD_QUERY = "KEYWORD_QUERY";

        /**
         * Navigation guard: goToRestaurant and setTransitionStarted set it, and only
         * setTransitionEnded clears it, so taps during a transition are ignored.
         */
        private final AtomicBoolean transitioning = new AtomicBoolean(false);
        private final ActionBarPresenter actionBar;
        private final Supplies supplies;
        private final DrawerPresenter drawer;
        private final Flow mainFlow;
        private final RestaurantListService restaurantService;
        private final BooleanPreference addressHintSeen;
        private final BooleanPreference justOrdered;
        private final BooleanPreference hasRated;
        private final BooleanPreference checkVersion;
        private final PopupPresenter<FilterPopupData, List<Integer>> popupPresenter;
        private final Picasso picasso;
        private final CurrencyParser currencyParser;
        /**
         * Latest known fix, null until one arrives; a null location never overwrites it, and
         * refresh queries use it only when both coordinates are nonzero.
         */
        public Location lastLocation;
        private final GoogleApiClient locationClient;
        private final LocationHelper locationHelper;
        private final Backstack backstack;
        private final BasketPresenter basketPresenter;
        private final FoodOutApi api;

        /**
         * Set in onLoad and ended in dropView.
         */
        private Subscription cacheReloadSubscription;

        /**
         * Null until location callbacks are registered; onVisibilityChange only connects or
         * disconnects the client once it is set.
         */
        private PlayServicesCallbacks locationCallbacks;
        private String keywordQuery;
        /**
         * Selected cuisine ids; created in onLoad, so initActionBar, refreshList and the popup
         * result must not run before onLoad.
         */
        private List<Integer> selectedFilters;
        /**
         * Chooses pullRefreshList over refreshList once a location result arrives; after the
         * constructor only registerLocationWithoutSave changes it.
         */
        private boolean pulled;

        @Inject
        Presenter(
                ActionBarPresenter actionBar,
                @ActionBar Supplies supplies,
                DrawerPresenter drawer,
                @MainScope Flow flow,
                RestaurantListService restaurantService,
                @AddressHintSeen BooleanPreference addressHintSeen,
                @JustOrdered BooleanPreference justOrdered,
                @HasRated BooleanPreference hasRated,
                @CheckVersion BooleanPreference checkVersion,
                Picasso picasso,
                CurrencyParser currencyParser,
                GoogleApiClient locationClient,
                LocationHelper locationHelper,
                SparseArray<Parcelable> viewState,
                Backstack backstack,
                Parcer<Object> flowParcer,
                BasketPresenter basketPresenter,
                FoodOutApi api, Tracker tracker) {
            super(flowParcer, viewState, tracker);
            this.actionBar = actionBar;
            this.supplies = supplies;
            this.drawer = drawer;
            this.mainFlow = flow;
            this.restaurantService = restaurantService;
            this.addressHintSeen = addressHintSeen;
            this.hasRated = hasRated;
            this.checkVersion = checkVersion;
            this.justOrdered = justOrdered;
            this.picasso = picasso;
            this.currencyParser = currencyParser;
            this.locationClient = locationClient;
            this.locationHelper = locationHelper;
            this.backstack = backstack;
            this.basketPresenter = basketPresenter;
            this.api = api;

            pulled = false;

            // A popup result replaces the contents of selectedFilters in place, redraws the action
            // bar so the cuisine icon reflects the new count, and reloads with an empty keyword
            // rather than keywordQuery.
            popupPresenter = new PopupPresenter<FilterPopupData, List<Integer>>() {
                @Override
                protected void onPopupResult(List<Integer> result) {
                    selectedFilters.clear();
                    selectedFilters.addAll(result);
                    initActionBar();
                    refreshList("", selectedFilters);
                }
            };
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState, backstack);

            if (savedInstanceState != null) {
                // Defaults to "" so keywordQuery is never null when onQueryTextChange compares
                // against it.
                keywordQuery = savedInstanceState.getString(KEYWORD_QUERY, "");
            } else {
                keywordQuery = "";
            }

            // Filters start empty on every load; only the keyword survives in the saved bundle.
            selectedFilters = new ArrayList<>();

            // The popup is given its view before initActionBar builds the cuisine action that
            // shows it.
            popupPresenter.takeView(getView().getFilterPopup());

            // The rating prompt is fetched only after an order and while no rating has been
            // recorded.
            if (justOrdered.doGet() && !hasRated.doGet()) {
                showRatingDialog();
            }

            initActionBar();
            // Binding the view to the service, image loader and currency parser happens before the
            // cache subscription, whose handler reads the view's adapter.
            getView().bindTo(restaurantService, picasso, currencyParser);
            // The list stays hidden until onReload reveals it after its delay.
            getView().setListVisibility(false);
            cacheReloadSubscription = restaurantService.observeCache(new EndlessObserver<List<Restaurant>>() {
                @Override
                public void onNext(List<Restaurant> restaurants) {
                    if (getView() != null) {
                        RestaurantsAdapter adapter = getView().getAdapter();
                        // Only the item count is compared: an emission of 12 restaurants replaces
                        // an adapter holding 10, but one with the same count leaves the adapter
                        // contents untouched.
                        boolean dataSizeChanged = adapter.getCollection().size() != restaurants.size();
                        if (dataSizeChanged) {
                            adapter.replace(restaurants);
                        }
                        // With an address set, the service's stored query wins and its cuisines
                        // become the selected filters; without one, a refresh happens only when
                        // the count changed.
                        if (locationHelper.isAddressSet) {
                            RestaurantQuery query = restaurantService.query();
                            if (query != null) {
                                selectedFilters = new ArrayList<>(query.getCuisines());
                                refreshList("", selectedFilters);
                                initActionBar();
                            } else {
                                refreshList();
                            }
                        } else if (dataSizeChanged) {
                            refreshList();
                        }
                        // Runs on every emission while the view exists, after any refresh above.
                        restoreViewState();
                    }
                }
            });
            // Called last, after the adapter is bound and the cache observed.
            registerLocationIfNecessary();
        }

        private void showRatingDialog() {
            api.showRatingsPopup(new Callback<RatingsInfo>() {
                @Override
                public void success(RatingsInfo ratingsInfo, Response response) {
                    // Cleared on any successful response, even when show is false, so the prompt
                    // is asked for once per order; a failed call leaves the flag set and the next
                    // load asks again.
                    justOrdered.set(false);
                    if (ratingsInfo.show && getView() != null) {
                        getView().showRatingDialog(hasRated);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure is ignored
                }
            });
        }

        /**
         * Clears the CheckVersion flag when the server's list contains the hard-coded version
         * string or is empty; otherwise opens GoToMarketActivity if the view exists. Example: for
         * a list [a, hard-coded, b] the first entry sets mustShowDialog true, the match resets it
         * to false and breaks, so the flag is cleared; a null response or null list changes
         * nothing.
         */
        private void checkVersion() {
            api.checkVersion(new FoodOutApi.VersionRequest("android"), new Callback<Version>() {
                @Override
                public void success(Version versionResponse, Response response) {
                    if (versionResponse != null && versionResponse.getVersions() != null) {
                        boolean mustShowDialog = false;
                        for (VersionNumber versionNumber : versionResponse.getVersions()) {
                            if (versionNumber.getVersion().equals("1.5.15")) {
                                mustShowDialog = false;
                                break;
                            }
                            mustShowDialog = true;
                        }
                        if (!mustShowDialog) {
                            checkVersion.set(false);
                            return;
                        }

                        // Start activity and send to GoogleMarket; with the view gone the flag
                        // stays, and the next refresh asks again.
                        if (getView() != null) {
                            Intent intent = new Intent(getView().getContext(), GoToMarketActivity.class);
                            getView().getContext().startActivity(intent);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure is ignored
                }
            });
        }

        @Override
        public void onSave(Bundle outState) {
            super.onSave(outState);
            // Only the keyword is saved; selectedFilters is rebuilt empty in onLoad.
            outState.putString(KEYWORD_QUERY, keywordQuery);
        }

        @Override
        public void dropView(RestaurantListView view) {
            // Teardown runs before super.dropView so getView() still returns the view; it ends, in
            // turn, the popup, the cache subscription and the location callbacks.
            popupPresenter.dropView(getView().getFilterPopup());
            cacheReloadSubscription.unsubscribe();
            unregisterLocationIfNecessary();
            // The adapter's own subscription is ended too, when it has one.
            if (view.getAdapter().getSubscription() != null) {
                view.getAdapter().getSubscription().unsubscribe();
            }
            super.dropView(view);
        }

        @Override
        public void onReload() {
            if (getView() != null) {
                // Deferred by 400 ms, with getView() checked again inside because the view can be
                // dropped during the wait.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().setListVisibility(true);
                            // First reload only: the preference is set right after the hint is
                            // shown, so later reloads skip it.
                            if (!addressHintSeen.get()) {
                                getView().showAddressHint();
                                addressHintSeen.set(true);
                            }
                            getView().populateList(false);

                        }
                    }
                }, 400);
                // The basket is shown at once, not after the delay.
                basketPresenter.showBasket();
            }
        }

        @Override
        public void onVisibilityChange(boolean visible) {
            super.onVisibilityChange(visible);
            // Connection follows visibility only once callbacks exist, that is when onLoad found
            // no address set or registerLocationWithoutSave ran.
            if (locationCallbacks != null) {
                if (visible) {
                    locationClient.connect();
                } else {
                    locationClient.disconnect();
                }
            }
        }

        public void onChildScreenDestroyed() {
            // After a child screen goes away, the action bar config and the address text are
            // rebuilt from current state.
            initActionBar();
            refreshAddressPickerText();
        }

        /**
         * Rebuilds the whole action bar config each call: the cuisine icon is the plain one for 0
         * selected filters and the active one for 1 or more, and the actions are listed cuisines
         * first, then search.
         */
        public void initActionBar() {
            ActionBarPresenter.MenuAction search = new ActionBarPresenter.SearchAction(
                    R.string.restaurant_search,
                    R.drawable.ic_action_bar_search,
                    MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW,
                    new SearchViewListener() {
                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            // The refreshing indicator is shown only for a non-blank submission;
                            // the stored keyword is never null.
                            getView().setRefreshingVisible(!Strings.isBlank(s));
                            refreshList(s, selectedFilters);
                            keywordQuery = Strings.nullToEmpty(s);
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String text) {
                            // Skips text equal to the stored keyword, so a change event repeating
                            // "pizza" right after it was submitted does not query again.
                            if (!text.equals(keywordQuery)) {
                                if (getView() != null) getView().setRefreshingVisible(true);
                                refreshList(Strings.nullToEmpty(text), selectedFilters);
                                keywordQuery = Strings.nullToEmpty(text);
                            }
                            return true;
                        }

                        @Override
                        public boolean onClose() {
                            // Closing search drops the keyword; refreshList() then reloads without
                            // it and may also run the version check.
                            keywordQuery = "";
                            refreshList();
                            return true;
                        }
                    },
                    supplies.searchViewHint()
            );

            final ActionBarPresenter.MenuAction cuisines = new ActionBarPresenter.MenuAction(
                    R.string.restaurant_filter,
                    selectedFilters.size() == 0
                            ? R.drawable.ic_action_bar_cuisines
                            : R.drawable.ic_action_bar_cuisines_active,
                    MenuItem.SHOW_AS_ACTION_ALWAYS,
                    new Action0() {
                        @Override
                        public void call() {
                            List<Filter> cuisines = restaurantService.filters();
                            // With no filters loaded yet, the tap does nothing.
                            if (cuisines == null || cuisines.isEmpty()) return;
                            // The popup receives the current selectedFilters list, which
                            // onPopupResult later refills in place.
                            popupPresenter.show(new FilterPopupData(cuisines, selectedFilters));
                        }
                    }
            );

            actionBar.fadeBackground(true);

            actionBar.setConfig(new ActionBarPresenter.Config(
                    true,
                    true,
                    supplies.actionBarTitle(),
                    Arrays.asList(cuisines, search)
            ));
            // The drawer is unlocked whenever this screen's action bar is set up.
            drawer.setConfig(new DrawerPresenter.Config(true, DrawerLayout.LOCK_MODE_UNLOCKED));
        }

        private void registerLocationIfNecessary() {
            // Registration alone does not connect; onVisibilityChange(true) does, now that
            // locationCallbacks is non-null. With an address already set, the saved address is
            // shown and no callbacks are registered.
            if (!locationHelper.isAddressSet) {
                locationCallbacks = new PlayServicesCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // Both fine and coarse permission are needed; if either is missing both
                        // are requested from the main activity, whose result is not handled in
                        // this class, otherwise the last fix is fetched.
                        if (ContextCompat.checkSelfPermission(getView().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(getView().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(FacebookCallbackManager.getMainActivityReference(), new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                            }, 123);
                        } else {
                            getLastLocation();
                        }
                    }

                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        // On failure the saved address is shown, which also refreshes the list
                        // when the view exists.
                        setAddressPickerText(locationHelper.savedAddress);
                    }
                };

                locationClient.registerConnectionCallbacks(locationCallbacks);
                locationClient.registerConnectionFailedListener(locationCallbacks);
            } else {
                getView().setAddressPickerText(locationHelper.savedAddress);
            }
        }

        public void registerLocationWithoutSave(boolean pulled) {
            // The old connection and callbacks are dropped before new ones are made, so only one
            // set of callbacks stays registered.
            locationClient.disconnect();
            unregisterLocationIfNecessary();
            this.pulled = pulled;

            locationCallbacks = new PlayServicesCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    if (ContextCompat.checkSelfPermission(getView().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getView().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Same permission check as in registerLocationIfNecessary, but with a
                        // different request code.
                        ActivityCompat.requestPermissions(FacebookCallbackManager.getMainActivityReference(), new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 125);
                    } else {
                        // Granted already: the device's last fix, or the address without one.
                        LocationServices.getFusedLocationProviderClient(getView().getContext()).getLastLocation()
                                .addOnSuccessListener(new OnSuccessListener<Location>() {
                                    @Override
                                    public void onSuccess(Location location) {
                                        // A null fix is passed on as well; onLocationChanged
                                        // handles it.
                                        onLocationChanged(location);
                                    }
                                });
                    }
                }

                @Override
                public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                    // USE_ADDRESS is static, so setting it affects every RestaurantListService
                    // user; this class only ever sets it to true, on each location failure path.
                    RestaurantListService.USE_ADDRESS = true;
                    Toaster.showInfo(FacebookCallbackManager.getMainActivityReference(), R.string.error_location);
                    if (RestaurantListScreen.Presenter.this.pulled)
                        pullRefreshList();
                    else
                        refreshList();
                }
            };
            locationClient.connect();
            locationClient.registerConnectionCallbacks(locationCallbacks);
            locationClient.registerConnectionFailedListener(locationCallbacks);
        }

        /**
         * A non-null fix replaces lastLocation; a null one keeps the previous fix and, with a view
         * present, falls back to the address with a toast. Either way the list refreshes, by the
         * pull or normal path according to pulled.
         */
        public void onLocationChanged(Location location) {
            if (location != null) {
                lastLocation = location;
            } else if (getView() != null) {
                RestaurantListService.USE_ADDRESS = true;
                Toast.makeText(getView().getContext(), R.string.error_location, Toast.LENGTH_SHORT).show();
            }
            if (pulled)
                pullRefreshList();
            else
                refreshList();
        }

        private void unregisterLocationIfNecessary() {
            if (locationCallbacks != null) {
                // locationCallbacks itself is not cleared here, so visibility changes still
                // connect and disconnect the client afterward.
                locationClient.unregisterConnectionCallbacks(locationCallbacks);
                locationClient.unregisterConnectionFailedListener(locationCallbacks);
            }
        }

        private void setAddressPickerText(String text) {
            // The list refreshes only when the view exists, so a late callback after dropView does
            // nothing.
            if (getView() != null) {
                getView().setAddressPickerText(text);
                refreshList();
            }
        }

        public void refreshList() {
            // Unlike refreshList(keyword, filter), this form also re-checks the version while the
            // CheckVersion flag is set.
            refreshList(keywordQuery, selectedFilters);
            if (checkVersion.doGet()) checkVersion();
        }

        public void pullRefreshList() {
            pullRefreshList(keywordQuery, selectedFilters);
        }

        /**
         * Builds the same query as refreshList(keyword, filter); the one difference is that
         * installing the adapter here is not followed by notifyDataSetChanged.
         */
        public void pullRefreshList(String keyword, List<Integer> filter) {
            if (getView() != null) {
                RestaurantsAdapter adapter = getView().getAdapter();

                if (!getView().isAdapterSet()) {
                    getView().setAdapter(adapter);
                }

                // Address, use-address choice and city are always set; coordinates, keyword and
                // filters are added only when present.
                RestaurantQuery.Builder queryBuilder = new RestaurantQuery.Builder()
                        .address(locationHelper.getFormattedAddress())
                        .setUseAddress(getView().useAddress())
                        .city(locationHelper.city.get());

                if (!getView().useAddress()) {
                    // Coordinates go in only when the view is not using the address and the fix is
                    // nonzero on both axes; a fix with latitude 0.0 is sent without coordinates.
                    if (lastLocation != null && lastLocation.getLatitude() != 0 && lastLocation.getLongitude() != 0) {
                        queryBuilder.lat(lastLocation.getLatitude());
                        queryBuilder.lng(lastLocation.getLongitude());
                    }
                }
                // useAddress() is read twice above and only then reset, so both reads agree for
                // this query.
                getView().resetUseAddress();
                // Blank keywords and an empty filter list are left out of the query entirely.
                if (!Strings.isBlank(keyword)) {
                    queryBuilder.keyword(keyword);
                }
                if (filter.size() > 0) {
                    queryBuilder.filters(filter.toArray(new Integer[filter.size()]));
                }
                adapter.setQuery(true, queryBuilder.build());
            }
        }

        public void refreshList(String keyword, List<Integer> filter) {
            if (getView() != null) {
                RestaurantsAdapter adapter = getView().getAdapter();

                if (!getView().isAdapterSet()) {
                    getView().setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                RestaurantQuery.Builder queryBuilder = new RestaurantQuery.Builder()
                        .address(locationHelper.getFormattedAddress())
                        .setUseAddress(getView().useAddress())
                        .city(locationHelper.city.get());

                if (!getView().useAddress()) {
                    if (lastLocation != null && lastLocation.getLatitude() != 0 && lastLocation.getLongitude() != 0) {
                        queryBuilder.lat(lastLocation.getLatitude());
                        queryBuilder.lng(lastLocation.getLongitude());
                    }
                }
                getView().resetUseAddress();
                if (!Strings.isBlank(keyword)) {
                    queryBuilder.keyword(keyword);
                }
                if (filter.size() > 0) {
                    queryBuilder.filters(filter.toArray(new Integer[filter.size()]));
                }
                adapter.setQuery(true, queryBuilder.build());
            }
        }

        public void goToRestaurant(int position) {
            // The checks short-circuit: with BasketScreen or MyOrdersScreen on top of the main
            // flow the guard is left untouched; otherwise getAndSet claims it, and a true previous
            // value means a transition is already running.
            Object topScreen = mainFlow.getBackstack().current().getScreen();
            if (topScreen instanceof BasketScreen
                    || topScreen instanceof MyOrdersScreen
                    || transitioning.getAndSet(true)) {
                return;
            }

            Restaurant restaurant = getView().getAdapter().getItem(position);
            if (restaurant != null) {
                // Opens the restaurant on the main flow, carrying whether the delivery tab is
                // selected.
                mainFlow.goTo(new RestaurantScreen(restaurant, getView().isDeliveryTabSelected()));
            }
        }

        public void refreshAddressPickerText() {
            if (getView() != null) {
                getView().setAddressPickerText(locationHelper.getFullFormattedAddress());
            }
        }

        public void showAddressPicker() {
            // setTransitionStarted returns the previous value, so navigation happens only when no
            // transition was running.
            if (!setTransitionStarted()) {
                getFlow().goTo(new AddressPickerScreen());
            }
        }

        public void setTransitionEnded() {
            transitioning.set(false);
        }

        public boolean setTransitionStarted() {
            return transitioning.getAndSet(true);
        }

        /**
         * With permission and a fix, the fix is looked up as an address through the API: success
         * stores street, city and house number, clears the apartment and shows the full address;
         * every other path shows the saved address.
         */
        public void updateLocation(boolean permissionGranted) {
            if (permissionGranted) {
                if (lastLocation != null) {
                    api.searchAddress(lastLocation.getLatitude(), lastLocation.getLongitude(), new Callback<Address>() {
                        @Override
                        public void success(Address successAddress, Response response) {
                            locationHelper.streetName.set(successAddress.street);
                            locationHelper.city.set(successAddress.city);
                            locationHelper.houseNo.set(successAddress.houseNumber);
                            locationHelper.apartmentNo.set("");
                            setAddressPickerText(locationHelper.getFullFormattedAddress());
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            setAddressPickerText(locationHelper.savedAddress);
                        }
                    });
                } else {
                    setAddressPickerText(locationHelper.savedAddress);
                }
            } else {
                setAddressPickerText(locationHelper.savedAddress);
            }
        }

        /**
         * A fix no older than LocationHelper.LOCATION_EXPIRE_DURATION is reused directly; an older
         * one triggers startLocationUpdates, whose result arrives through onLocationChanged. With
         * no fix or no permission it falls back to the address with a toast and refreshes at once.
         */
        public void updateSelf(boolean permissionGranted) {
            if (permissionGranted) {
                if (lastLocation != null) {
                    // Age is wall-clock now minus the fix's time, both in milliseconds.
                    if (System.currentTimeMillis() - lastLocation.getTime() <= LocationHelper.LOCATION_EXPIRE_DURATION) {
                        if (pulled) {
                            pullRefreshList();
                        } else {
                            refreshList();
                        }
                        return;
                    } else
                        startLocationUpdates();
                } else {
                    RestaurantListService.USE_ADDRESS = true;
                    Toast.makeText(getView().getContext(), R.string.error_location, Toast.LENGTH_SHORT).show();
                    if (pulled) {
                        pullRefreshList();
                    } else {
                        refreshList();
                    }
                }
            } else {
                RestaurantListService.USE_ADDRESS = true;
                Toast.makeText(getView().getContext(), R.string.error_location, Toast.LENGTH_SHORT).show();
                if (pulled) {
                    pullRefreshList();
                } else {
                    refreshList();
                }
            }
        }

        @SuppressLint("MissingPermission")
        protected void startLocationUpdates() {
            LocationRequest mLocationRequest = buildLocationRequest();
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            LocationSettingsRequest mLocationSettingsRequest = builder.build();
            // The settings check's task is not observed, so updates are requested whatever its
            // outcome.
            SettingsClient mSettingsClient = LocationServices.getSettingsClient(getView().getContext());
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest);
            // The callback runs on the calling thread's looper and feeds the single result through
            // onLocationChanged.
            LocationServices.getFusedLocationProviderClient(getView().getContext()).requestLocationUpdates(mLocationRequest, new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            }, Looper.myLooper());
        }

        public void getLastLocation() {
            // Assumes permission is granted; in this class it is called only from onConnected
            // after both permissions check out.
            getLastLocation(true);
        }

        @SuppressLint("MissingPermission")
        public void getLastLocation(final boolean permissionGranted) {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getView().getContext());
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // A null fix keeps the previous lastLocation; success and failure both
                            // end in updateLocation.
                            if (location != null) {
                                lastLocation = location;
                            }
                            updateLocation(permissionGranted);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            updateLocation(permissionGranted);
                            e.printStackTrace();
                        }
                    });
        }

        private LocationRequest buildLocationRequest() {
            // One update at most, wanted every 5 s and accepted as often as every 1 s, with the
            // request expiring after 15 s at balanced power accuracy.
            return LocationRequest.create()
                    .setNumUpdates(1)
                    .setFastestInterval(TimeUnit.SECONDS.toMillis(1))
                    .setInterval(TimeUnit.SECONDS.toMillis(5))
                    .setExpirationDuration(TimeUnit.SECONDS.toMillis(15))
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
    }

    // Strings the action bar needs; Module.provideSupplies backs them with resources.
    protected interface Supplies {
        String actionBarTitle();

        String searchViewHint();
    }

}
