/*
 * Immutable snapshot of a basket: ids, an expiry value, payment choices, the total and the priced
 * items. A second constructor copies every field from an existing basket but substitutes a new
 * TotalPrice, sharing the same items list reference. Equality covers basketId, restaurantId, items
 * and totalPrice, while expires and the payment fields are ignored. isNull detects an instance
 * with no data.
 */
package co.solderel.android.foodout.data.models;

import java.util.List;

public class ShoppingBasket {

    public final int basketId;
    public final int restaurantId;
    public final long expires;
    public final Restaurant.PaymentOptions paymentOptions;
    public final PaymentMethod payment;
    public final List<PaymentMethod> paymentMethod;
    public final TotalPrice totalPrice;
    public final List<PricedBasketItem> items;

    public ShoppingBasket(int basketId, int restaurantId, long expires, Restaurant.PaymentOptions paymentOptions,
                          PaymentMethod payment, List<PaymentMethod> paymentMethod, TotalPrice totalPrice,
                          List<PricedBasketItem> items) {
        this.basketId = basketId;
        this.restaurantId = restaurantId;
        this.expires = expires;
        this.paymentOptions = paymentOptions;
        this.payment = payment;
        this.paymentMethod = paymentMethod;
        this.totalPrice = totalPrice;
        this.items = items;
    }

    /**
     * basket must be non-null; its items list is shared, not copied, so changes to that list show
     * in both baskets.
     */
    public ShoppingBasket(ShoppingBasket basket, TotalPrice totalPrice) {
        this.basketId = basket.basketId;
        this.restaurantId = basket.restaurantId;
        this.expires = basket.expires;
        this.paymentOptions = basket.paymentOptions;
        this.payment = basket.payment;
        this.paymentMethod = basket.paymentMethod;
        this.totalPrice = totalPrice;
        this.items = basket.items;
    }

    @Override
    public String toString() {
        return "ShoppingBasket{" +
                "basketId=" + basketId +
                ", restaurantId=" + restaurantId +
                ", expires=" + expires +
                ", paymentOptions=" + paymentOptions +
                ", payment=" + payment +
                ", paymentMethod=" + paymentMethod +
                ", totalPrice=" + totalPrice +
                ", items=" + items +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShoppingBasket)) return false;

        ShoppingBasket that = (ShoppingBasket) o;

        if (basketId != that.basketId) return false;
        if (restaurantId != that.restaurantId) return false;
        // items and totalPrice must be non-null here and in hashCode, so an instance for which
        // isNull is true cannot be compared or hashed.
        if (!items.equals(that.items)) return false;
        return totalPrice.equals(that.totalPrice);
    }

    @Override
    public int hashCode() {
        int result = basketId;
        result = 31 * result + restaurantId;
        result = 31 * result + totalPrice.hashCode();
        result = 31 * result + items.hashCode();
        return result;
    }

    /**
     * True only when items is null and both ids are 0; a basket with a null list but a nonzero id
     * does not count as empty.
     */
    public boolean isNull() {
        return items == null && restaurantId == 0 && basketId == 0;
    }
}
