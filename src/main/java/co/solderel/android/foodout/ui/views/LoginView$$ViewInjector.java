/*
 * Connects the login layout to a LoginView. inject stores the container, email, password and
 * progress views on the target and wires listeners that forward to its handler methods. reset
 * clears only those four field references and leaves the listeners in place. Every lookup uses
 * findRequiredView, so a missing id stops injection with an error naming the field or method.
 */
package co.solderel.android.foodout.ui.views;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

/**
 * A {@code ViewInjector} of {@code foodout.ui.views.LoginView}.
 */
public class LoginView$$ViewInjector  {
  public static void inject(ButterKnife.Finder finder, final LoginView target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.login_container, "field 'container'");
    target.container = (View) view;

    view = finder.findRequiredView(source, R.id.login_password, "field 'password' and method 'onEditorDone'");
    target.password = (EditText) view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2) {
        // The key event and the action id are passed to onEditorDone in that order. Its return
        // value tells TextView whether the editor action was handled.
        return target.onEditorDone(p2, p1);
      }
    });

    view = finder.findRequiredView(source, R.id.login_email, "field 'email'");
    target.email = (EditText) view;

    view = finder.findRequiredView(source, R.id.login_progress, "field 'progress'");
    target.progress = (ButteryProgressBar) view;

    // The forgot-password, login and Facebook buttons are looked up only to attach click
    // listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.login_forgot_password, "method 'onForgotPasswordClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
          View p0) {
        target.onForgotPasswordClick();
      }
    });

    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onLoginClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
          View p0) {
        target.onLoginClick();
      }
    });

    view = finder.findRequiredView(source, R.id.btnFacebookLogin, "method 'onFacebookLoginClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
          View p0) {
        target.onFacebookLoginClick();
      }
    });

  }

  public static void reset(LoginView target) {
    target.container = null;
    target.password = null;
    target.email = null;
    target.progress = null;
  }
}
