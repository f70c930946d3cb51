/*
 * Connects the cancel and save buttons in a FormActionView's layout to its onCancelClick and
 * onSaveClick methods, finding each button by id in the given source.
 */
package co.solderel.android.foodout.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;

public class FormActionView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.solderel.android.foodout.ui.views.FormActionView target, Object source) {
    View view;
    // Each required lookup fails with the quoted description when its id is missing, so both
    // buttons must exist in the layout.
    view = finder.findRequiredView(source, R.id.form_action_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.form_action_save, "method 'onSaveClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onSaveClick();
      }
    });
  }

  /**
   * There is nothing to clear, because inject stores no view fields on the target.
   */
  public static void reset(co.solderel.android.foodout.ui.views.FormActionView target) {
  }
}
