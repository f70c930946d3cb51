/*
 * Binds the six required child views of a BasketItemView from the given source into its fields,
 * casting the text views to TextView. Clicks on the delete and modify views go to onDeleteClick
 * and onModifyClick, which receive the clicked view. reset clears all six fields.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class BasketItemView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final BasketItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.basket_item_count, "field 'count'");
    target.count = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.basket_item_name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.basket_item_price, "field 'price'");
    target.price = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.basket_item_price_new, "field 'priceNew'");
    target.priceNew = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.basket_item_delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onDeleteClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.basket_item_modify, "field 'modify' and method 'onModifyClick'");
    target.modify = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onModifyClick(p0);
        }
      });
  }

  public static void reset(BasketItemView target) {
    target.count = null;
    target.name = null;
    target.price = null;
    target.priceNew = null;
    target.delete = null;
    target.modify = null;
  }
}
