/*
 * Shows one past order as a list row: its number, restaurant, total, state text or icon, order
 * time, one line per ordered item, a divider, and a delivery or pickup line. Inflating the layout
 * triggers onFinishInflate, which binds the subviews through ButterKnife. bindTo then fills them
 * from an Order and a CurrencyParser and keeps the state's info number, so a tap on that number
 * opens the dialer through onClickPhone. bindTo relies on the bound fields, so it must run only
 * after inflation.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.util.Strings;

public class MyOrdersItemView extends RelativeLayout {

  @InjectView(R.id.my_orders_item_number) TextView number;
  @InjectView(R.id.my_orders_item_status_image) ImageView statusImage;
  @InjectView(R.id.my_orders_item_status_image_container) View statusImageContainer;
  @InjectView(R.id.my_orders_item_status_text) TextView statusText;
  @InjectView(R.id.my_orders_item_restaurant_name) TextView restaurant;
  @InjectView(R.id.my_orders_item_list) LinearLayout itemList;
  @InjectView(R.id.my_orders_item_sum) TextView sum;
  @InjectView(R.id.my_orders_item_info_number) TextView infoNumber;
  @InjectView(R.id.my_orders_time) TextView orderTime;
  /**
   * Set from state.infoNumber in bindTo and read by onClickPhone; it stays null until bindTo has
   * run.
   */
  private String phoneNumber;

  public MyOrdersItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Binding happens here, not in the constructor, because the child views exist only once
   * inflation of this view's children has finished.
   */
  @Override public void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  public void bindTo(int position, Order order, CurrencyParser currencyParser) {
    // The position is shown exactly as passed; for example, position 3 displays "3", with no
    // offset added here.
    number.setText(String.valueOf(position));
    restaurant.setText(order.details.restaurantTitle);
    sum.setText(currencyParser.getFormattedCurrency(order.totalPrice, true));
    Order.OrderState state = order.state;

    // The same value is both stored for dialing and shown as text, so the label and the number
    // dialed always match.
    phoneNumber = state.infoNumber;
    infoNumber.setText(state.infoNumber);
    statusText.setText(state.getStateMessage());
    orderTime.setText(getContext().getResources().getString(R.string.order_time, order.service.time));
    // Error states hide the image container and instead place an error icon left of the text,
    // centred vertically, in the brand colour.
    if (state.isError()) {
      statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cart_checkout_status_indicator_error_icon, 0, 0, 0);
      statusText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.cart_drawable_padding));
      statusText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
      statusText.setTextColor(getResources().getColor(R.color.default_brand));
      statusImageContainer.setVisibility(GONE);
    } else {
      // Non-error states show the state's own image and align the text to the bottom right.
      statusImageContainer.setVisibility(VISIBLE);
      statusImage.setImageResource(state.getStateImage());
      statusText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Each item is inflated with attachToRoot false, so it gets itemList's layout params but is
    // added only by the explicit addView below.
    for (Order.OrderItem orderItem : order.details.items) {
      OrderItemView view = (OrderItemView) inflater.inflate(R.layout.order_item, itemList, false);
      view.bindTo(
          getContext().getString(R.string.order_item_name,
              orderItem.count, orderItem.title), currencyParser.getFormattedCurrency(orderItem.price, false));
      itemList.addView(view);
    }

    // A full-width view, one pixel high and gray, separates the item lines from the delivery or
    // pickup line.
    View divider = new View(getContext());
    divider.setBackgroundColor(getResources().getColor(R.color.gray_medium_light));
    itemList.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

    // The last line is added before it is bound. For delivery it shows the service price; for
    // pickup it shows an amount of 0 in the currency of the order total.
    OrderItemView deliveryItem = (OrderItemView) inflater.inflate(R.layout.order_item, itemList, false);
    itemList.addView(deliveryItem);
    if (order.service.isDelivery()) {
      deliveryItem.bindTo(getContext().getString(
          R.string.order_delivery_label), currencyParser.getFormattedCurrency(order.service.price, false));
    } else {
      deliveryItem.bindTo(getContext().getString(
          R.string.order_pickup_label), currencyParser.getFormattedCurrency(order.totalPrice.currency, 0, false));
    }
  }

  @OnClick(R.id.my_orders_item_info_number) public void onClickPhone() {
    // Blank numbers do nothing. Otherwise a tel: URI is passed to ACTION_DIAL, which opens the
    // dialer with the number filled in but does not place the call.
    if (!Strings.isBlank(phoneNumber)) {
      final String uri = "tel:" + phoneNumber;
      final Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
      getContext().startActivity(i);
    }
  }

}
