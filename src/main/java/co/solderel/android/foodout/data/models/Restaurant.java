/*
 * Restaurant record with nested Services, DeliveryOptions and PaymentOptions classes describing
 * what it offers. Almost every field is final and set once by the full constructor, which swaps a
 * null locations list for an empty one and passes the thumbnail string through
 * Strings.emptyToNull; activeCategoryId alone stays mutable. getPhotoUrl and getThumbnailUrl build
 * image addresses from the RegionalEndpoint image template at a requested width. They fall back to
 * a fixed placeholder image address when no image data exists. A second constructor makes a
 * near-empty restaurant carrying only an id and an active category.
 */
package co.solderel.android.foodout.data.models;

import co.solderel.android.foodout.util.RegionalEndpoint;
import co.solderel.android.foodout.util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Restaurant {
    public final List<Cuisine> cuisine;
    public final DeliveryOptions deliveryOptions;
    public final String description;
    public final boolean isTakingOrders;
    public final boolean isWorking;
    public final boolean top;
    /**
     * Never null after construction, since the constructor replaces null with an empty list.
     */
    public final List<Location> locations;
    public final boolean menuPhotosEnabled;
    public final List<List<String>> orderHours;
    public final PaymentOptions paymentOptions;
    public final List<PaymentMethod> paymentMethod;
    public final PaymentMethod payment;
    public final List<String> photoUrls;
    public final int restaurantId;
    public final Services services;
    public final List<String> tags;
    /**
     * Consulted by getThumbnailUrl only when restaurantLogoImageId is null.
     */
    public final String thumbnailUrl;
    public final Integer restaurantLogoImageId;
    public final String title;
    public final List<List<String>> workHours;
    /**
     * Mutable and -1 unless set; the two-argument constructor is the only shown code that assigns
     * it.
     */
    public int activeCategoryId = -1;

    /**
     * Returns one formatted address per stored photo, in the same order, each filled with the
     * photo entry, the width w and 0. With no photos it returns a one-element fixed-size list
     * holding the placeholder, to which nothing can be added.
     */
    public List<String> getPhotoUrl(int w) {
        List<String> urls = new ArrayList<>();
        if (photoUrls == null || photoUrls.size() == 0) {
            urls = Arrays.asList("http://nosite.com/NoImage.jpg");

        } else {

            for (String photoUrl : photoUrls) {
                urls.add(String.format(RegionalEndpoint.getImagesUrl(), photoUrl, w, 0));
            }
        }
        return urls;

    }

    /**
     * Chooses the source in priority order: the logo image id through RegionalEndpoint.imagesUrl,
     * then a non-blank thumbnailUrl through the template with width w and 0, and otherwise the
     * placeholder. For example, logo id 12 wins even when thumbnailUrl is set.
     */
    public String getThumbnailUrl(int w) {
        String url = "http://nosite.com/NoImage.jpg";
        if (restaurantLogoImageId != null) {
            url = RegionalEndpoint.imagesUrl(restaurantLogoImageId, w, null);
        } else {
            if (!Strings.isBlank(thumbnailUrl)) {
                url = String.format(RegionalEndpoint.getImagesUrl(), thumbnailUrl, w, 0);
            }
        }
        return url;
    }

    /**
     * The parameter order has payment before paymentMethods and isWorking before top, so
     * positional calls must follow this list rather than the field order.
     */
    public Restaurant(List<Cuisine> cuisine, DeliveryOptions deliveryOptions, String description,
                      boolean isTakingOrders, boolean isWorking,boolean top, List<Location> locations, boolean menuPhotosEnabled,
                      List<List<String>> orderHours,
                      PaymentOptions paymentOptions,
                      PaymentMethod payment,
                      List<PaymentMethod> paymentMethods,
                      List<String> photoUrls,
                      int restaurantId,
                      Services services,
                      List<String> tags,
                      String thumbnailUrl,
                      Integer restaurantLogoImageId,
                      String title,
                      List<List<String>> workHours) {
        this.cuisine = cuisine;
        this.deliveryOptions = deliveryOptions;
        this.description = description;
        this.isTakingOrders = isTakingOrders;
        this.isWorking = isWorking;
        this.paymentMethod = paymentMethods;
        this.payment = payment;
        this.locations = locations == null ? new ArrayList<Location>() : locations;
        this.menuPhotosEnabled = menuPhotosEnabled;
        this.orderHours = orderHours;
        this.paymentOptions = paymentOptions;
        this.photoUrls = photoUrls;
        this.restaurantId = restaurantId;
        this.services = services;
        this.tags = tags;
        this.thumbnailUrl = Strings.emptyToNull(thumbnailUrl);
        this.restaurantLogoImageId = restaurantLogoImageId;
        this.title = title;
        this.workHours = workHours;
        this.top = top;
    }

    /**
     * Builds a placeholder restaurant. Every list and option is null except locations, which
     * becomes empty, and text fields are empty strings. isWorking is true and the other flags are
     * false, so only restaurantId and activeCategoryId carry data.
     */
    public Restaurant(int restaurantId, int activeCategoryId) {
        this(null, null, "", false, true,false, null, false, null, null, null, null,
                null, restaurantId, null, null, "", null, "", null);
        this.activeCategoryId = activeCategoryId;
    }

    @Override
    public String toString() {
        return "Restaurant{" +
                "cuisine=" + cuisine +
                ", deliveryOptions=" + deliveryOptions +
                ", description='" + description + '\'' +
                ", isTakingOrders=" + isTakingOrders +
                ", isWorking=" + isWorking +
                ", locations=" + locations +
                ", menuPhotosEnabled=" + menuPhotosEnabled +
                ", orderHours=" + orderHours +
                ", paymentOptions=" + paymentOptions +
                ", paymentMethod=" + paymentMethod +
                ", payment=" + payment +
                ", photoUrls=" + photoUrls +
                ", restaurantId=" + restaurantId +
                ", services=" + services +
                ", tags=" + tags +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", restaurantLogoImageId='" + restaurantLogoImageId + '\'' +
                ", title='" + title + '\'' +
                ", workHours=" + workHours +
                '}';
    }

    /**
     * Inner (non-static) class, so creating one directly needs an enclosing Restaurant instance;
     * the same holds for DeliveryOptions and PaymentOptions.
     */
    public class Services {

        public final boolean delivery;

        public final boolean pickup;

        public Services(boolean delivery, boolean pickup) {
            this.delivery = delivery;
            this.pickup = pickup;
        }

        @Override
        public String toString() {
            return "Services{" +
                    "delivery=" + delivery +
                    ", pickup=" + pickup +
                    '}';
        }
    }

    public class DeliveryOptions {
        public final String estimatedTime;
        public final Price minimalOrder;
        public final Price minimalOrderPickup;
        public final Price price;

        /**
         * Takes price before minimalOrderPickup, which differs from the field order.
         */
        public DeliveryOptions(String estimatedTime, Price minimalOrder,
                               Price price, Price minimalOrderPickup) {
            this.estimatedTime = estimatedTime;
            this.minimalOrder = minimalOrder;
            this.price = price;
            this.minimalOrderPickup = minimalOrderPickup;
        }

        @Override
        public String toString() {
            return "DeliveryOptions{" +
                    "estimatedTime='" + estimatedTime + '\'' +
                    ", minimalOrder=" + minimalOrder +
                    ", minimalOrderPickup=" + minimalOrderPickup +
                    ", price=" + price +
                    '}';
        }
    }

    public class PaymentOptions {
        public final boolean cash;
        public final boolean creditCard;
        public final boolean online;
        public final String paymentUrl;
        public final Bank bank;

        public PaymentOptions(boolean cash, boolean creditCard, boolean online, String paymentUrl, Bank bank) {
            this.cash = cash;
            this.creditCard = creditCard;
            this.online = online;
            this.paymentUrl = paymentUrl;
            this.bank = bank;
        }

        @Override
        public String toString() {
            // bank is left out of the printed form.
            return "PaymentOptions{" +
                    "cash=" + cash +
                    ", creditCard=" + creditCard +
                    ", online=" + online +
                    ", paymentUrl=" + paymentUrl +
                    '}';
        }
    }
}
