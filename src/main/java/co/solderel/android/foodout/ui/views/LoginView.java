/*
 * Login screen view that offers email/password and Facebook login and hands the results to the
 * injected presenter. Typed credentials are checked locally: failures play a validation animation
 * on the bad fields, otherwise the progress bar starts and presenter.login runs. For Facebook, a
 * callback is registered at inflation and a click starts the SDK login. On success a Graph "me"
 * request fetches id, name and email, which are stored in fields and passed to
 * presenter.loginFacebook; facebookRegister later reuses them. The presenter takes the view after
 * inflation, gets onReload on each attach and drops the view on detach.
 */
package co.solderel.android.foodout.ui.views;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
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
import co.solderel.android.foodout.core.FacebookCallbackManager;
import co.solderel.android.foodout.data.models.UserRegistered;
import co.solderel.android.foodout.ui.screens.LoginScreen;
import co.solderel.android.foodout.ui.util.Padded;
import co.solderel.android.foodout.ui.util.TextHelper;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;
import co.solderel.android.foodout.ui.views.widget.ButteryProgressBar;
import co.solderel.android.foodout.util.Strings;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import org.json.JSONException;
import org.json.JSONObject;

@Padded
public class LoginView extends FractionalFrameLayout {

    private ProfileTracker mProfileTracker;

    @Inject
    LoginScreen.Presenter presenter;
    @InjectView(R.id.login_email)
    EditText email;
    @InjectView(R.id.login_password)
    EditText password;
    @InjectView(R.id.login_progress)
    ButteryProgressBar progress;
    @InjectView(R.id.login_container)
    View container;
    /**
     * Kept so that a running animation can be ended before a new one starts, and cancelled on
     * detach.
     */
    private AnimatorSet validationAnimation;

    /**
     * Set from the Graph response in the Facebook success path; they stay null until a response
     * with these keys arrives.
     */
    private String facebookId;
    private String facebookEmail;
    private String facebookName;
    /**
     * Constructor context, used for the toasts shown inside the Facebook callbacks.
     */
    private Context context;

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // isInEditMode is true in the layout editor preview, so injection runs only in the app.
        if (!isInEditMode()) {
            Mortar.inject(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // Registers on the shared callback manager from FacebookCallbackManager each time the view
        // inflates.
        setupFacebookButton();

        // Sets the default typeface on the password field, while PasswordTransformationMethod
        // keeps the characters masked.
        password.setTypeface(Typeface.DEFAULT);
        password.setTransformationMethod(new PasswordTransformationMethod());
        container.setVisibility(View.VISIBLE);

        presenter.takeView(this);
    }

    private void setupFacebookButton() {
        LoginManager.getInstance().registerCallback(FacebookCallbackManager.getCallbackManager(),
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Progress shows while the Graph request is in flight, and onCompleted
                        // stops it before handling the result.
                        setProgressVisible(true);
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        setProgressVisible(false);
                                        JSONObject json = response.getJSONObject();
                                        // A null body or an "error" key counts as failure. A body
                                        // with neither "error" nor "id" ends here with no toast.
                                        if (json == null || json.has("error")) {
                                            Toaster.showError(context, R.string.login_facebook_failed);
                                        } else if (json.has("id")) {
                                            try {
                                                Log.e("FACEBOOK JSON", json.toString());
                                                // getString throws JSONException when a key is
                                                // absent, so a response without name or email ends
                                                // in the user-not-found toast and facebookLogin is
                                                // not called.
                                                facebookId = json.getString("id");
                                                facebookName = json.getString("name");
                                                facebookEmail = json.getString("email");
                                                facebookLogin(facebookId, facebookEmail);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toaster.showError(context, R.string.error_user_not_found);
                                            }
                                        }
                                    }
                                });
                        // Parameters must be set before executeAsync. Five fields are requested,
                        // but only id, name and email are read back.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();

                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error both stop the progress bar and show an info toast.
                        setProgressVisible(false);
                        Toaster.showInfo(context, R.string.login_facebook_canceled);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        setProgressVisible(false);
                        Toaster.showInfo(context, R.string.login_facebook_failed);
                    }
                }

        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        email.requestFocus();
        // The keyboard request is posted to run 150 ms after focus is requested.
        email.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(email, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 150);

        presenter.onReload();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the validation animation so it does not keep running on detached views; this
        // happens before the presenter drops the view.
        if (validationAnimation != null) {
            validationAnimation.cancel();
            validationAnimation = null;
        }
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnEditorAction(R.id.login_password)
    public boolean onEditorDone(KeyEvent keyEvent, int actionId) {
        // Only IME_ACTION_GO triggers login, but true is returned for every action, so other
        // editor actions are consumed as well.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            validateAndLogin();
        }
        return true;
    }

    @OnClick(R.id.login_forgot_password)
    public void onForgotPasswordClick() {
        // Passes the email text as typed, with no validation or trimming.
        presenter.goToForgotPassword(email.getText().toString());
    }

    @OnClick(R.id.btnLogin)
    public void onLoginClick() {
        validateAndLogin();
    }

    @OnClick(R.id.btnFacebookLogin)
    public void onFacebookLoginClick() {
        // The login result reaches the callback registered in setupFacebookButton. The activity
        // comes from FacebookCallbackManager, and the friends, profile and email read permissions
        // are requested.
        LoginManager.getInstance().logInWithReadPermissions(
                FacebookCallbackManager.getMainActivityReference(),
                Arrays.asList("user_friends", "public_profile", "email"));
    }

    public void validateAndLogin() {
        List<View> viewsWithErrors = new ArrayList<>();
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            viewsWithErrors.add(email);
        }
        if (Strings.isBlank(password.getText())) {
            viewsWithErrors.add(password);
        }
        if (viewsWithErrors.size() > 0) {
            // Focus goes to the first invalid field in check order, so the email comes before the
            // password.
            viewsWithErrors.get(0).requestFocus();
        }
        if (viewsWithErrors.size() > 0) {
            // A still-running animation is ended before its replacement is built, so two never run
            // at once.
            if (validationAnimation != null && validationAnimation.isRunning()) {
                validationAnimation.end();
            }
            validationAnimation = TextHelper.prepareValidationAnimation(getContext(), viewsWithErrors);
            validationAnimation.start();
        } else {
            progress.start();
            presenter.login(email.getText().toString(), password.getText().toString());
        }
    }

    /**
     * Called from the Graph callback with the fetched id and email, once progress has been
     * started.
     */
    public void facebookLogin(String fbId, String fbEmail) {
        progress.start();
        presenter.loginFacebook(fbId, fbEmail);
    }


    public void facebookRegister() {
        progress.start();
        // Sends the id, name and email stored by the last successful Graph response; before one
        // arrives, all three are null.
        presenter.facebookRegister(facebookId, facebookName, facebookEmail);
    }

    public void success(UserRegistered user) {

        progress.stop();

    }


    /**
     * Maps a visibility flag onto starting or stopping the progress bar; it is used around the
     * Facebook Graph request.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            progress.start();
        } else {
            progress.stop();
        }
    }
}
