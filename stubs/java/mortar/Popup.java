// Stands in for mortar.Popup: a replacement of the old Mortar library's API, written for this project.
package mortar;

import android.content.Context;

/** A dialog-like view that reports its result to the presenter it was shown with. */
public interface Popup<D, R> {
  void show(D info, boolean withFlourish, PopupPresenter<D, R> presenter);

  boolean isShowing();

  void dismiss(boolean withFlourish);

  Context getContext();
}
