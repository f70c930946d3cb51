/*
 * Shows a basket summary bar with a current-basket tile and an order tile, and passes their clicks
 * to the BasketControls presenter. The constructor fills the presenter and plural-resources fields
 * through Mortar. onFinishInflate binds the child views and registers the view with the presenter,
 * and onDetachedFromWindow unregisters it. setCurrentValues writes the counts, amount and error
 * state into the labels, and the visibility queries report which tiles are showing.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.screens.BasketControls;
import co.solderel.android.foodout.util.plurals.PluralResources;

import javax.inject.Inject;

import mortar.Mortar;

public class BasketControlsView extends LinearLayout {

  @InjectView(R.id.basket_controls_current) View basketContainer;
  @InjectView(R.id.basket_controls_current_label) TextView basketLabel;
  @InjectView(R.id.basket_controls_order) View orderContainer;
  @InjectView(R.id.basket_controls_order_label) TextView orderLabel;

  @Inject BasketControls.Presenter presenter;
  @Inject PluralResources pluralResources;

  public BasketControlsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor so the presenter exists before onFinishInflate calls
    // takeView on it.
    Mortar.inject(context, this);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    // Child views must be bound before takeView, because setCurrentValues dereferences basketLabel
    // and orderLabel.
    ButterKnife.inject(this);
    presenter.takeView(this);
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.dropView(this);
  }

  @OnClick(R.id.basket_controls_current) public void onCurrentBasketClick() {
    presenter.goToBasket();
  }

  @OnClick(R.id.basket_controls_order) public void onOrderClick() {
    presenter.goToOrders();
  }

  public void setCurrentValues(int currentCount, String currentAmount, int orderCount,
      boolean hasError) {
    // Falls back to the framework resources when injection left pluralResources null. Both
    // branches pass the count once to pick the plural form and again as a format argument; in
    // English, for example, a currentCount of 1 selects the singular form and prints 1 beside the
    // amount.
    if (null != pluralResources) {
      basketLabel.setText(pluralResources.getQuantityString(R.plurals.basket_controls_current,
          currentCount, currentCount, currentAmount));
      orderLabel.setText(pluralResources.getQuantityString(R.plurals.basket_controls_order,
          orderCount, orderCount));
    } else {
      basketLabel.setText(getResources().getQuantityString(R.plurals.basket_controls_current,
          currentCount, currentCount, currentAmount));
      orderLabel.setText(getResources().getQuantityString(R.plurals.basket_controls_order,
          orderCount, orderCount));
    }
    // The left drawable is the alert icon when hasError is true and the truck icon otherwise, and
    // the padding is applied again after each swap.
    orderLabel.setCompoundDrawablesWithIntrinsicBounds(hasError
        ? R.drawable.ic_restaurant_list_order_bar_alert_2
        : R.drawable.ic_restaurant_list_order_bar_truck, 0, 0, 0);
    final int cartDrawablePadding =
        getResources().getDimensionPixelSize(R.dimen.cart_drawable_padding);
    orderLabel.setCompoundDrawablePadding(cartDrawablePadding);
  }

  public View getBasket() {
    return basketContainer;
  }

  public View getOrder() {
    return orderContainer;
  }

  public boolean isBasketVisible() {
    return basketContainer.getVisibility() == VISIBLE;
  }

  public boolean isOrderVisible() {
    return orderContainer.getVisibility() == VISIBLE;
  }

  /**
   * Both tiles must be VISIBLE; isAllHidden requires both to be non-VISIBLE, so INVISIBLE and GONE
   * both count as hidden, and a mixed state satisfies neither.
   */
  public boolean isAllVisible() {
    return isBasketVisible() && isOrderVisible();
  }

  public boolean isAllHidden() {
    return !isBasketVisible() && !isOrderVisible();
  }
}
