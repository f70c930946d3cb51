/*
 * Represents a placed order with its total, state, restaurant details, service and discount. All
 * of these are fixed at construction; only an order status is attached later through
 * setOrderStatus. Orders sort by descending order id. OrderState maps its title string to a
 * progress image and a message resource, and reports whether the order failed, was canceled or
 * completed. OrderDetails and OrderItem hold the restaurant and its line items, and Discount holds
 * the applied code and amounts.
 */
package co.solderel.android.foodout.data.models;

import co.solderel.android.foodout.R;

import java.util.List;

public class Order implements Comparable{

    public final int orderId;
    public final TotalPrice totalPrice;
    public final OrderState state;
    public final OrderDetails details;
    public final OrderService service;
    public final Discount discount;
    /**
     * The only non-final field. It stays null until setOrderStatus is called.
     */
    private OrderStatus orderStatus;

    public Order(int orderId, TotalPrice totalPrice, OrderState state, OrderDetails details, OrderService service, Discount discount) {
        this.orderId = orderId;
        this.totalPrice = totalPrice;
        this.state = state;
        this.details = details;
        this.service = service;
        this.discount = discount;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public int compareTo(Object another) {
        if (another instanceof Order) {
            return ((Order) another).orderId - orderId;
        }
        return -1;
    }

    /**
     * Unlike the other nested types, its fields are public and mutable, and its Integer amounts
     * can hold null.
     */
    public static class Discount {
        public String code;
        public Integer discountSum;
        public Integer discountSize;
        public Integer totalSumWithDiscount;

        public Discount(String code, Integer discountSum, Integer discountSize, Integer totalSumWithDiscount) {
            this.code = code;
            this.discountSum = discountSum;
            this.discountSize = discountSize;
            this.totalSumWithDiscount = totalSumWithDiscount;
        }

        @Override
        public String toString() {
            return "discount{" +
                    "code='" + code + '\'' +
                    ", discountSum=" + discountSum +
                    ", discountSize=" + discountSize +
                    ", totalSumWithDiscount=" + totalSumWithDiscount +
                    '}';
        }
    }

    public static class OrderDetails {
        public final int restaurantId;
        public final String restaurantTitle;
        public final Restaurant.PaymentOptions paymentOptions;
        public final PaymentMethod payment;
        public final List<OrderItem> items;

        /**
         * The title parameter is stored as restaurantTitle.
         */
        public OrderDetails(int restaurantId, String title, Restaurant.PaymentOptions paymentOptions, PaymentMethod payment, List<OrderItem> items) {
            this.restaurantId = restaurantId;
            this.restaurantTitle = title;
            this.paymentOptions = paymentOptions;
            this.payment = payment;
            this.items = items;
        }

        @Override
        public String toString() {
            return "OrderDetails{" +
                    "restaurantId=" + restaurantId +
                    ", restaurantTitle='" + restaurantTitle + '\'' +
                    ", paymentOptions=" + paymentOptions +
                    ", payment=" + payment +
                    ", items=" + items +
                    '}';
        }
    }

    public static class OrderItem {
        public final String title;
        public final int count;
        public final Price price;

        public OrderItem(String title, int count, Price price) {
            this.title = title;
            this.count = count;
            this.price = price;
        }

        @Override
        public String toString() {
            return "OrderItem{" +
                    "title='" + title + '\'' +
                    ", count=" + count +
                    ", price=" + price +
                    '}';
        }

    }

    @Override
    public String toString() {
        return "Order{" +
                "orderId=" + orderId +
                ", totalPrice=" + totalPrice +
                ", state=" + state +
                ", details=" + details +
                ", service=" + service +
                '}';
    }

    public static class OrderState {

        /**
         * These titles are compared by exact, case-sensitive match in the methods below.
         */
        protected final static String ACCEPTED = "accepted";
        protected final static String FAILED = "failed";
        protected final static String CANCELED = "canceled";
        protected final static String PREPARING = "preparing";
        protected final static String DELAYED = "delayed";
        protected final static String PREPARED = "prepared";
        protected final static String COMPLETED = "completed";

        public final String title;
        public final String infoNumber;
        public final String message;

        public OrderState(String title, String infoNumber, String message) {
            this.title = title;
            this.infoNumber = infoNumber;
            this.message = message;
        }

        @Override
        public String toString() {
            return "OrderState{" +
                    "title='" + title + '\'' +
                    ", infoNumber='" + infoNumber + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }

        /**
         * Maps the title to one of four progress drawables. Accepted gives step 1, preparing and
         * delayed both give step 2, prepared gives step 3 and completed gives step 4. Failed,
         * canceled and any unknown title keep the step 1 default. A null title throws
         * NullPointerException from the String switch.
         */
        public int getStateImage() {
            int res = R.drawable.cart_checkout_progress_1;
            switch (title) {
                case ACCEPTED:
                    res = R.drawable.cart_checkout_progress_1;
                    break;
                case PREPARING:
                    res = R.drawable.cart_checkout_progress_2;
                    break;
                case DELAYED:
                    res = R.drawable.cart_checkout_progress_2;
                    break;
                case PREPARED:
                    res = R.drawable.cart_checkout_progress_3;
                    break;
                case COMPLETED:
                    res = R.drawable.cart_checkout_progress_4;
                    break;
            }
            return res;
        }

        /**
         * Unlike getStateImage, this also covers failed and canceled. The prepared title maps to
         * the finished message, and an unknown title falls back to the accepted message.
         */
        public int getStateMessage() {
            int res = R.string.basket_state_accepted;
            switch (title) {
                case ACCEPTED:
                    res = R.string.basket_state_accepted;
                    break;
                case PREPARING:
                    res = R.string.basket_state_preparing;
                    break;
                case DELAYED:
                    res = R.string.basket_state_delayed;
                    break;
                case COMPLETED:
                    res = R.string.basket_state_completed;
                    break;
                case PREPARED:
                    res = R.string.basket_state_finished;
                    break;
                case FAILED:
                    res = R.string.basket_state_failed;
                    break;
                case CANCELED:
                    res = R.string.basket_state_cancelled;
                    break;
            }
            return res;
        }

        public boolean isError(){
            // Failed or canceled counts as an error. equals is called on title, so a null title
            // throws NullPointerException here and in isCompleted.
            return title.equals(FAILED) || title.equals(CANCELED);
        }
        public boolean isCompleted(){
            return title.equals(COMPLETED);
        }
    }
}
