/*
 * Shows one service option, flagged as delivery or not, as a row with a radio button, and lets two
 * such rows act as a single choice. bindTo links the row to its partner row and to the listener.
 * Tapping the row unchecks the partner and clicks this row's radio, and the radio's checked-change
 * callback reports the new choice. Tapping the chevron asks the listener to edit this service
 * instead.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.util.Views;

public class BasketServiceView extends RelativeLayout
    implements CompoundButton.OnCheckedChangeListener {

  @InjectView(R.id.basket_service_title) TextView title;
  @InjectView(R.id.basket_service_subtitle) TextView subtitle;
  @InjectView(R.id.basket_service_price) TextView price;
  @InjectView(R.id.basket_service_radio) RadioButton radio;
  @InjectView(R.id.basket_service_chevron) View chevron;
  @InjectView(R.id.basket_service_container) View container;

  private OnBasketServiceChange listener;
  private BasketServiceView otherServiceView;
  private boolean isDelivery;

  public BasketServiceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  public void bindTo(BasketServiceView otherServiceView, String title, String subtitle, String price,
      boolean isDelivery, OnBasketServiceChange listener) {
    this.otherServiceView = otherServiceView;
    this.listener = listener;
    this.isDelivery = isDelivery;
    this.title.setText(title);
    this.subtitle.setText(subtitle);
    this.price.setText(price);
    // Each bind gives the radio a fresh id, so rows inflated from the same layout no longer share
    // one radio id.
    radio.setId(Views.generateViewId());
    radio.setOnCheckedChangeListener(this);
  }

  @OnClick(R.id.basket_service_container) public void onContainerClick() {
    // Check radio button for this service
    // and uncheck other service radio button
    otherServiceView.setChecked(false);
    // performClick on a RadioButton only ever turns it on, so a second tap leaves it checked and
    // fires no change.
    radio.performClick();
  }

  @OnClick(R.id.basket_service_chevron) public void onChevronClick() {

    // Edit service
    listener.onServiceEdit(isDelivery);
  }

  public void setChecked(boolean checked) {
    radio.setChecked(checked);
  }

  public boolean isChecked() {
    return radio.isChecked();
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Action to take when radio button changes
    if (isChecked) {
      listener.onServiceChange(isDelivery);
    }
  }

  @Override public void setEnabled(boolean enabled) {
    chevron.setEnabled(enabled);
    container.setEnabled(enabled);
  }

  public interface OnBasketServiceChange {
    void onServiceChange(boolean isDelivery);

    void onServiceEdit(boolean isDelivery);
  }
}
