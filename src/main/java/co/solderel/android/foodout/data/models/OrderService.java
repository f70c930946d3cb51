/*
 * Describes how an order is fulfilled: a type, a payment option, an optional time and price, and
 * either a delivery address or a pickup location id, never both. The constants hold the strings
 * for the service types and payment options.
 */
package co.solderel.android.foodout.data.models;

public class OrderService {

    public final static String TYPE_CASH = "local";
    public final static String TYPE_CREDIT_CARD = "local.card";
    public final static String TYPE_DELIVERY = "delivery";
    public final static String TYPE_PICKUP = "pickup";

    public final String type;
    public final OrderAddress address;
    public final String payment_option;
    public final Price price;
    public final Integer locationId;
    public final String time;

    /**
     * type must be non-null, since equals is called on it.
     */
    public OrderService(String type, String payment_option, String time, int locationId, OrderAddress address, Price price) {
        this.type = type;
        this.price = price;
        this.time = time;
        this.payment_option = payment_option;
        // Delivery orders carry an address, all others a pickup location.
        if (type.equals(TYPE_DELIVERY)){
            this.address = address;
            this.locationId = null;
        } else {
            this.locationId = locationId;
            this.address = null;
        }
    }

    /**
     * Leaves time and price null.
     */
    public OrderService(String type, String payment_option, int locationId, OrderAddress address) {
        this(type, payment_option, null, locationId, address, null);
    }

    public boolean isDelivery(){
        return type.equals(TYPE_DELIVERY);
    }

    @Override
    public String toString() {
        return "OrderService{" +
                "type='" + type + '\'' +
                ", locationId=" + locationId +
                ", address=" + address +
                ", payment_option=" + payment_option +
                ", price=" + price +
                '}';
    }
}
