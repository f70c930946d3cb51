/*
 * Binds the license layout's views onto a LicenseView: inject looks up the required web view and
 * progress view in the source and stores them on the target, and reset clears both references
 * again.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

/**
 * A {@code ViewInjector} of {@code foodout.ui.views.LicenseView}.
 */
public class LicenseView$$ViewInjector  {
  public static void inject(ButterKnife.Finder finder, final LicenseView target, Object source) {

    View view;
    // findRequiredView stops injection with an error naming the quoted field when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.license_web_view, "field 'webView'");
    target.webView = (WebView) view;

    view = finder.findRequiredView(source, R.id.license_progress, "field 'progress'");
    target.progress = view;

  }

  public static void reset(LicenseView target) {
    target.webView = null;
    target.progress = null;
  }
}
