/*
 * Finds the four required child views of a BasketControlsView inside the given source and stores
 * them in the view's fields. Clicks on the current-basket container go to onCurrentBasketClick,
 * and clicks on the order container go to onOrderClick. reset nulls the same four fields. Each
 * description string names the field and method that appear in the error raised when a required
 * view is missing.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class BasketControlsView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final BasketControlsView target, Object source) {
    // The one local is reused for each container, since the same found view needs both its field
    // assignment and its click listener.
    View view;
    view = finder.findRequiredView(source, R.id.basket_controls_current, "field 'basketContainer' and method 'onCurrentBasketClick'");
    target.basketContainer = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onCurrentBasketClick();
        }
      });
    target.basketLabel = (TextView) finder.findRequiredView(source, R.id.basket_controls_current_label, "field 'basketLabel'");
    view = finder.findRequiredView(source, R.id.basket_controls_order, "field 'orderContainer' and method 'onOrderClick'");
    target.orderContainer = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onOrderClick();
        }
      });
    target.orderLabel = (TextView) finder.findRequiredView(source, R.id.basket_controls_order_label, "field 'orderLabel'");
  }

  public static void reset(BasketControlsView target) {
    target.basketContainer = null;
    target.basketLabel = null;
    target.orderContainer = null;
    target.orderLabel = null;
  }
}
