/*
 * Holds the user's delivery address as separate injected string preferences and turns them into
 * display text or an OrderAddress. Getters read each preference at call time, so later edits show
 * up in the next result. The saved-address string and flag, by contrast, are fixed when the object
 * is built. Both instance formatters and the OrderAddress overload funnel into the static
 * four-part formatAddress.
 */
package co.solderel.android.foodout.data.location;

import co.solderel.android.foodout.data.models.OrderAddress;
import co.solderel.android.foodout.data.prefs.StringPreference;
import co.solderel.android.foodout.util.Strings;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class LocationHelper {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    public final static long LOCATION_EXPIRE_DURATION = TimeUnit.HOURS.toMillis(1);

    public final StringPreference streetName;
    public final StringPreference houseNo;
    public final StringPreference apartmentNo;
    public final StringPreference city;
    public final StringPreference addressComment;
    /**
     * Unlike the preferences above, these two are plain values captured once at injection and
     * never refreshed.
     */
    public final String savedAddress;
    public final Boolean isAddressSet;

    @Inject
    LocationHelper(@StreetName StringPreference streetName,
                   @HouseNo StringPreference houseNo,
                   @ApartmentNo StringPreference apartmentNo,
                   @City StringPreference city,
                   @AddressComment StringPreference addressComment,
                    @SavedAddress String savedAddress,
                    @SavedAddress Boolean isAddressSet) {
        this.streetName = streetName;
        this.houseNo = houseNo;
        this.apartmentNo = apartmentNo;
        this.city = city;
        this.addressComment = addressComment;
        this.savedAddress = savedAddress;
        this.isAddressSet = isAddressSet;
    }

    public String getFullFormattedAddress() {
        return formatAddress(
                streetName.get(),
                houseNo.get(),
                apartmentNo.get(),
                city.get());
    }

    /**
     * Passes an empty city so the city part is skipped, giving for example "Main 12-3".
     */
    public String getFormattedAddress() {
        return formatAddress(
                streetName.get(),
                houseNo.get(),
                apartmentNo.get(), "");
    }

    /**
     * Joins the parts as "street house-apartment, city", skipping any null or blank part; Main,
     * 12, 3, Springfield gives "Main 12-3, Springfield", and with a blank house it gives "Main-3,
     * Springfield".
     */
    public static String formatAddress(String street,
                                       String house,
                                       String apartment,
                                       String city) {
        // street must not be null, since the StringBuilder constructor throws on null.
        StringBuilder builder = new StringBuilder(street);

        if (house != null && !Strings.isBlank(house)) {
            builder.append(" ").append(house);
        }
        if (apartment != null && !Strings.isBlank(apartment)) {
            builder.append("-").append(apartment);
        }
        if (city != null && !Strings.isBlank(city)) {
            builder.append(", ").append(city);
        }
        // Trimming drops the leading space left when street is empty: "" with house "12" yields
        // "12" rather than " 12".
        return builder.toString().trim();
    }

    /**
     * address must be non-null; its fields go through the same null and blank checks.
     */
    public static String formatAddress(OrderAddress address) {
        return formatAddress(
                address.street,
                address.houseNumber,
                address.flatNumber,
                address.city);
    }

    public OrderAddress getOrderAddress() {
        // Builds a fresh OrderAddress from the current preference values on each call, passing
        // them in the order street, house, city, apartment, comment.
        return new OrderAddress(streetName.get(), houseNo.get(), city.get(), apartmentNo.get(), addressComment.get());
    }
}
