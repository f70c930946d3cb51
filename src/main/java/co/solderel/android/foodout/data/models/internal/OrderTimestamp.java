/*
 * Pairs an order id with a created time. Equality and hash use only orderId, so two instances with
 * the same id but different times are equal.
 */
package co.solderel.android.foodout.data.models.internal;

public class OrderTimestamp implements Comparable<Object> {
    public final int orderId;
    public final long created;

    public OrderTimestamp(int orderId, long created) {
        this.orderId = orderId;
        this.created = created;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderTimestamp)) return false;

        OrderTimestamp that = (OrderTimestamp) o;
        return orderId == that.orderId;
    }

    @Override
    public int hashCode() {
        return orderId;
    }

    @Override
    public int compareTo(Object another) {
        if (another instanceof OrderTimestamp) {
            OrderTimestamp other = (OrderTimestamp) another;
            // Sorts by descending id. For example, this id 5 against other id 8 gives 3, so this
            // sorts after the other.
            return other.orderId - orderId;
        } else if (another instanceof Integer) {
            // An Integer is compared as if it were a bare order id.
            return (Integer) another - orderId;
        } else {
            // Any other type counts as equal.
            return 0;
        }
    }

    @Override
    public String toString() {
        return "OrderTimestamp{" +
                "orderId=" + orderId +
                ", created=" + created +
                '}';
    }
}
