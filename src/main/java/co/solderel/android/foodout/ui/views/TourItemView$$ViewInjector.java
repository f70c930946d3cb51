/*
 * Binds the four child views of a tour page layout to TourItemView's fields and sends clicks on
 * the start view to onStartClick. reset nulls those four fields but leaves the click listener in
 * place.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class TourItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TourItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tour_item_background, "field 'background'");
    target.background = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tour_item_icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tour_item_text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.tour_circles, "field 'circles'");
    target.circles = (ViewGroup) view;
    // The start view is looked up only to attach its click listener. It is not stored in any
    // field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tour_start, "method 'onStartClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onStartClick();
        }
      });
  }

  public static void reset(TourItemView target) {
    target.background = null;
    target.icon = null;
    target.text = null;
    target.circles = null;
  }
}
