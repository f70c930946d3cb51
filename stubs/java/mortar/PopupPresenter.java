// Stands in for mortar.PopupPresenter: a replacement of the old Mortar library's API, written for this project.
package mortar;

import android.os.Bundle;

/**
 * Keeps what it was asked to show until the popup is dismissed, so a popup dropped with its view
 * shows again on the next view taken.
 */
public abstract class PopupPresenter<D, R> extends Presenter<Popup<D, R>> {
  private D whatToShow;

  protected PopupPresenter() {
  }

  @Override protected MortarScope extractScope(Popup<D, R> popup) {
    return Mortar.getScope(popup.getContext());
  }

  public void show(D info) {
    whatToShow = info;
    if (getView() != null) getView().show(info, true, this);
  }

  public final void onDismissed(R result) {
    whatToShow = null;
    onPopupResult(result);
  }

  protected abstract void onPopupResult(R result);

  @Override protected void onLoad(Bundle savedInstanceState) {
    if (whatToShow != null && !getView().isShowing()) getView().show(whatToShow, false, this);
  }

  @Override public void dropView(Popup<D, R> popup) {
    if (popup == getView() && popup.isShowing()) popup.dismiss(false);
    super.dropView(popup);
  }
}
