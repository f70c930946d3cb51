/*
 * Binds ItemDetailsView's annotated fields to views found by id in source, after
 * ParallaxFrameLayout's injector has bound the inherited fields. reset clears the same fields in
 * the same split. Every lookup is required, so each id, including the quantity plus and minus
 * buttons, must be present in the inflated hierarchy. Each found view must also fit the type its
 * field is cast to, or the cast throws.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout$$ViewInjector;

public class ItemDetailsView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.solderel.android.foodout.ui.views.ItemDetailsView target, Object source) {
    // The parent's fields are bound before any of this class's own fields.
    ParallaxFrameLayout$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.item_details_content_container, "field 'container'");
    target.container = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.item_details_controls, "field 'controls'");
    target.controls = view;
    view = finder.findRequiredView(source, R.id.item_details_quantity_picker, "field 'quantityPicker'");
    target.quantityPicker = (co.solderel.android.foodout.ui.views.widget.QuantityPicker) view;
    view = finder.findRequiredView(source, R.id.item_details_progress, "field 'detailsProgress'");
    target.detailsProgress = view;
    view = finder.findRequiredView(source, R.id.item_details_ingredients, "field 'ingredients'");
    target.ingredients = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.item_details_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    // basket gets both the field and a click listener. The listener calls onBasketClick, which
    // starts the add-to-basket flow.
    view = finder.findRequiredView(source, R.id.item_details_basket, "field 'basket' and method 'onBasketClick'");
    target.basket = (com.dd.CircularProgressButton) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onBasketClick();
      }
    });
    // The header photo and its spinner come from the parallax header ids, not the item content
    // ids.
    view = finder.findRequiredView(source, R.id.parallax_header_photo, "field 'headerPhoto'");
    target.headerPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.parallax_header_progress_bar, "field 'headerProgress'");
    target.headerProgress = view;
    // controlViews collects the quantity picker's plus and minus buttons so that
    // setFormViewsEnabled can switch them together.
    target.controlViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.menu_item_quantity_picker_plus, "controlViews"),
        finder.findRequiredView(source, R.id.menu_item_quantity_picker_minus, "controlViews"));
  }

  public static void reset(co.solderel.android.foodout.ui.views.ItemDetailsView target) {
    // This mirrors inject by clearing the parent's fields as well.
    ParallaxFrameLayout$$ViewInjector.reset(target);
    target.container = null;
    target.controls = null;
    target.quantityPicker = null;
    target.detailsProgress = null;
    target.ingredients = null;
    target.title = null;
    target.basket = null;
    target.headerPhoto = null;
    target.headerProgress = null;
    target.controlViews = null;
  }
}
