/*
 * Defines the restaurant details screen as a Mortar blueprint, with an empty module that is added
 * to RestaurantScreen's module and a singleton presenter that shows one restaurant's locations. On
 * each load the presenter keeps only those of the restaurant's locations that pass the city check.
 * It then binds them to RestaurantDetailsView together with the current index and hides the basket
 * at once. The view reads or changes the selected location through the index-based getters, all of
 * which refer to the filtered list.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Bundle;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Location;
import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.util.BasicUtils;
import co.solderel.android.foodout.ui.views.RestaurantDetailsView;

import com.squareup.picasso.Picasso;

import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;
import mortar.ViewPresenter;

/**
 * Restaurant information screen.
 */
@Layout(R.layout.restaurant_details_view)
public class RestaurantDetailsScreen implements Blueprint, Trackable {

    @Override
    public String getMortarScopeName() {
        // Every instance yields the same scope name, the class name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module();
    }

    @dagger.Module(
            addsTo = RestaurantScreen.Module.class,
            injects = RestaurantDetailsView.class,
            library = true
    )
    public static class Module {}


    @Override
    public String getTrackerScreenName() {
        return "restaurant_details";
    }

    @Singleton
    public static class Presenter extends ViewPresenter<RestaurantDetailsView> {
        /**
         * Holds only the locations that passed the city check, and is rebuilt on every load.
         */
        private final List<Location> cityLocations = new ArrayList<>();
        /**
         * Index into cityLocations; it starts at 0 and, as a field of a singleton, is kept across
         * loads rather than reset.
         */
        private int currentLocationIndex = 0;
        private final Restaurant restaurant;
        private final CurrencyParser parser;
        private final BasketPresenter basketPresenter;
        private final Picasso picasso;
        private final LocationHelper locationHelper;

        @Inject Presenter(
                Restaurant restaurant,
                CurrencyParser parser,
                LocationHelper locationHelper,
                BasketPresenter basketPresenter,
                Picasso picasso) {
            this.restaurant = restaurant;
            this.parser = parser;
            this.basketPresenter = basketPresenter;
            this.picasso = picasso;
            this.locationHelper = locationHelper;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // This list runs parallel to cityLocations: the same index names the same location.
            // A view taken again (after a rotation) builds both anew.
            cityLocations.clear();
            List<String> formattedLocations = new ArrayList<>();
            for (Location location : restaurant.locations) {
                if (BasicUtils.checkForCity(locationHelper, location)) {
                    cityLocations.add(location);
                    formattedLocations.add(location.address);
                }
            }
            getView().bindTo(restaurant, formattedLocations, currentLocationIndex, parser, picasso);
            basketPresenter.hideBasketImmediate();
        }

        public Location getCurrentLocation() {
            // Throws IndexOutOfBoundsException when no location passed the city check, because the
            // list is then empty.
            return cityLocations.get(currentLocationIndex);
        }

        public int getCurrentLocationIndex() {
            return currentLocationIndex;
        }

        public List<Location> getLocations() {
            // Returns the live list, not a copy, so callers see it cleared and refilled on the
            // next load.
            return cityLocations;
        }

        public Restaurant getRestaurant() {
            return restaurant;
        }

        public Location getLocationAtPosition(int position) {
            // For example, with three city locations, position 2 makes index 2 current and returns
            // that location, while position 3 throws and leaves the index unchanged.
            if (position < cityLocations.size()) {
                currentLocationIndex = position;
                return cityLocations.get(position);
            } else {
                throw new IllegalArgumentException("position > locations.size");
            }
        }
    }
}
