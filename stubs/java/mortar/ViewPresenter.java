// Stands in for mortar.ViewPresenter: a replacement of the old Mortar library's API, written for this project.
package mortar;

import android.view.View;

/** A presenter of an Android view, registered with the scope of the view's context. */
public abstract class ViewPresenter<V extends View> extends Presenter<V> {
  @Override protected MortarScope extractScope(V view) {
    return Mortar.getScope(view.getContext());
  }
}
