/*
 * Binds the registration layout's views to RegistrationView's fields, routes the password editor's
 * actions to onEditorDone and register-button clicks to onRegisterClick, and lets reset clear the
 * fields. findRequiredView fails inject when an id is missing from the layout, naming the field or
 * method in its description.
 */
package co.solderel.android.foodout.ui.views;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

public class RegistrationView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegistrationView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.registration_scroll_view, "field 'container'");
    // container is kept as a plain View, so any view type with this id is accepted.
    target.container = view;
    view = finder.findRequiredView(source, R.id.registration_name, "field 'name'");
    target.name = (EditText) view;
    view = finder.findRequiredView(source, R.id.registration_email, "field 'email'");
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.registration_phone, "field 'phone'");
    target.phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.registration_password, "field 'password' and method 'onEditorDone'");
    target.password = (EditText) view;
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The KeyEvent and action id are passed in the order onEditorDone declares. Its result,
          // always true in RegistrationView, becomes the listener's result.
          return target.onEditorDone(p2, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.registration_progress, "field 'progress'");
    target.progress = (ButteryProgressBar) view;
    // btnRegister is only wired to onRegisterClick and is not kept in a field, so reset does not
    // touch it.
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'onRegisterClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          // Clicks and the password editor's GO action both end up in validateAndSave.
          target.onRegisterClick();
        }
      });
  }

  public static void reset(RegistrationView target) {
    target.container = null;
    target.name = null;
    target.email = null;
    target.phone = null;
    target.password = null;
    target.progress = null;
  }
}
