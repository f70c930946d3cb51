/*
 * Connects an inflated OrderView to its layout: inject looks up each view by its id in source,
 * casts it to the field's type and stores it on target, and also routes clicks on the confirm
 * button to OrderView.onConfirmClick; reset later sets the same nineteen fields back to null.
 * inject must run after the layout is inflated, since every lookup is required.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

import com.dd.CircularProgressButton;

public class OrderView$$ViewInjector {
  /**
   * Each findRequiredView call fails when source holds no view with that id, and the quoted text
   * names the field (and, for the confirm button, the handler) in that failure. A view of another
   * class makes the cast that follows throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final OrderView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_service_title, "field 'service'");
    target.service = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_service_address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_restaurant_name, "field 'restaurantName'");
    target.restaurantName = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_item_list, "field 'itemList'");
    target.itemList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.order_sum, "field 'sum'");
    target.sum = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.discountAmount, "field 'discountAmount'");
    target.discountAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.flDiscount, "field 'flDiscount'");
    target.flDiscount = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.discountGrayLine, "field 'discountGrayLine'");
    // discountGrayLine, feeGrayLine, paymentTypeLabel and webviewContainer are declared as plain
    // View, so these assignments need no cast.
    target.discountGrayLine = view;
    view = finder.findRequiredView(source, R.id.adminFeeAmount, "field 'adminFeeAmount'");
    target.adminFeeAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.flAdminFee, "field 'flAdminFee'");
    target.flAdminFee = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.feeGrayLine, "field 'feeGrayLine'");
    target.feeGrayLine = view;
    view = finder.findRequiredView(source, R.id.packFeeAmount, "field 'packFeeAmount'");
    target.packFeeAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.flPackFee, "field 'flPackFee'");
    target.flPackFee = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.order_payment_title_label, "field 'paymentTypeLabel'");
    target.paymentTypeLabel = view;
    view = finder.findRequiredView(source, R.id.order_payment_option_label, "field 'paymentOptionLabel'");
    target.paymentOptionLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_confirm_button, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = (CircularProgressButton) view;
    // The listener captures target, which is why the parameter is final; it calls onConfirmClick
    // with no argument and ignores the clicked view p0.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onConfirmClick();
        }
      });
    view = finder.findRequiredView(source, R.id.order_webview, "field 'webview'");
    target.webview = (WebView) view;
    view = finder.findRequiredView(source, R.id.order_webview_container, "field 'webviewContainer'");
    target.webviewContainer = view;
  }

  /**
   * Clears only the field references; the click listener set on the confirm button stays attached
   * to that view.
   */
  public static void reset(OrderView target) {
    target.service = null;
    target.address = null;
    target.restaurantName = null;
    target.itemList = null;
    target.sum = null;
    target.time = null;
    target.discountAmount = null;
    target.flDiscount = null;
    target.discountGrayLine = null;
    target.adminFeeAmount = null;
    target.flAdminFee = null;
    target.feeGrayLine = null;
    target.packFeeAmount = null;
    target.flPackFee = null;
    target.paymentTypeLabel = null;
    target.paymentOptionLabel = null;
    target.confirmButton = null;
    target.webview = null;
    target.webviewContainer = null;
  }
}
