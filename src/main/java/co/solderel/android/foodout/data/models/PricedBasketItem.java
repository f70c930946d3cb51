/*
 * Basket line returned with a price: it adds a basketItemId and a Price to the fields of
 * BasketItem. Two static factories supply comparators, one keyed on basketItemId and one on menu
 * itemId. Each lets a sorted list be searched with either a full element or a bare Integer id as
 * the key. Equality and hashing use only basketItemId and price.
 */
package co.solderel.android.foodout.data.models;

import java.util.Comparator;
import java.util.List;

public class PricedBasketItem extends BasketItem {

    public final int basketItemId;
    public final Price price;

    public PricedBasketItem(int basketItemId, int itemId, int sizeId, int count, List<BasketItemOption> options,
                            String comment, Price price) {
        super(itemId, sizeId, count, options, comment);
        this.basketItemId = basketItemId;
        this.price = price;
    }

    public static Comparator<Object> getIdComparator() {
        return new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                // lhs is always cast to PricedBasketItem, while rhs may be an item or an Integer
                // id, e.g. ids 7 and 5 give 2; any other rhs type gives -1.
                return rhs instanceof PricedBasketItem
                        ? ((PricedBasketItem) lhs).basketItemId - ((PricedBasketItem) rhs).basketItemId :
                        rhs instanceof Integer ? ((PricedBasketItem) lhs).basketItemId - (Integer) rhs : -1;
            }
        };
    }

    public static Comparator<Object> getMenuItemComparator() {
        return new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                // Rejects any lhs that is not a SortedMenuItem, and either side that is a
                // MenuCategory, before lhs is cast to BaseMenuItem and the itemIds are subtracted.
                if (lhs instanceof Menu.SortedMenuItem) {
                    if (lhs instanceof MenuCategory || rhs instanceof MenuCategory) {
                        throw new UnsupportedOperationException("MenuCategory must be removed before comparing");
                    }
                } else {
                    throw new UnsupportedOperationException("Lhs must be a SortedMenuItem");
                }
                BaseMenuItem left = (BaseMenuItem) lhs;
                return rhs instanceof BaseMenuItem ? left.itemId - ((BaseMenuItem) rhs).itemId :
                        rhs instanceof Integer ? left.itemId - (Integer) rhs : -1;
            }
        };
    }

    @Override
    public String toString() {
        return "PricedBasketItem{" +
                "basketItemId=" + basketItemId +
                ", price=" + price +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PricedBasketItem)) return false;

        PricedBasketItem that = (PricedBasketItem) o;

        if (basketItemId != that.basketItemId) return false;
        return price.equals(that.price);

    }

    @Override
    public int hashCode() {
        int result = basketItemId;
        result = 31 * result + price.hashCode();
        return result;
    }
}
