/*
 * Binds the views of an inflated profile layout to ProfileView's fields and wires the phone and
 * repeat-password editors to onEditorDone; reset clears the same fields again. Each lookup goes
 * through findRequiredView, so a layout lacking any of these ids fails in inject instead of
 * leaving a null field. The quoted description names the field or method in that failure.
 */
package co.solderel.android.foodout.ui.views;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

public class ProfileView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.solderel.android.foodout.ui.views.ProfileView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_scroll_view, "field 'container'");
    // The casts fix the types the layout must supply for each id: a ScrollView here, EditTexts for
    // the inputs below and a ButteryProgressBar for progress.
    target.container = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.profile_email, "field 'email'");
    target.email = (EditText) view;
    view = finder.findRequiredView(source, R.id.profile_name, "field 'name'");
    target.name = (EditText) view;
    view = finder.findRequiredView(source, R.id.profile_phone, "field 'phone' and method 'onEditorDone'");
    target.phone = (EditText) view;
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The arguments are reordered to match onEditorDone, which takes the KeyEvent first and
          // then the action id. Its boolean becomes the listener's result, and since ProfileView
          // always returns true, every editor action on this field counts as handled.
          return target.onEditorDone(p2, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.profile_password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.profile_password_repeat, "field 'passwordRepeat' and method 'onEditorDone'");
    target.passwordRepeat = (EditText) view;
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // Same routing as the phone field, so the GO action on either editor leads to the same
          // validation.
          return target.onEditorDone(p2, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.profile_progress, "field 'progress'");
    target.progress = (ButteryProgressBar) view;
    view = finder.findRequiredView(source, R.id.profile_my_information_title, "field 'informationTitle'");
    // The title and label views stay plain Views with no cast, since ProfileView only passes them
    // to its entry animation.
    target.informationTitle = view;
    view = finder.findRequiredView(source, R.id.profile_email_label, "field 'emailLabel'");
    target.emailLabel = view;
    view = finder.findRequiredView(source, R.id.profile_name_label, "field 'nameLabel'");
    target.nameLabel = view;
    view = finder.findRequiredView(source, R.id.profile_phone_label, "field 'phoneLabel'");
    target.phoneLabel = view;
    view = finder.findRequiredView(source, R.id.profile_change_password_title, "field 'passwordTitle'");
    target.passwordTitle = view;
    view = finder.findRequiredView(source, R.id.profile_change_password_label, "field 'passwordLabel'");
    target.passwordLabel = view;
    view = finder.findRequiredView(source, R.id.profile_repeat_password_label, "field 'repeatLabel'");
    target.repeatLabel = view;
  }

  /**
   * Nulls every field that inject set, so the view stops holding the inflated children; the editor
   * listeners stay attached to those children.
   */
  public static void reset(co.solderel.android.foodout.ui.views.ProfileView target) {
    target.container = null;
    target.email = null;
    target.name = null;
    target.phone = null;
    target.password = null;
    target.passwordRepeat = null;
    target.progress = null;
    target.informationTitle = null;
    target.emailLabel = null;
    target.nameLabel = null;
    target.phoneLabel = null;
    target.passwordTitle = null;
    target.passwordLabel = null;
    target.repeatLabel = null;
  }
}
