/*
 * Defines the registration screen as a Mortar blueprint. Its Dagger module supplies the screen's
 * saved view state and an action-bar title, and a singleton presenter drives RegistrationView.
 * When the view loads, the presenter configures the action bar and drawer and then restores the
 * view state. register sends the form data to the API; on success it opens the session, switches
 * the drawer adapter, logs an analytics event and navigates to the profile screen. The callbacks
 * check getView() because the view may have been detached while the request was in flight.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;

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
import co.solderel.android.foodout.data.models.UserRegistered;
import co.solderel.android.foodout.data.models.request.UserRegistrationRequest;
import co.solderel.android.foodout.ui.views.RegistrationView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen with registration form.
 */
@Layout(R.layout.registration)
@Transition({R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty})
public class RegistrationScreen extends TransitionScreen implements Trackable {

    @Override
    public String getMortarScopeName() {
        // Using the class name means every RegistrationScreen instance maps to the same Mortar
        // scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new Module is built around this screen's view state, which the presenter later
        // receives through provideViewState.
        return new Module(getViewState());
    }


    @Override
    public String getTrackerScreenName() {
        return "registration";
    }

    protected interface Supplies {
        String actionBarTitle();
    }

    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = RegistrationView.class,
            library = true
    )
    public static class Module {
        private final SparseArray<Parcelable> viewState;

        public Module(SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides
        @ActionBar
        Supplies provideSupplies(final Context context) {
            return new Supplies() {
                @Override
                public String actionBarTitle() {
                    // The string is fetched from the captured Context on each call rather than
                    // once when the module is built.
                    return context.getString(R.string.registration);
                }
            };
        }
    }

    @Singleton
    public static class Presenter extends BetterViewPresenter<RegistrationView> {
        private final Flow flow;
        private final FoodOutApi api;
        private final Session session;
        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;
        private final BasketPresenter basketControls;
        private final Supplies supplies;
        private final Tracker tracker;

        @Inject Presenter(
                @MainScope Flow flow,
                FoodOutApi api,
                Session session,
                ActionBarPresenter actionBar,
                DrawerPresenter drawer,
                BasketPresenter basketControls,
                @ActionBar Supplies supplies,
                SparseArray<Parcelable> viewState,
                Tracker tracker) {
            // The view state is handed to the superclass and is not kept in a field of this class.
            super(viewState);
            this.flow = flow;
            this.api = api;
            this.session = session;
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.basketControls = basketControls;
            this.supplies = supplies;
            this.tracker = tracker;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            initActionBar();
            restoreViewState();
        }

        @Override
        public void onReload() {
            super.onReload();
            // Each reload hides the basket controls; nothing in this presenter shows them again.
            basketControls.hideBasket();
        }

        private void initActionBar() {
            // The title comes from the injected Supplies, and the last argument is an empty list.
            actionBar.setConfig(new ActionBarPresenter.Config(
                    true,
                    true,
                    supplies.actionBarTitle(),
                    new ArrayList<>()));

            // LOCK_MODE_UNLOCKED lets the user open and close the drawer by swiping.
            drawer.setConfig(new DrawerPresenter.Config(true, DrawerLayout.LOCK_MODE_UNLOCKED));
        }

        /**
         * Registers a new user.
         *
         * @param name     name
         * @param email    email
         * @param phone    phone
         * @param password password
         */
        public void register(String name, String email, String phone, String password) {
            // The request receives its fields in the order name, phone, email, password, which
            // differs from this method's parameter order.
            UserRegistrationRequest userRegistrationRequest = new UserRegistrationRequest(name, phone, email, password);
            api.registerUser(userRegistrationRequest, new Callback<UserRegistered>() {
                @Override
                public void success(final UserRegistered userRegistered, Response response) {
                    // The account exists, so the session opens even if the view is gone; only
                    // the view's message and the navigation need the view.
                    if (getView() != null) {
                        getView().success(userRegistered);
                    }
                    session.open(userRegistered);
                    drawer.switchAdapter(true);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Registration")
                            .setAction("via native")
                            .setLabel("successful registration")
                            .build());
                    if (getView() != null) {
                        // go to profile screen
                        flow.goTo(new ProfileScreen(true));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getView() != null){
                        // On failure the only visible effect is hiding the progress indicator; the
                        // error itself is not shown or logged here.
                        getView().setProgressVisible(false);
                    }
                }
            });
        }
    }
}
