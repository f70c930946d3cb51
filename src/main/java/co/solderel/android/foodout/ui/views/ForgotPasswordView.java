/*
 * A form that asks for an email address to send a password reminder, driven by
 * ForgotPasswordScreen.Presenter. The view is injected and bound, then registered with the
 * presenter. On attach it focuses the field, opens the keyboard after a short delay and hands the
 * presenter a separately inflated action bar. The GO editor action checks the address: an invalid
 * one plays a validation animation, while a valid one starts the progress bar and submits. The
 * presenter reports back through success and setProgressVisible.
 */
package co.solderel.android.foodout.ui.views;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnEditorAction;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.screens.ForgotPasswordScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.util.TextHelper;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.base.FractionalRelativeLayout;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;

import java.util.Arrays;

import javax.inject.Inject;

import mortar.Mortar;

@Padded
public class ForgotPasswordView extends FractionalRelativeLayout {

    @InjectView(R.id.forgot_password_progress) ButteryProgressBar progress;
    @InjectView(R.id.forgot_password_email) EditText email;

    @Inject ForgotPasswordScreen.Presenter presenter;

    private View actionBarView;
    private AnimatorSet validationAnimation;

    public ForgotPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Inflated with no parent, so it is not part of this view; bindTo looks up the title and
        // dismiss button inside it.
        actionBarView = inflate(getContext(), R.layout.modular_action_bar, null);
        presenter.takeView(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        email.requestFocus();
        // Shown 150 ms later rather than at once, after requestFocus above.
        email.postDelayed(new Runnable() {
            @Override public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(email, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 150);
        presenter.initActionBar(actionBarView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running validation animation is ended and dropped before the presenter lets go of the
        // view.
        if (validationAnimation != null && validationAnimation.isRunning()) {
            validationAnimation.end();
            validationAnimation = null;
        }
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnEditorAction(R.id.forgot_password_email) public boolean onEditorDone(KeyEvent keyEvent, int actionId) {
        // Only GO validates, yet true is returned for every action, so all editor actions from
        // this field are consumed.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            validateAndRemind();
        }
        return true;
    }

    public void bindTo(String presetEmail, String title) {
        email.setText(presetEmail);
        ((TextView) ButterKnife.findById(actionBarView, R.id.modular_action_bar_title)).setText(title);
        ButterKnife.findById(actionBarView, R.id.modular_action_bar_dismiss).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                presenter.goBack();
            }
        });
    }

    public void validateAndRemind() {
        boolean validated = true;
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()) {
            validated = false;
        }
        if (!validated) {
            // Any running animation is ended first so two never overlap on the field.
            if (validationAnimation != null && validationAnimation.isRunning()) {
                validationAnimation.end();
            }
            validationAnimation = TextHelper.prepareValidationAnimation(getContext(), Arrays.asList(email));
            validationAnimation.start();
        } else {
            // Progress starts here and is stopped only through success or
            // setProgressVisible(false).
            progress.start();
            presenter.submit(email.getText().toString());
        }
    }

    public void success() {
        Toaster.showInfo(getContext(), R.string.success_password_remind);
        setProgressVisible(false);
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            progress.start();
        } else {
            progress.stop();
        }
    }
}
