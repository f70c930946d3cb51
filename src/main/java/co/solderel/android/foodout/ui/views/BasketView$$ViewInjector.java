/*
 * Looks up each child of a BasketView by resource id, casts it to the field's declared type and
 * stores it on the target, and wires three click handlers back to the view's methods. inject must
 * run against the inflated layout before any of these fields is read, and reset nulls the same
 * fields plus the list again. Each lookup passes a description of the field or method it serves,
 * which ButterKnife puts in the exception it throws when the id is absent. A cast fails with
 * ClassCastException if the layout holds a different widget type under that id.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;
import co.solderel.android.foodout.ui.views.widget.PaymentMethodListView;

import com.dd.CircularProgressButton;

/**
 * Generated code: binds the views and click listeners of {@link BasketView}.
 */
public class BasketView$$ViewInjector {
  /**
   * The source is what gets searched for the ids, so target and source can be the same view; the
   * Finder decides how the lookup is done on it.
   */
  public static void inject(ButterKnife.Finder finder, final BasketView target, Object source) {
    View view;
    // One local is reused for every lookup, so each cast applies only to the view found just
    // before it.
    view = finder.findRequiredView(source, R.id.basket_container, "field 'container'");
    target.container = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.basket_progress, "field 'progressBar'");
    target.progressBar = (ButteryProgressBar) view;

    // The description names both the field and the method, because this single view backs the
    // basketOrder field and also the order click handler.
    view = finder.findRequiredView(source, R.id.basket_order_button, "field 'basketOrder' and method 'onBasketOrderClick'");
    target.basketOrder = (CircularProgressButton) view;
    // The listener ignores the clicked view and calls the target's handler, so the handler must be
    // callable once inject has finished.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBasketOrderClick();
        }
      });

    // Containers such as this one are kept as plain View because the target only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.basket_total_sum_layout, "field 'basketItemTotalLayout'");
    target.basketItemTotalLayout = view;

    view = finder.findRequiredView(source, R.id.after_discount_price, "field 'basketItemAfterDiscountAmount'");
    target.basketItemAfterDiscountAmount = (TextView) view;

    view = finder.findRequiredView(source, R.id.basket_price_admin_fee_container, "field 'basketItemPriceAdminFeeContainer'");
    target.basketItemPriceAdminFeeContainer = view;

    view = finder.findRequiredView(source, R.id.basket_item_list_price_admin_fee, "field 'basketItemPriceAdminFee'");
    target.basketItemPriceAdminFee = (TextView) view;

    view = finder.findRequiredView(source, R.id.basket_price_pack_fee_container, "field 'basketItemPricePackFeeContainer'");
    target.basketItemPricePackFeeContainer = view;

    view = finder.findRequiredView(source, R.id.basket_item_list_price_pack_fee, "field 'basketItemPricePackFee'");
    target.basketItemPricePackFee = (TextView) view;

    view = finder.findRequiredView(source, R.id.basket_price_discount_container, "field 'basketItemPriceDiscountContainer'");
    target.basketItemPriceDiscountContainer = view;

    view = finder.findRequiredView(source, R.id.basket_item_list_price_discount, "field 'basketItemPriceDiscount'");
    target.basketItemPriceDiscount = (TextView) view;

    view = finder.findRequiredView(source, R.id.basket_item_list_price, "field 'basketItemPrice'");
    target.basketItemPrice = (TextView) view;

    view = finder.findRequiredView(source, R.id.basket_item_list_add_label, "field 'basketItemAddLabel'");
    target.basketItemAddLabel = (TextView) view;

    view = finder.findRequiredView(source, R.id.basket_item_list_missing_amount, "field 'basketItemMissingAmount'");
    target.basketItemMissingAmount = (TextView) view;

    view = finder.findRequiredView(source, R.id.basket_discount_code, "field 'etDiscountCode'");
    target.etDiscountCode = (EditText) view;

    view = finder.findRequiredView(source, R.id.pbCoupon, "field 'pbCoupon'");
    target.pbCoupon = (ProgressBar) view;

    view = finder.findRequiredView(source, R.id.basket_service_delivery, "field 'delivery'");
    target.delivery = (BasketServiceView) view;

    view = finder.findRequiredView(source, R.id.basket_service_pickup, "field 'pickup'");
    target.pickup = (BasketServiceView) view;

    view = finder.findRequiredView(source, R.id.payment_method_layout, "field 'payment_method_layout'");
    target.payment_method_layout = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.payment_method_collection, "field 'payment_method_collection'");
    target.payment_method_collection = (PaymentMethodListView) view;

    view = finder.findRequiredView(source, R.id.payment_type_title, "field 'paymentTitle'");
    target.paymentTitle = (TextView) view;

    view = finder.findRequiredView(source, R.id.basket_contact_email_label, "field 'emailLabel'");
    target.emailLabel = view;

    view = finder.findRequiredView(source, R.id.basket_contact_email, "field 'email'");
    target.email = (EditText) view;

    view = finder.findRequiredView(source, R.id.basket_contact_name, "field 'name'");
    target.name = (EditText) view;

    view = finder.findRequiredView(source, R.id.basket_contact_phone, "field 'phone'");
    target.phone = (EditText) view;

    view = finder.findRequiredView(source, R.id.basket_comment, "field 'comment'");
    target.comment = (EditText) view;

    // As with the order button, the login view both fills a field and gets a click handler from
    // one lookup.
    view = finder.findRequiredView(source, R.id.basket_contact_login, "field 'login' and method 'onLoginClick'");
    target.login = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onLoginClick();
        }
      });

    // Only a handler is wired here; no field keeps the add-items view, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.basket_item_list_add, "method 'onItemsAddClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onItemsAddClick();
        }
      });

    // The list is built from fresh lookups of ids already bound above, so its entries are the same
    // view objects held in those fields; the target switches them all on or off together.
    target.formViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.basket_order_button, "formViews")
        , finder.findRequiredView(source, R.id.basket_service_delivery, "formViews")
        , finder.findRequiredView(source, R.id.basket_service_pickup, "formViews")
        , finder.findRequiredView(source, R.id.basket_contact_email, "formViews")
        , finder.findRequiredView(source, R.id.basket_contact_name, "formViews")
        , finder.findRequiredView(source, R.id.basket_contact_phone, "formViews")
        , finder.findRequiredView(source, R.id.basket_comment, "formViews")
        , finder.findRequiredView(source, R.id.basket_contact_login, "formViews")
        , finder.findRequiredView(source, R.id.basket_item_list_add, "formViews")
        , finder.findRequiredView(source, R.id.basket_contact_login, "formViews")
        , finder.findRequiredView(source, R.id.basket_discount_code, "formViews")
      );
  }

  /**
   * Every field that inject set is cleared, including the list, so any code that runs after reset
   * must check these fields for null first.
   */
  public static void reset(BasketView target) {
    target.container = null;
    target.progressBar = null;
    target.basketOrder = null;
    target.basketItemTotalLayout = null;
    target.basketItemAfterDiscountAmount = null;
    target.basketItemPriceAdminFeeContainer = null;
    target.basketItemPriceAdminFee = null;
    target.basketItemPricePackFeeContainer = null;
    target.basketItemPricePackFee = null;
    target.basketItemPriceDiscountContainer = null;
    target.basketItemPriceDiscount = null;
    target.basketItemPrice = null;
    target.basketItemAddLabel = null;
    target.basketItemMissingAmount = null;
    target.etDiscountCode = null;
    target.pbCoupon = null;
    target.delivery = null;
    target.pickup = null;
    target.payment_method_layout = null;
    target.payment_method_collection = null;
    target.paymentTitle = null;
    target.emailLabel = null;
    target.email = null;
    target.name = null;
    target.phone = null;
    target.comment = null;
    target.login = null;
    target.formViews = null;
  }
}
