/*
 * Pairs a restaurant id with basket items. The list is kept by reference, not copied, so later
 * changes to the caller's list show through.
 */
package co.solderel.android.foodout.data.models.request;

import co.solderel.android.foodout.data.models.BasketItem;

import java.util.List;

public class ShoppingBasketRequest {
    public final int restaurantId;
    public final List<? extends BasketItem> items;

    public ShoppingBasketRequest(int restaurantId, List<? extends BasketItem> items) {
        this.restaurantId = restaurantId;
        this.items = items;
    }
}
