/*
 * Shows a user's email, name and phone in editable fields, with two password fields for a change,
 * and passes valid input to the profile presenter. Mortar injects the presenter in the
 * constructor, ButterKnife binds the views in onFinishInflate, and the presenter takes the view
 * there and drops it on detach. bindTo fills the fields and may build an entry animation that
 * onAttachedToWindow starts; the soft keyboard opens when that animation ends, or at once if there
 * is none. validateAndSave either animates the invalid fields or starts progress and submits, and
 * success or setProgressVisible stops the progress.
 */
package co.solderel.android.foodout.ui.views;

import android.animation.Animator;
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
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnEditorAction;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.anim.SimpleAnimatorListener;
import co.solderel.android.foodout.data.models.User;
import co.solderel.android.foodout.ui.screens.ProfileScreen;
import co.solderel.android.foodout.ui.util.AnimationHelper;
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
public class ProfileView extends FractionalFrameLayout {

    @InjectView(R.id.profile_scroll_view) ScrollView container;
    @InjectView(R.id.profile_email) EditText email;
    @InjectView(R.id.profile_name) EditText name;
    @InjectView(R.id.profile_phone) EditText phone;
    @InjectView(R.id.profile_password) EditText password;
    @InjectView(R.id.profile_password_repeat) EditText passwordRepeat;
    @InjectView(R.id.profile_progress) ButteryProgressBar progress;

    @InjectView(R.id.profile_my_information_title) View informationTitle;
    @InjectView(R.id.profile_email_label) View emailLabel;
    @InjectView(R.id.profile_name_label) View nameLabel;
    @InjectView(R.id.profile_phone_label) View phoneLabel;
    @InjectView(R.id.profile_change_password_title) View passwordTitle;
    @InjectView(R.id.profile_change_password_label) View passwordLabel;
    @InjectView(R.id.profile_repeat_password_label) View repeatLabel;

    @Inject ProfileScreen.Presenter presenter;

    /**
     * Both animations are held so onDetachedFromWindow can stop them; entryAnimation stays null
     * unless bindTo was asked to animate.
     */
    private AnimatorSet validationAnimation;
    private AnimatorSet entryAnimation;

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The presenter must be injected here, before onFinishInflate hands this view to it.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // Gives both password fields the default typeface and masks their text with a password
        // transformation.
        password.setTypeface(Typeface.DEFAULT);
        password.setTransformationMethod(new PasswordTransformationMethod());
        passwordRepeat.setTypeface(Typeface.DEFAULT);
        passwordRepeat.setTransformationMethod(new PasswordTransformationMethod());

        container.setVisibility(View.VISIBLE);

        // Runs last, once the views are bound and set up, so the presenter receives a view whose
        // fields are ready.
        presenter.takeView(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With an entry animation, the keyboard waits for it to end through the listener added in
        // buildEntryAnimation.
        if (entryAnimation != null)
            entryAnimation.start();
        else
            openSoftKeyboard();

        presenter.onReload();
    }

    @Override protected void onDetachedFromWindow() {
        // Cancelled and dropped so no validation animation keeps running on a view that has left
        // the window.
        if (validationAnimation != null) {
            validationAnimation.cancel();
            validationAnimation = null;
        }
        if (entryAnimation != null) {
            // Cancelling also ends the animation, which must not open the keyboard now.
            entryAnimation.removeAllListeners();
            entryAnimation.cancel();
            entryAnimation = null;
        }
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnEditorAction({ R.id.profile_phone, R.id.profile_password_repeat })
    public boolean onEditorDone(KeyEvent keyEvent, int actionId) {
        // Only the GO action validates; other actions do nothing, but true is still returned, so
        // they count as handled.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            validateAndSave();
        }
        return true;
    }

    public void bindTo(User userData, boolean animate) {
        email.setText(userData.email);
        name.setText(userData.name);
        phone.setText(userData.phone);

        if (animate) buildEntryAnimation();
    }

    private void buildEntryAnimation() {
        entryAnimation = AnimationHelper.createItemEntryAnimator(this, 50, 25,
                informationTitle,
                emailLabel,
                nameLabel,
                phoneLabel,
                passwordTitle,
                passwordLabel,
                repeatLabel);
        entryAnimation.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                if (email != null) // If view still exists
                    openSoftKeyboard();
            }
        });
    }

    private void openSoftKeyboard() {
        email.requestFocus();
        // After email takes focus, the keyboard request waits 150 ms and then asks the input
        // method manager to show the keyboard for that field.
        email.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(email, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 150);
    }

    public void validateAndSave() {
        List<View> viewsWithErrors = new ArrayList<>();

        // Collects invalid fields in the order email, name, phone, repeat password; for example, a
        // blank email plus phone text that fails Patterns.PHONE gives [email, phone], and email
        // gets focus.
        if (Strings.isBlank(email.getText())) {
            viewsWithErrors.add(email);
        }
        if (name.getText().length() == 0) {
            viewsWithErrors.add(name);
        }
        if (!Patterns.PHONE.matcher(phone.getText()).matches()) {
            viewsWithErrors.add(phone);
        }
        // The passwords are compared only when a new password is typed: "a1" against "a2" flags
        // the repeat field, while a blank password passes whatever the repeat field holds.
        if (!Strings.isBlank(password.getText()) && !password.getText().toString().equals(passwordRepeat.getText().toString())) {
            viewsWithErrors.add(passwordRepeat);
        }

        if (viewsWithErrors.size() > 0) {
            viewsWithErrors.get(0).requestFocus();
            // A running validation animation is ended before a new one, built for the current
            // error list, replaces it in the field.
            if (validationAnimation != null && validationAnimation.isRunning())
                validationAnimation.end();

            validationAnimation = TextHelper.prepareValidationAnimation(getContext(), viewsWithErrors);
            validationAnimation.start();
        } else {
            // Every check passed, so progress starts and the four texts go to the presenter; the
            // password is an empty string when none was typed.
            progress.start();
            presenter.submit(email.getText().toString(),
                    name.getText().toString(),
                    phone.getText().toString(),
                    password.getText().toString());
        }
    }

    public void success() {
        Toaster.showInfo(getContext(), R.string.success_profile_update);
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
