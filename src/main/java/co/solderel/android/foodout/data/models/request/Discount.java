package co.solderel.android.foodout.data.models.request;

/**
 * The coupon code sent with an order.
 */
public class Discount {
    public final String code;

    public Discount(String code) {
        this.code = code;
    }
}
