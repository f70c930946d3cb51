/*
 * Defines the About screen for Flow and Mortar: it uses the about layout, four empty transition
 * animators and the tracker name "about", and builds its Dagger module from the screen's saved
 * view state. The module supplies that view state and an action-bar Supplies whose title is the
 * about string. Presenter takes both through injection. On load it configures the action bar with
 * that title and no extra items, fades the bar background, unlocks the drawer and then restores
 * view state. On reload it hides the basket. The view can call goToTour, which pushes a TourScreen
 * onto the main-scope Flow.
 */
package co.solderel.android.foodout.ui.screens;

import android.app.FragmentManager;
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
import co.solderel.android.foodout.core.android.FragmentPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.ui.views.AboutView;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Layout(R.layout.about) @Transition({
        R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty
})
public class AboutScreen extends TransitionScreen implements Trackable {
    @Override public String getTrackerScreenName() {
        return "about";
    }

    // Uses the class name, so every AboutScreen instance gives the same scope name.
    @Override public String getMortarScopeName() {
        return getClass().getName();
    }

    // Each call wraps the view state from getViewState in a new Module.
    @Override public Object getDaggerModule() {
        return new Module(getViewState());
    }

    // addsTo extends the CorePresenter.Module graph, so bindings such as Context come from there.
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            library = true,
            injects = AboutView.class
    )
    public static class Module {
        private final SparseArray<Parcelable> viewState;

        public Module (final SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides
        SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides
        @ActionBar
        Supplies provideSupplies(final Context context) {
            // The captured context reads the string on each actionBarTitle call rather than once.
            return new Supplies() {
                @Override public String actionBarTitle() {
                    return context.getString(R.string.about);
                }
            };
        }
    }

    @Singleton
    public static class Presenter extends BetterViewPresenter<AboutView> {
        private final Flow flow;
        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;
        private final BasketPresenter basketControls;
        private final FragmentPresenter fragmentPresenter;
        private final Supplies supplies;

        /**
         * Takes viewState so the superclass can restore it during onLoad.
         */
        @Inject
        Presenter(
                @MainScope final Flow flow,
                final ActionBarPresenter actionBar,
                final DrawerPresenter drawer,
                final BasketPresenter basketControls,
                final FragmentPresenter fragmentPresenter,
                @ActionBar final Supplies supplies,
                final SparseArray<Parcelable> viewState) {
            super(viewState);
            this.flow = flow;
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.basketControls = basketControls;
            this.fragmentPresenter = fragmentPresenter;
            this.supplies = supplies;
        }

        /**
         * Runs the superclass first, sets up the action bar and drawer, and restores view state
         * last.
         */
        @Override public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            initActionBar();
            restoreViewState();
        }

        @Override public void onReload() {
            super.onReload();
            basketControls.hideBasket();
        }

        private void initActionBar() {
            actionBar.setConfig(new ActionBarPresenter.Config(
                    true,
                    true,
                    supplies.actionBarTitle(),
                    new ArrayList<>()));
            actionBar.fadeBackground(true, true);
            // Unlocked mode leaves the drawer openable by swipe on this screen.
            drawer.setConfig(new DrawerPresenter.Config(true, DrawerLayout.LOCK_MODE_UNLOCKED));
        }

        /**
         * Lets AboutView reach the fragment manager through this presenter.
         */
        public FragmentManager getFragmentManager() {
            return fragmentPresenter.getFragmentManager();
        }

        public void goToTour() {
            flow.goTo(new TourScreen());
        }
    }

    // Carries the action-bar title from the module to the presenter through the Supplies binding.
    protected interface Supplies {
        String actionBarTitle();
    }
}
