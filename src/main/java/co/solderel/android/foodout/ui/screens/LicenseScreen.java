/*
 * Defines the license screen: its layout and enter/exit animators, a Dagger module, and a
 * singleton presenter. The module is built from getViewState() on each request, added to the
 * CorePresenter graph, and provides the saved view state and a localized title. Through the
 * adapters, that title reaches the Presenter's constructor. When its LicenseView loads, the
 * presenter configures the shared action bar and drawer.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ActionBar;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.ui.views.LicenseView;

import dagger.Provides;

import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Layout(R.layout.license)
@Transition({
        R.animator.scale_fade_in,
        R.animator.empty,
        R.animator.empty,
        R.animator.scale_fade_out,
})
public class LicenseScreen extends TransitionScreen implements Trackable {

    @Override
    public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module is created on each call, carrying this screen's view state into the graph.
        return new Module(getViewState());
    }

    @Override
    public String getTrackerScreenName() {
        // Name reported through Trackable for screen tracking.
        return "license";
    }

    /**
     * Represents a presenter which manage LicenseView and prepare it for displaying
     */
    @Singleton
    public static class Presenter extends ViewPresenter<LicenseView> {
        private final ActionBarPresenter actionBar;
        private final DrawerPresenter drawer;

        private final Supplies supplies;

        @Inject
        Presenter(ActionBarPresenter actionBar, DrawerPresenter drawer, @ActionBar Supplies supplies) {
            this.actionBar = actionBar;
            this.drawer = drawer;
            this.supplies = supplies;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            initActionBar();
        }

        private void initActionBar() {
            // The title comes from Supplies; the drawer is locked closed, so the user cannot open
            // it while the license is shown.
            actionBar.setConfig(new ActionBarPresenter.Config(
                    true, true,
                    supplies.actionBarTitle(), null
            ));
            drawer.setConfig(new DrawerPresenter.Config(
                    false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            ));
        }
    }

    /**
     * Represents a provider of resources for the license screen
     */
    protected interface Supplies {
        String actionBarTitle();
    }

    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = LicenseView.class,
            library = true)
    public static class Module {
        private final SparseArray<Parcelable> viewState;

        public Module(SparseArray<Parcelable> viewState) {
            this.viewState = viewState;
        }

        @Provides SparseArray<Parcelable> provideViewState() {
            return viewState;
        }

        @Provides @ActionBar Supplies provideSupplies(final Context context) {
            return new Supplies() {
                @Override
                public String actionBarTitle() {
                    return context.getString(R.string.license);
                }
            };
        }
    }
}
