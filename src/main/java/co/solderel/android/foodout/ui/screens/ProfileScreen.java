/*
 * Defines the profile editing screen. The screen object records whether it was opened after login
 * and builds a per-screen module that holds that flag and the saved view state. The module feeds
 * those values, plus an action-bar title, into the graph, where the singleton Presenter receives
 * them. On load the Presenter sets up the action bar with a save action that asks the view to
 * validate and save, then binds the session's user data to the view. submit updates the user
 * through the API, optionally changes the password, and on success moves to the restaurant list.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.MenuItem;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ActionBar;
import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.Session;
import co.solderel.android.foodout.data.models.User;
import co.solderel.android.foodout.data.models.VoidResponse;
import co.solderel.android.foodout.data.models.request.ChangePasswordRequest;
import co.solderel.android.foodout.data.models.request.UserUpdateRequest;
import co.solderel.android.foodout.ui.views.ProfileView;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action0;

@Layout(R.layout.profile)
@Transition({R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty})
public class ProfileScreen extends TransitionScreen implements Trackable {

    // This field is the only source of the Boolean that the module later provides to the presenter
    // and the view.
    private final boolean isFromLogin;

    public ProfileScreen(boolean isFromLogin) {
        this.isFromLogin = isFromLogin;
    }

    @Override
    public String getMortarScopeName() {
        // The scope name depends only on the class, so ProfileScreen instances with different
        // isFromLogin values share one scope name.
        return getClass().getName();
    }

    @Override
    public String getTrackerScreenName() {
        return "profile";
    }

    @Override
    public Object getDaggerModule() {
        // A fresh module is built on each call; it captures the screen's current view state and
        // the flag given at construction.
        return new Module(getViewState(), isFromLogin);
    }

    // Gives the presenter its title without the presenter holding a Context; the module's
    // implementation reads the string resource on each call.
    protected interface Supplies {
        String actionBarTitle();
    }

    @Singleton
    public static class Presenter extends BetterViewPresenter<ProfileView> {

        private final FoodOutApi api;
        private final Session session;

        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;
        private final BasketPresenter basket;

        private final Supplies supplies;

        private final Boolean isFromLogin;
        private final Flow flow;

        @Inject
        Presenter(@MainScope Flow flow, FoodOutApi api, Session session, ActionBarPresenter actionBar,
                  DrawerPresenter drawer, BasketPresenter basket, @ActionBar Supplies supplies,
                  Boolean isFromLogin,
                  SparseArray<Parcelable> viewState) {
            super(viewState);
            this.api = api;
            this.session = session;
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.basket = basket;
            this.supplies = supplies;
            this.isFromLogin = isFromLogin;
            this.flow = flow;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            initActionBar();
            // Runs after initActionBar, so the save action is configured before the view is bound;
            // the view receives the user data currently held by the session, together with the
            // from-login flag.
            getView().bindTo(session.getUserData(), isFromLogin);
        }

        @Override
        public void onReload() {
            super.onReload();
            basket.hideBasket();
        }

        public void submit(String email, String name, String phone, final String password) {
            // An empty password leaves the current one unchanged
            final boolean changePassword = !password.isEmpty();
            api.updateUser(new UserUpdateRequest(name, email, phone), new Callback<User>() {
                @Override
                public void success(User userData, Response response) {
                    // The session is updated before the password request, so getUserId reads the
                    // freshly stored user. It also means a later password failure leaves the
                    // profile change already saved locally.
                    session.setUserData(userData);

                    if (changePassword) {
                        // The password change is chained inside the update callback, so it is sent
                        // only after the profile update succeeds; its own failure goes to the same
                        // onError.
                        api.changePassword(new ChangePasswordRequest(session.getUserId(), password),
                                new Callback<VoidResponse>() {
                                    @Override
                                    public void success(VoidResponse voidResponse, Response response) {
                                        onSuccess();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        onError(error);
                                    }
                                });
                    } else {
                        onSuccess();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    onError(error);
                }
            });
        }

        private void onError(RetrofitError error) {
            // Callbacks can arrive after the view is gone, so the view is touched only while it is
            // attached. The error itself is neither shown nor rethrown; only the progress
            // indicator is hidden.
            if (getView() != null) {
                getView().setProgressVisible(false);
            }
        }

        private void onSuccess() {
            if (getView() != null) {
                getView().success();
            }
            // Navigation runs even when no view is attached, so a completed save always leaves
            // this screen.
            flow.goTo(new RestaurantListScreen());
        }

        private void initActionBar() {
            ActionBarPresenter.MenuAction save = new ActionBarPresenter.MenuAction(R.string.register_action, 0, MenuItem.SHOW_AS_ACTION_ALWAYS,
                    new Action0() {
                        @Override
                        public void call() {
                            getView().validateAndSave();
                        }
                    });
            actionBar.setConfig(new ActionBarPresenter.Config(
                    true, true, supplies.actionBarTitle(), Arrays.asList(save)));
            // The drawer lock mode is set to unlocked, so the drawer stays available on this
            // screen.
            drawer.setConfig(new DrawerPresenter.Config(true, DrawerLayout.LOCK_MODE_UNLOCKED));
        }
    }

    // Added to the CorePresenter module's graph, so bindings not declared here, such as Context,
    // must come from that parent graph. library allows provider methods that nothing injects.
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = ProfileView.class,
            library = true
    )
    public static class Module {

        private final SparseArray<Parcelable> viewState;
        private final boolean isFromLogin;

        public Module(SparseArray<Parcelable> viewState, boolean isFromLogin) {
            this.viewState = viewState;
            this.isFromLogin = isFromLogin;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides
        @ActionBar
        Supplies provideSupplies(final Context ctx) {
            return new Supplies() {
                @Override
                public String actionBarTitle() {
                    return ctx.getString(R.string.profile);
                }
            };
        }

        @Provides
        Boolean providesIsFromLogin() {
            // Autoboxes the stored primitive; as an unqualified Boolean it is what any Boolean
            // injection in this graph receives.
            return isFromLogin;
        }
    }
}
