/*
 * Binds AboutView's fields to views from its layout and routes clicks on the tour view to
 * onTourReviewClick. findRequiredView fails when an id is missing, and the quoted text names the
 * member for that error.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class AboutView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.solderel.android.foodout.ui.views.AboutView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_placeholder_image, "field 'placeholderImage'");
    target.placeholderImage = view;
    view = finder.findRequiredView(source, R.id.tvAbout, "field 'tvAbout'");
    target.tvAbout = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_tour, "method 'onTourReviewClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v) {
          target.onTourReviewClick();
        }
      });
  }

  /**
   * Clears only the two fields; the click listener set by inject stays on the view.
   */
  public static void reset(co.solderel.android.foodout.ui.views.AboutView target) {
    target.placeholderImage = null;
    target.tvAbout = null;
  }
}
