/*
 * Binds the subviews of one order row to the package-visible fields of MyOrdersItemView by
 * resource id, and wires a click on the info number to onClickPhone. ButterKnife.inject(this) in
 * MyOrdersItemView.onFinishInflate reaches inject, so the row's children must already be inflated.
 * reset clears the same fields again.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class MyOrdersItemView$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which fails with the quoted description if the id
   * is absent, so all nine fields are non-null after a successful call; each cast throws if the
   * layout puts another widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final MyOrdersItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_orders_item_number, "field 'number'");
    target.number = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_orders_item_status_image, "field 'statusImage'");
    target.statusImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_orders_item_status_image_container, "field 'statusImageContainer'");
    // Kept as a plain View with no cast, so any widget type can sit under this id.
    target.statusImageContainer = view;
    view = finder.findRequiredView(source, R.id.my_orders_item_status_text, "field 'statusText'");
    target.statusText = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_orders_item_restaurant_name, "field 'restaurant'");
    target.restaurant = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_orders_item_list, "field 'itemList'");
    target.itemList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_orders_item_sum, "field 'sum'");
    target.sum = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_orders_item_info_number, "field 'infoNumber' and method 'onClickPhone'");
    target.infoNumber = (TextView) view;
    // The listener captures target, so a tap dials whatever phoneNumber the row's latest bindTo
    // stored.
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClickPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.my_orders_time, "field 'orderTime'");
    target.orderTime = (TextView) view;
  }

  /**
   * Nulls the same nine fields inject set, but the click listener stays attached to the info
   * number view.
   */
  public static void reset(MyOrdersItemView target) {
    target.number = null;
    target.statusImage = null;
    target.statusImageContainer = null;
    target.statusText = null;
    target.restaurant = null;
    target.itemList = null;
    target.sum = null;
    target.infoNumber = null;
    target.orderTime = null;
  }
}
