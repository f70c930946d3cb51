/*
 * Pairs an order id with an Order.OrderState, the kind of object Order.setOrderStatus accepts.
 * Both values are fixed at construction.
 */
package co.solderel.android.foodout.data.models;

public class OrderStatus {
    public final int orderId;
    public final Order.OrderState status;

    public OrderStatus(int orderId, Order.OrderState status) {
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    public String toString() {
        return "OrderStatus{" +
                "orderId=" + orderId +
                ", status=" + status +
                '}';
    }
}
