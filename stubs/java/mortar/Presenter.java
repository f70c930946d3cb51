// Stands in for mortar.Presenter: a replacement of the old Mortar library's API, written for this project.
package mortar;

import android.os.Bundle;

/**
 * Outlives its views. Taking a view registers the presenter with the view's scope and loads it with
 * the bundle it saved there; the scope's destruction calls onExitScope while the view is still held.
 */
public abstract class Presenter<V> {
  private V view;

  public void takeView(V view) {
    if (view == null) throw new NullPointerException("view must not be null");
    if (this.view == view) return;
    if (this.view != null) dropView(this.view);
    this.view = view;
    onLoad(((RealScope) extractScope(view)).register(this));
  }

  /** Does nothing unless the given view is the one held. */
  public void dropView(V view) {
    if (view == this.view) this.view = null;
  }

  protected final V getView() {
    return view;
  }

  protected abstract MortarScope extractScope(V view);

  protected void onLoad(Bundle savedInstanceState) {
  }

  protected void onSave(Bundle outState) {
  }

  protected void onExitScope() {
  }

  protected String getMortarBundleKey() {
    return getClass().getName();
  }
}
