/*
 * Holds one dish from a restaurant menu as immutable fields, including its category ids and a
 * nested price range. As a Menu.SortedMenuItem it reports itself as not a category, so it can sit
 * in one list with MenuCategory entries and be told apart through isCategory. Items sort by
 * numeric item id. getThumbnailUrl picks an image address from the dish image id, then the
 * thumbnail path, and falls back to a fixed placeholder.
 */
package co.solderel.android.foodout.data.models;

import co.solderel.android.foodout.util.RegionalEndpoint;
import co.solderel.android.foodout.util.Strings;

import java.util.List;

public class BaseMenuItem implements Menu.SortedMenuItem, Comparable<BaseMenuItem>{
    public final int itemId;
    public final int restaurantId;
    public final List<Integer> categoryId;
    public final String thumbnailUrl;
    public final Integer dishImageId;
    public final String title;
    public final String ingredients;
    public final Price_range priceRange;
    public final String status;
    /**
     * Stored as a long, though the constructor only accepts an int.
     */
    public final long updatedAt;
    /**
     * Boxed from the constructor's int parameter, so an object built through this constructor
     * holds a non-null value here.
     */
    public final Integer maxQuantity;

    public BaseMenuItem(int itemId, int restaurantId, List<Integer> categoryId, String thumbnailUrl, Integer dishImageId, String title, String ingredients, Price_range priceRange, String status, int updatedAt, int maxQuantity) {
        this.itemId = itemId;
        this.restaurantId = restaurantId;
        this.categoryId = categoryId;
        this.thumbnailUrl = thumbnailUrl;
        this.dishImageId = dishImageId;
        this.title = title;
        this.ingredients = ingredients;
        this.priceRange = priceRange;
        this.status = status;
        this.updatedAt = updatedAt;
        this.maxQuantity = maxQuantity;
    }

    @Override
    public boolean isCategory() {
        return false;
    }

    @Override
    public int compareTo(BaseMenuItem another) {
        return itemId - another.itemId;
    }

    /**
     * A dish image id wins over the thumbnail path. When neither is usable, the placeholder
     * address set below is returned unchanged.
     */
    public String getThumbnailUrl(int width) {
        String url = "http://nosite.com/NoImage.jpg";
        if (dishImageId != null) {
            // The same width is passed for both size arguments.
            url = RegionalEndpoint.imagesUrl(dishImageId, width, width);
        } else if(!Strings.isBlank(thumbnailUrl)){
            // Reached only when dishImageId is null and thumbnailUrl is not blank. The template
            // from getImagesUrl is filled with the thumbnail path, the width and the constant 1,
            // in that order.
            url = String.format(RegionalEndpoint.getImagesUrl(), thumbnailUrl, width, 1);
        }
        return url;
    }

    /**
     * Price span of a dish as ints with its currency, plus the previous minimum and maximum and a
     * discount text.
     */
    public static class Price_range {
        public final String currency;
        public final int maximum;
        public final int minimum;
        public final int maximum_old;
        public final int minimum_old;
        public final String discount_text;

        /**
         * Takes minimum before maximum, although the fields are assigned the other way round, so
         * callers must pass the lower bound first.
         */
        public Price_range(String currency, int minimum, int maximum, int minimum_old, int maximum_old, String discount_text) {
            this.currency = currency;
            this.maximum = maximum;
            this.minimum = minimum;
            this.maximum_old = maximum_old;
            this.minimum_old = minimum_old;
            this.discount_text = discount_text;
        }

        @Override
        public String toString() {
            return "Price_range{" +
                    "minimum=" + minimum +
                    ", maximum=" + maximum +
                    ", minimum_old=" + minimum_old +
                    ", maximum_old=" + maximum_old +
                    ", currency='" + currency +
                    ", discount_text='" + discount_text + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "MenuItem{" +
                "itemId=" + itemId +
                ", restaurantId=" + restaurantId +
                ", categoryId=" + categoryId +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", dishImageId='" + dishImageId + '\'' +
                ", title='" + title + '\'' +
                ", ingredients='" + ingredients + '\'' +
                ", priceRange=" + priceRange +
                ", status='" + status + '\'' +
                ", updatedAt=" + updatedAt +
                ", maxQuantity=" + maxQuantity +
                '}';
    }

}
