/*
 * Lets a new user enter name, email, phone and password and passes valid input to the registration
 * presenter. Mortar injects the presenter in the constructor, ButterKnife binds the views in
 * onFinishInflate, and the presenter takes the view there and drops it on detach. Each attach
 * focuses the name field, asks for the soft keyboard after 500 ms and reloads the presenter. The
 * password editor's GO action and the register button both run validateAndSave, which either
 * animates the invalid fields or shows progress and calls register.
 */
package co.solderel.android.foodout.ui.views;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.models.UserRegistered;
import co.solderel.android.foodout.ui.screens.RegistrationScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.util.TextHelper;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;
import co.solderel.android.foodout.util.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

@Padded
public class RegistrationView extends FractionalFrameLayout {

    @InjectView(R.id.registration_scroll_view) View container;
    @InjectView(R.id.registration_name) EditText name;
    @InjectView(R.id.registration_email) EditText email;
    @InjectView(R.id.registration_phone) EditText phone;
    @InjectView(R.id.registration_password) EditText password;
    @InjectView(R.id.registration_progress) ButteryProgressBar progress;

    @Inject RegistrationScreen.Presenter presenter;

    private AnimatorSet validationAnimation;
    private Context context;

    public RegistrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens before inflation finishes, so presenter is already set when
        // onFinishInflate uses it.
        Mortar.inject(context, this);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        password.setTypeface(Typeface.DEFAULT);
        password.setTransformationMethod(new PasswordTransformationMethod());

        presenter.takeView(this);
        container.setVisibility(VISIBLE);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        name.requestFocus();
        // After name takes focus, the keyboard request waits 500 ms, against 150 ms in the profile
        // view.
        name.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(name, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);

        presenter.onReload();
    }

    @Override protected void onDetachedFromWindow() {
        // Cancels any validation animation still running so it does not outlive the attached view.
        if (validationAnimation != null) {
            validationAnimation.cancel();
            validationAnimation = null;
        }
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnEditorAction(R.id.registration_password)
    public boolean onEditorDone(KeyEvent keyEvent, int actionId) {
        // Only GO validates; true is returned for every action, so the editor treats each one as
        // handled.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            validateAndSave();
        }
        return true;
    }

    @OnClick(R.id.btnRegister) public void onRegisterClick() {
        validateAndSave();
    }

    public void validateAndSave() {
        List<View> viewsWithErrors = new ArrayList<>();

        // Fields are checked in the order name, email, phone: a blank name plus an email with no @
        // gives [name, email], and name gets focus.
        if (Strings.isBlank(name.getText())) {
            viewsWithErrors.add(name);
        }
        // Email and phone must match the whole Android pattern, since matches() tests the full
        // text rather than a part of it.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()) {
            viewsWithErrors.add(email);
        }
        if (!Patterns.PHONE.matcher(phone.getText()).matches()) {
            viewsWithErrors.add(phone);
        }

        if (viewsWithErrors.size() > 0) {
            viewsWithErrors.get(0).requestFocus();
            // A running animation is ended first, then replaced by one built for the current error
            // list.
            if (validationAnimation != null && validationAnimation.isRunning())
                validationAnimation.end();

            validationAnimation = TextHelper.prepareValidationAnimation(getContext(), viewsWithErrors);
            validationAnimation.start();
        } else {
            // Every check passed, so progress starts and the four texts go to register.
            progress.start();
            presenter.register(name.getText().toString(), email.getText().toString(), phone.getText().toString(),
                    password.getText().toString());
        }
    }

    public void success(UserRegistered userRegistered) {
        // Stops the progress started by validateAndSave and shows the registration success toast.
        setProgressVisible(false);
        Toaster.showInfo(getContext(), R.string.success_registration);
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            progress.start();
        } else {
            progress.stop();
        }
    }
}
