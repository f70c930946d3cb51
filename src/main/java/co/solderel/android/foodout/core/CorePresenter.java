package co.solderel.android.foodout.core;

import co.solderel.android.foodout.FoodOutModule;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.util.FlowOwner;
import co.solderel.android.foodout.core.util.TourSeen;
import co.solderel.android.foodout.data.prefs.BooleanPreference;
import co.solderel.android.foodout.ui.screens.DrawerScreen;
import co.solderel.android.foodout.ui.screens.RestaurantListScreen;
import co.solderel.android.foodout.ui.screens.TourScreen;

import com.google.android.gms.analytics.Tracker;

import dagger.Provides;

import flow.Flow;
import flow.Parcer;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;

/**
 * Blueprint of the activity's scope: its graph holds the main flow that every screen adds to.
 */
public class CorePresenter implements Blueprint {

    @Override
    public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module();
    }

    @dagger.Module(
            addsTo = FoodOutModule.class,
            injects = CoreView.class,
            library = true
    )
    public static class Module {

        @Provides
        @MainScope
        Flow provideFlow(Presenter presenter) {
            return presenter.getFlow();
        }
    }

    /**
     * Owns the main flow shown by CoreView. A singleton, because the flow it hands out is made on
     * its first load.
     */
    @Singleton
    public static class Presenter extends FlowOwner<Blueprint, CoreView> {

        private final BooleanPreference tourSeen;
        private final ActionBarPresenter actionBar;

        @Inject
        Presenter(Parcer<Object> parcer, Tracker tracker, @TourSeen BooleanPreference tourSeen,
                  ActionBarPresenter actionBar) {
            super(parcer, tracker);
            this.tourSeen = tourSeen;
            this.actionBar = actionBar;
        }

        @Override
        protected Blueprint getDrawerScreen() {
            return new DrawerScreen();
        }

        /**
         * The tour until it has been seen, then the restaurant list.
         */
        @Override
        protected Blueprint getFirstScreen() {
            return tourSeen.get() ? new RestaurantListScreen() : new TourScreen();
        }

        public void setMenuIconsVisible(boolean visible) {
            actionBar.setMenuItemsVisible(visible);
        }
    }
}
