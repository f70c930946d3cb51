/*
 * Defines the onboarding tour screen. Its Dagger module exposes the screen's saved view state, and
 * its presenter configures the chrome and navigates away. When the view loads, the presenter binds
 * it. initActionBar locks the drawer closed and installs a custom action bar view at zero alpha.
 * goToLogin and goToHome each mark the tour as seen before moving on. The two share one flag, so
 * only the first of these calls on a presenter instance has any effect.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.View;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.TourSeen;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.prefs.BooleanPreference;
import co.solderel.android.foodout.ui.views.TourView;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Displays the onboarding tour.
 */
@Layout(R.layout.tour)
@Transition({
    R.animator.scale_fade_in, R.animator.empty, R.animator.empty, R.animator.scale_fade_out
})
public class TourScreen extends TransitionScreen implements Trackable {

  @Override public Object getDaggerModule() {
    // Wrapping getViewState in the module is how the presenter's super constructor receives this
    // screen's own SparseArray.
    return new Module(getViewState());
  }

  @Override public String getMortarScopeName() {
    // The scope is named by the class, so every TourScreen instance maps to the same Mortar scope
    // name.
    return getClass().getName();
  }

  @Override public String getTrackerScreenName() {
    return "tour";
  }

  @dagger.Module(
      addsTo = CorePresenter.Module.class,
      injects = TourView.class,
      library = true
  )
  public static class Module {

    /**
     * This array is held by reference and handed out unchanged on each provideViewState call.
     */
    private final SparseArray<Parcelable> viewState;

    public Module(final SparseArray<Parcelable> viewState) {
      this.viewState = viewState;
    }

    @Provides SparseArray<Parcelable> provideViewState() {
      return viewState;
    }
  }

  public static class Presenter extends BetterViewPresenter<TourView> {

    /**
     * Nothing resets this flag, so once either navigation method runs, later calls on the same
     * presenter instance do nothing.
     */
    private final AtomicBoolean transitioning = new AtomicBoolean(false);
    private final Flow flow;
    private final BooleanPreference tourSeen;
    private final ActionBarPresenter actionBar;
    private final DrawerPresenter drawer;

    @Inject Presenter(@MainScope final Flow flow, @TourSeen final BooleanPreference tourSeen,
                      final ActionBarPresenter actionBar, final DrawerPresenter drawer,
                      final SparseArray<Parcelable> viewState) {
      super(viewState);
      this.flow = flow;
      this.tourSeen = tourSeen;
      this.actionBar = actionBar;
      this.drawer = drawer;
    }

    @Override public void onLoad(final Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // This runs after super.onLoad, so any setup done by the base presenter happens before the
      // view binds.
      getView().bindTo();
    }

    public void initActionBar(final View actionBarView) {
      // The drawer is locked closed, so it cannot be swiped open on this screen.
      drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
      actionBar.setConfig(new ActionBarPresenter.Config(false, false, "", null));
      actionBar.setCustomView(actionBarView);
      // Alpha 0 reaches ActionBarHelper.setAlpha, which sets the background drawable alpha to 0
      // and fully hides the action bar and status bar tint.
      actionBar.setAlpha(0);
    }

    public void goToLogin() {
      // getAndSet makes the check and the set one atomic step, so a double tap or two racing calls
      // trigger only one transition.
      if (!transitioning.getAndSet(true)) {
        // The preference is written before navigating, so the tour counts as seen even if the
        // transition is interrupted.
        tourSeen.set(true);
        // replaceTo swaps the tour for the login screen, while goToHome below uses
        // Backstack.single so the restaurant list becomes the only entry.
        flow.replaceTo(new LoginScreen());
      }
    }

    public void goToHome() {
      if (!transitioning.getAndSet(true)) {
        tourSeen.set(true);
        flow.forward(Backstack.single(new RestaurantListScreen()));
      }
    }
  }
}
