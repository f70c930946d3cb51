/*
 * Adds the option groups and an extra-text-field flag to a base menu item. isNull detects an item
 * whose key fields are all empty.
 */
package co.solderel.android.foodout.data.models;

import java.util.List;

public class MenuItem extends BaseMenuItem {
    public final List<Option> options;
    public final boolean extraTextField;

    public MenuItem(int itemId, int restaurantId, List<Integer> categoryId, String thumbnailUrl, Integer dishImageId,
                    String title, String ingredients, Price_range priceRange, String status, int updatedAt,
                    List<Option> options, boolean extra_text_field, int maxQuantity) {
        super(itemId, restaurantId, categoryId, thumbnailUrl, dishImageId, title, ingredients, priceRange, status, updatedAt, maxQuantity);
        this.options = options;
        this.extraTextField = extra_text_field;
    }

    @Override
    public String toString() {
        return super.toString() + ", options=" + options
                + ", extra_text_field=" + extraTextField + "}";
    }

    /**
     * True only when all six checks hold: null categories, ingredients, title and options, and
     * zero restaurant and item ids. A single set value, such as itemId 5, makes it false. Price,
     * status and other fields are not checked.
     */
    public boolean isNull() {
        return (categoryId == null) &&
                (ingredients == null) &&
                (title == null) &&
                (restaurantId == 0) &&
                (itemId == 0) &&
                (options == null);
    }

}
