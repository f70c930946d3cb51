/*
 * Holds a list of restaurants with a Metadata object stored under the field name _meta.
 */
package co.solderel.android.foodout.data.models;

import java.util.List;

public class RestaurantList {
    public final Metadata _meta;
    public final List<Restaurant> restaurants;

    public RestaurantList(Metadata meta, List<Restaurant> restaurants) {
        this._meta = meta;
        this.restaurants = restaurants;
    }
}
