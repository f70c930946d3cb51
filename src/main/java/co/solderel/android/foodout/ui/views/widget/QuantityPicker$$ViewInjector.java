/*
 * Binds a QuantityPicker's label field and wires its plus and minus buttons to onIncrement and
 * onDecrement, looking each view up by id in source through the finder; reset drops the label
 * reference again.
 */
package co.solderel.android.foodout.ui.views.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class QuantityPicker$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final co.solderel.android.foodout.ui.views.widget.QuantityPicker target, Object source) {
    View view;
    // The quoted text names the field or method that needs this view, so a missing id fails with a
    // message pointing at the right member.
    view = finder.findRequiredView(source, R.id.menu_item_quantity_picker_label, "field 'label'");
    target.label = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu_item_quantity_picker_plus, "method 'onIncrement'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onIncrement();
        }
      });
    view = finder.findRequiredView(source, R.id.menu_item_quantity_picker_minus, "method 'onDecrement'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onDecrement();
        }
      });
  }

  /**
   * Only the label field is cleared; the click listeners stay attached to the button views.
   */
  public static void reset(co.solderel.android.foodout.ui.views.widget.QuantityPicker target) {
    target.label = null;
  }
}
