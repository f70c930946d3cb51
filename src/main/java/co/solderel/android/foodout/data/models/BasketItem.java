/*
 * Describes one basket line: an item, a size, a count, free-text info and the chosen options.
 * BasketItemOption wraps a single option id. Its two static helpers convert between plain id lists
 * and option lists in both directions and keep the order.
 */
package co.solderel.android.foodout.data.models;

import java.util.ArrayList;
import java.util.List;

public class BasketItem {

    public final int itemId;
    public final int sizeId;
    public final int count;
    public final List<BasketItemOption> options;
    public final String additionalInfo;

    public BasketItem(int itemId, int sizeId, int count, List<BasketItemOption> options, String additionalInfo) {
        this.itemId = itemId;
        this.sizeId = sizeId;
        this.count = count;
        this.options = options;
        this.additionalInfo = additionalInfo;
    }

    @Override
    public String toString() {
        return "Item{" +
                ", itemId=" + itemId +
                ", count=" + count +
                ", options=" + options +
                ", additionalInfo='" + additionalInfo + '\'' +
                '}';
    }

    public static class BasketItemOption {
        public final int optionId;

        public BasketItemOption(int optionId) {
            this.optionId = optionId;
        }

        @Override
        public String toString() {
            return "BasketItemOption{" +
                    "optionId=" + optionId +
                    '}';
        }

        /**
         * Wraps each id in order, so [4, 9] becomes two options with ids 4 and 9. An empty list
         * gives an empty list. A null list, or a null element unboxed into the int constructor,
         * throws NullPointerException.
         */
        public static List<BasketItemOption> fromIntegerArray (List<Integer> ids){
            List<BasketItemOption> result = new ArrayList<>();
            for (Integer id : ids) {
                result.add(new BasketItemOption(id));
            }
            return result;
        }

        /**
         * Reverses fromIntegerArray and returns a new ArrayList of the ids in list order. A null
         * argument throws NullPointerException.
         */
        public static ArrayList<Integer> toIntegerArray(List<BasketItemOption> basketItemOptions) {
            ArrayList<Integer> result = new ArrayList<>();
            for (BasketItemOption option : basketItemOptions) {
                result.add(option.optionId);
            }
            return result;
        }
    }
}
