/*
 * Renders one basket line with a count, name and price, plus delete and modify buttons that report
 * the line's id to a listener supplied by the caller. Each bindTo call stores the id and listener
 * and fills in the text. The plain overload shows a single price, while the discount overload
 * shows the new price beside a struck-through old one. Rows can be bound again, so each overload
 * sets the visibility and strike flag it needs.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.solderel.android.foodout.R;

public class BasketItemView extends RelativeLayout {

  @InjectView(R.id.basket_item_count) TextView count;
  @InjectView(R.id.basket_item_name) TextView name;
  @InjectView(R.id.basket_item_price) TextView price;
  @InjectView(R.id.basket_item_price_new) TextView priceNew;
  @InjectView(R.id.basket_item_delete) View delete;
  @InjectView(R.id.basket_item_modify) View modify;

  /**
   * Set by bindTo and passed back on each button click; it stays 0 until the first bind.
   */
  private int basketItemId;
  private OnBasketItemClick listener;

  public BasketItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  @OnClick(R.id.basket_item_delete) public void onDeleteClick(View view) {
    // Clicks that arrive before bindTo, or after binding with a null listener, are ignored.
    if (null != listener) listener.onDeleteClick(basketItemId);
  }

  @OnClick(R.id.basket_item_modify) public void onModifyClick(View view) {
    if (null != listener) listener.onModifyClick(basketItemId);
  }

  public void bindTo(int count, String name, String price, int basketItemId,
      OnBasketItemClick listener) {
    this.listener = listener;
    this.basketItemId = basketItemId;
    this.count.setText(getContext().getString(R.string.basket_item_count, count));
    this.name.setText(name);
    this.price.setText(price);
    // A row bound before with a discount had its price struck through.
    this.price.setPaintFlags(this.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    this.price.setVisibility(VISIBLE);
    priceNew.setVisibility(GONE);
  }

  public void bindTo(int count, String name, String priceNew, String priceOld, int basketItemId,
      OnBasketItemClick listener) {
    this.listener = listener;
    this.basketItemId = basketItemId;
    this.count.setText(getContext().getString(R.string.basket_item_count, count));
    this.name.setText(name);
    // The old price goes into the price view with the strike flag added, and the new price is
    // shown in its own view.
    price.setVisibility(VISIBLE);
    this.priceNew.setVisibility(VISIBLE);
    this.priceNew.setText(priceNew);
    price.setText(priceOld);
    price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
  }

  /**
   * Only the two buttons change state; the row's text views keep their current enabled state.
   */
  @Override public void setEnabled(boolean enabled) {
    delete.setEnabled(enabled);
    modify.setEnabled(enabled);
  }

  public interface OnBasketItemClick {
    void onDeleteClick(int basketItemId);

    void onModifyClick(int basketItemId);
  }
}
