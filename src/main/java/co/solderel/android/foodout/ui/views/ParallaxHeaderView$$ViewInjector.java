/*
 * Binds ParallaxHeaderView's photo and progressBar fields to the views with those ids in source,
 * failing if either is missing; reset sets both back to null.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class ParallaxHeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ParallaxHeaderView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parallax_header_photo, "field 'photo'");
    target.photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.parallax_header_progress_bar, "field 'progressBar'");
    target.progressBar = view;
  }

  public static void reset(ParallaxHeaderView target) {
    target.photo = null;
    target.progressBar = null;
  }
}
