/*
 * Fills ParallaxFrameLayout's view fields by id from a source. The header container must exist.
 * The list background is optional and stays null if it is absent. reset sets both fields back to
 * null.
 */
package co.solderel.android.foodout.ui.views.base;

import android.view.View;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class ParallaxFrameLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout target, Object source) {
    View view;
    // The text names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.parallax_header_container, "field 'headerContainer'");
    target.headerContainer = view;
    view = finder.findOptionalView(source, R.id.parallax_list_background);
    target.listBackground = view;
  }

  public static void reset(co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout target) {
    target.headerContainer = null;
    target.listBackground = null;
  }
}
