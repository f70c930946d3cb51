/*
 * Immutable holder for order creation data: a basket id plus service, notification user and
 * discount objects, stored by reference. Discount has no import, so it resolves to a type in this
 * package.
 */
package co.solderel.android.foodout.data.models.request;

import co.solderel.android.foodout.data.models.NotificationUser;
import co.solderel.android.foodout.data.models.OrderService;

public class OrderCreateRequest {
    public final int basketId;
    public final OrderService service;
    public final NotificationUser user;
    public final Discount discount;

    public OrderCreateRequest(int basketId, OrderService service, NotificationUser user, Discount discount) {
        this.basketId = basketId;
        this.service = service;
        this.user = user;
        this.discount = discount;
    }
}
