/*
 * Drives the login screen. The screen object supplies its scope name, its tracker name and a
 * per-screen module, and that module hands the screen's view state and an action-bar title
 * supplier to the injected Presenter. The Presenter configures the action bar and drawer when a
 * view loads. It then sends email or Facebook credentials to FoodOutApi, and each callback checks
 * that the view is still attached, opens the Session on success and either goes back or moves to
 * ProfileScreen. The isFromBasket flag is read once from the backstack, and it sets both the
 * drawer lock and where a successful login ends.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.SparseArray;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ActionBar;
import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.FacebookCallbackManager;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.Session;
import co.solderel.android.foodout.data.models.UserRegistered;
import co.solderel.android.foodout.data.models.request.UserFacebookLoginRequest;
import co.solderel.android.foodout.data.models.request.UserFacebookRegistrationRequest;
import co.solderel.android.foodout.data.models.request.UserLoginRequest;
import co.solderel.android.foodout.ui.util.Toaster;
import co.solderel.android.foodout.ui.views.LoginView;
import co.solderel.android.foodout.util.Lists;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/* The screen is used for user login and for registration of user with facebook. */
@Layout(R.layout.login)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class LoginScreen extends TransitionScreen implements Trackable {

    // The class name serves as the scope name, so every LoginScreen instance reports the same
    // name.
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    // A new Module is built on each call and carries this screen's view state, which reaches the
    // Presenter constructor through provideViewState.
    @Override public Object getDaggerModule() {
        return new Module(getViewState());
    }

    @Override
    public String getTrackerScreenName() {
        // This fixed name is what Trackable reports to analytics for this screen.
        return "login";
    }

    /* View presenter. */
    @Singleton
    public static class Presenter extends BetterViewPresenter<LoginView> {

        /**
         * Guards goToForgotPassword. getAndSet(true) returns false only the first time, and no
         * code here sets it back.
         */
        private final AtomicBoolean transitioning = new AtomicBoolean(false);
        private final Flow flow;
        private final FoodOutApi api;
        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;
        private final BasketPresenter basketControls;
        private final Supplies supplies;
        /**
         * Set once in the constructor and never updated afterwards, so a presenter keeps the
         * answer the backstack gave when it was created.
         */
        private boolean isFromBasket = false;
        private final Session session;
        private final Tracker tracker;

        @Inject
        Presenter(@MainScope Flow flow, FoodOutApi api, Session session, ActionBarPresenter actionBar,
                DrawerPresenter drawer, BasketPresenter basketControls, @ActionBar Supplies supplies,
                SparseArray<Parcelable> viewState, Tracker tracker) {
            super(viewState);
            this.flow = flow;
            this.api = api;
            this.session = session;
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.basketControls = basketControls;
            this.supplies = supplies;
            this.tracker = tracker;
            // Check whether the user arrives from the basket screen.
            List<Backstack.Entry> entries = Lists.newArrayList(flow.getBackstack().reverseIterator());
            // With fewer than two entries the flag stays false. Otherwise the list is filled from
            // the reverse iterator and its last element is tested; with three entries, that is the
            // third one the iterator yields.
            if (entries.size() >= 2) {
                Backstack.Entry entry = entries.get(entries.size() - 1);
                isFromBasket = entry.getScreen() instanceof BasketScreen;
            }
        }

        /**
         * Action bar and drawer are configured before restoreViewState runs, and this happens on
         * every load, not only the first one.
         */
        @Override public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            initActionBar();
            restoreViewState();
        }

        @Override public void onReload() {
            super.onReload();
            // A reload also hides the basket controls, on top of whatever the parent class does.
            basketControls.hideBasket();
        }

        // Configure actionBar for display.
        private void initActionBar() {
            actionBar.fadeBackground(true, true);
            // The title comes from Supplies, which reads a string resource each time it is asked.
            // An empty ArrayList is passed as the last argument.
            actionBar.setConfig(new ActionBarPresenter.Config(true, true, supplies.actionBarTitle(), new ArrayList<>()));
            // Coming from the basket, the drawer config gets false and LOCK_MODE_LOCKED_CLOSED, so
            // the drawer cannot be opened. Otherwise it gets true and LOCK_MODE_UNLOCKED.
            if (isFromBasket) {
                drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
            } else {
                drawer.setConfig(new DrawerPresenter.Config(true, DrawerLayout.LOCK_MODE_UNLOCKED));
            }
        }

        /**
         * Perform login by sending login details to server.
         *
         * @param email user email.
         * @param password user password.
         */
        public void login(String email, String password) {
            // The request is asynchronous, so this method returns at once and every outcome is
            // handled in the callbacks below.
            api.loginUser(new UserLoginRequest(email, password), new Callback<UserRegistered>() {
                @Override public void success(UserRegistered userRegistered, Response response) {
                    // Everything on success depends on the view. If the view was detached before
                    // the response arrived, the session is not opened and no navigation happens,
                    // even though the server accepted the login.
                    if (getView() != null) {
                        getView().success(userRegistered);
                        session.open(userRegistered); // user login session.
                        drawer.switchAdapter(true); // refresh drawer.
                        // If user had arrived from basket screen, then return back to basket
                        // screen and continue checkout. If not, then arrive at profile screen.
                        if (isFromBasket) {
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Login")
                                    .setAction("via native")
                                    .setLabel("login from basket screen").build());
                            flow.goBack();
                        } else {
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Login")
                                    .setAction("via native")
                                    .setLabel("login regular").build());
                            flow.goTo(new ProfileScreen(true));
                        }
                    }
                }

                @Override public void failure(RetrofitError error) {
                    if (getView() != null) {
                        // Failure only hides the progress indicator; no message is shown on this
                        // path.
                        getView().setProgressVisible(false);
                    }
                }
            });
        }

        /**
         * Register new user with facebook by sending facebook details to server.
         *
         * @param id facebook id.
         * @param firstName facebook first name.
         * @param email facebook user email.
         */
        public void facebookRegister(String id, String firstName, String email) {
            // Unlike login and loginFacebook, this success path ignores isFromBasket. A
            // registration ends on ProfileScreen whenever a view is attached.
            api.registerFacebookUser(new UserFacebookRegistrationRequest(id, firstName, email),
                    new Callback<UserRegistered>() {
                        @Override public void success(UserRegistered userRegistered, Response response) {
                            Log.e("facebook register", response.toString());
                            // The account exists, so the session opens even if the view is gone.
                            if (getView() != null) {
                                getView().success(userRegistered);
                            }
                            session.open(userRegistered); // user login session.
                            drawer.switchAdapter(true); // refresh drawer.
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Registration")
                                    .setAction("via facebook")
                                    .setLabel("successful registration").build());
                            // When the view is gone, navigation is skipped, but the session opened
                            // above stays open.
                            if (getView() != null) {
                                flow.goTo(new ProfileScreen(true));
                            }
                        }
                        @Override public void failure(RetrofitError error) {
                            // Show the server's error, e.g. when the user is already registered.
                            Log.e("facebook error", String.valueOf(error.getMessage()));
                            // Without a response or body, nothing is parsed, and only the progress
                            // indicator is reset below.
                            if (error.getResponse() != null && error.getResponse().getBody() != null) {
                                try {
                                    // The body bytes are decoded with the platform default charset
                                    // and parsed as a JSON object. A body that is not valid JSON
                                    // raises JSONException, which is printed and otherwise
                                    // ignored.
                                    String errorMsg = new String(((TypedByteArray)error.getResponse().getBody()).getBytes());
                                    JSONObject jsonError = new JSONObject(errorMsg);
                                    // Two error shapes are recognized. With "error" and
                                    // "firstname", the localized already-registered text is shown,
                                    // followed by " - " and the first name. With "error" and
                                    // "description", the description is shown as is. Any other
                                    // JSON shows no toast.
                                    if (jsonError.has("error") && jsonError.has("firstname")) {
                                        // The toast goes through the activity reference held by
                                        // FacebookCallbackManager and does not check getView(), so
                                        // it appears even when this presenter's view is detached.
                                        Toaster.showError(FacebookCallbackManager.getMainActivityReference(),
                                                FacebookCallbackManager.getMainActivityReference()
                                                        .getResources().getString(R.string.error_fb_user_exists) +
                                                " - " + jsonError.getString("firstname"));
                                    } else if (jsonError.has("error") && jsonError.has("description")) {
                                        Toaster.showError(FacebookCallbackManager.getMainActivityReference(),
                                                jsonError.getString("description"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (getView() != null) {
                                getView().setProgressVisible(false);
                            }
                        }
                    });
        }

        /**
         * Perform login by sending facebook details to server.
         *
         * @param id facebook id.
         * @param email facebook user email.
         */
        public void loginFacebook(String id, String email) {
            // The success path repeats the steps of login, with "via facebook" as the tracked
            // action. The failure path differs because it can fall back to registration.
            api.loginFacebookUser(new UserFacebookLoginRequest(id, email),
                    new Callback<UserRegistered>() {
                        @Override public void success(UserRegistered userRegistered, Response response) {
                            Log.e("Response FACEBOOK", response.toString());
                            Log.e("Response FACEBOOK", userRegistered.toString());
                            // As in login, a detached view means the session is not opened, even
                            // though the server accepted the credentials.
                            if (getView() != null) {
                                getView().success(userRegistered);
                                session.open(userRegistered);
                                drawer.switchAdapter(true);
                                // If user had arrived from basket screen, then return back to basket
                                // screen and continue checkout. If not, then arrive at profile screen.
                                if (isFromBasket) {
                                    tracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Login")
                                            .setAction("via facebook")
                                            .setLabel("login from basket screen").build());
                                    flow.goBack();
                                } else {
                                    tracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Login")
                                            .setAction("via facebook")
                                            .setLabel("login regular").build());
                                    flow.goTo(new ProfileScreen(true));
                                }
                            }
                        }

                        @Override public void failure(RetrofitError error) {
                            // The outer try catches only JSONException from parsing. The inner try
                            // catches anything thrown while reading the body, such as a null
                            // response after a network error, which leaves errorMsg null so
                            // parsing is skipped.
                            try {
                                String errorMsg = null;
                                try {
                                    errorMsg = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (errorMsg != null) {
                                    JSONObject jsonError = new JSONObject(errorMsg);
                                    // If error message informs that User is not found, then perform registration.
                                    if (jsonError.has("error") &&
                                            jsonError.getString("error").equals("User not found, please fill the registration form")) {
                                        // Only an exact, character-for-character match of the
                                        // server's text gets here, and the view is then asked to
                                        // start Facebook registration. Any other "error" value
                                        // just ends with the progress indicator hidden.
                                        if (getView() != null) {
                                            getView().facebookRegister();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after every failure, including the one that hands off to
                            // registration.
                            if (getView() != null) {
                                getView().setProgressVisible(false);
                            }
                        }
                    });
        }

        /**
         * Navigate to the forgot password screen.
         *
         * @param email email which was entered with in the login screen.
         */
        public void goToForgotPassword(String email) {
            // A repeated call, such as a second tap, finds true and does nothing, so
            // ForgotPasswordScreen is pushed at most once per presenter.
            if (!transitioning.getAndSet(true)) {
                flow.goTo(new ForgotPasswordScreen(email));
            }
        }
    }

    // Gives the presenter its action-bar title without needing a Context; the module's
    // implementation resolves the string.
    protected interface Supplies {
        String actionBarTitle();
    }

    // Dagger module
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = LoginView.class,
            library = true)
    public static class Module {

        /**
         * The object the screen passed in. provideViewState returns this same reference, so the
         * presenter receives exactly what the module was built with.
         */
        private final SparseArray<Parcelable> viewState;

        public Module(SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        /**
         * Context is not provided in this module, so it has to come from the graph this one is
         * added to. The anonymous Supplies keeps that Context and looks up the title string on
         * every call, without caching it.
         */
        @Provides @ActionBar Supplies provideSupplies(final Context context) {
            return new Supplies() {

                @Override public String actionBarTitle() {
                    return context.getString(R.string.login);
                }
            };
        }
    }
}
