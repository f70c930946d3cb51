/*
 * Describes a restaurant search located either by address and city or by latitude and longitude.
 * Optional string parameters, such as cuisines and keyword, are kept in a map. The Builder fills
 * one instance, and build() settles useAddress from the location fields that are actually set.
 * getCuisines turns the stored comma-joined text back into ids.
 */
package co.solderel.android.foodout.data.models.internal;

import co.solderel.android.foodout.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestaurantQuery {
    /**
     * Chooses address and city over coordinates; build() may overwrite what the caller set.
     */
    public boolean useAddress;
    public String address;
    public String city;

    public double lat;
    public double lng;

    /**
     * Keys used here are "cuisines", stored as comma-joined text, and "keyword".
     */
    public Map<String, String> optional = new HashMap<>();

    /**
     * With no cuisines entry this returns an empty ArrayList. Otherwise it returns an
     * Arrays.asList view, which is fixed-size, so add or remove on it throws.
     */
    public List<Integer> getCuisines() {
        String cuisinesString = optional.get("cuisines");
        return cuisinesString == null ? new ArrayList<>() : Arrays.asList(Strings.toIntegerArray(cuisinesString, ","));
    }

    public String getKeyword() {
        // Passes an empty string as the fallback when no keyword is stored.
        return Strings.valueOrDefault(optional.get("keyword"), "");
    }

    public static class Builder {
        /**
         * All setters change this one instance, and build() returns the same object, so calls made
         * after build() still change the returned query.
         */
        private RestaurantQuery query;

        public Builder() {
            query = new RestaurantQuery();
        }

        /**
         * useAddress is not copied and stays false, so the mode comes from setUseAddress or from
         * build().
         */
        public Builder(RestaurantQuery query) {
            this();
            this.query.address = query.address;
            this.query.city = query.city;
            this.query.lat = query.lat;
            this.query.lng = query.lng;
            this.query.optional.putAll(query.optional);
        }

        public Builder address(String address) {
            this.query.address = address;
            return this;
        }

        public Builder setUseAddress(boolean useAddress) {
            this.query.useAddress = useAddress;
            return this;
        }

        public Builder city(String city) {
            this.query.city = city;
            return this;
        }

        public Builder lat(double lat) {
            this.query.lat = lat;
            return this;
        }

        public Builder lng(double lng) {
            this.query.lng = lng;
            return this;
        }

        public Builder filters(Integer[] cuisines) {
            // Stored as comma-joined text, which getCuisines parses back with a comma separator.
            this.query.optional.put("cuisines", Strings.fromIntArray(cuisines, ','));
            return this;
        }


        public Builder keyword(String keyword) {
            this.query.optional.put("keyword", keyword);
            return this;
        }

        public RestaurantQuery build() {
            // Address mode without both city and address falls back to coordinates when both are
            // nonzero. For example, useAddress true, city null, lat 54.7 and lng 25.3 gives
            // useAddress false; with lat 0 it throws.
            if (query.useAddress && (query.city == null || query.address == null)) {
                if (query.lat == 0 || query.lng == 0) {
                    throw new IllegalArgumentException("City and Address or Lat and Lng must be set");
                } else {
                    query.useAddress = false;
                }
            }

            // A zero coordinate counts as unset, so coordinate mode with lat 0 or lng 0 switches
            // to address mode without checking that address or city exist.
            if (!query.useAddress && (query.lat == 0 || query.lng == 0)) {
                query.useAddress = true;
            }

            return query;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RestaurantQuery that = (RestaurantQuery) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as differing from -0.0, which keeps
        // equals consistent with the doubleToLongBits hash.
        if (Double.compare(that.lat, lat) != 0) return false;
        if (Double.compare(that.lng, lng) != 0) return false;
        if (useAddress != that.useAddress) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (optional != null ? !optional.equals(that.optional) : that.optional != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = useAddress ? 1 : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        temp = Double.doubleToLongBits(lat);
        // Folds the 64 bits of the double into an int by XORing the high and low halves.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (optional != null ? optional.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RestaurantQuery{" +
                "useAddress=" + useAddress +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", optional=" + optional +
                '}';
    }
}
