/*
 * Binds each ContentViewHolder field to its view in the row by id, and clears the fields again.
 * inject looks up each view with findRequiredView, passing a description that names the field so a
 * missing view can be reported by name, then casts it to the field's type. reset sets all seven
 * fields back to null.
 */
package co.solderel.android.foodout.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class MenuAdapter$ContentViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.solderel.android.foodout.ui.adapters.MenuAdapter.ContentViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_item_image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.menu_item_price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu_item_price_new, "field 'priceNew'");
    target.priceNew = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu_item_price_old, "field 'priceOld'");
    target.priceOld = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu_item_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu_item_ingredients, "field 'ingredients'");
    target.ingredients = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu_item_discount, "field 'discount'");
    target.discount = (TextView) view;
  }

  /**
   * After this the holder no longer references any of the row's views.
   */
  public static void reset(co.solderel.android.foodout.ui.adapters.MenuAdapter.ContentViewHolder target) {
    target.image = null;
    target.price = null;
    target.priceNew = null;
    target.priceOld = null;
    target.title = null;
    target.ingredients = null;
    target.discount = null;
  }
}
