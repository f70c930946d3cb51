/*
 * Builds and injects TourScreen.Presenter for Dagger's runtime. Linking happens in attach, which
 * resolves one binding per constructor argument, plus a members binding for the
 * BetterViewPresenter superclass. getDependencies then reports the first group as needed to
 * construct and the last as needed to inject. attach must run before get or injectMembers, because
 * both read the fields it fills. get passes the resolved values into the constructor and then runs
 * superclass member injection on the new object.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import co.solderel.android.foodout.core.BetterViewPresenter;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.data.prefs.BooleanPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

public final class TourScreen$Presenter$$InjectAdapter extends Binding<TourScreen.Presenter> implements Provider<TourScreen.Presenter>, MembersInjector<TourScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<BooleanPreference> tourSeen;
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<BetterViewPresenter> supertype;

  public TourScreen$Presenter$$InjectAdapter() {
    // The arguments are the provide key, the members key, a false singleton flag and the class, so
    // every get builds a new Presenter.
    super("co.solderel.android.foodout.ui.screens.TourScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.TourScreen$Presenter", false, co.solderel.android.foodout.ui.screens.TourScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys carry the qualifier annotation as an "@Name()/" prefix. The Flow must be the @MainScope
    // one and the preference must be the @TourSeen one, or linking fails to find them.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.MainScope()/flow.Flow", co.solderel.android.foodout.ui.screens.TourScreen.Presenter.class, getClass().getClassLoader());
    tourSeen = (Binding<BooleanPreference>) linker.requestBinding("@co.solderel.android.foodout.core.util.TourSeen()/co.solderel.android.foodout.data.prefs.BooleanPreference", co.solderel.android.foodout.ui.screens.TourScreen.Presenter.class, getClass().getClassLoader());
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", co.solderel.android.foodout.ui.screens.TourScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", co.solderel.android.foodout.ui.screens.TourScreen.Presenter.class, getClass().getClassLoader());
    // This key is the one TourScreen.Module contributes, so the presenter receives the same array
    // that the screen's getViewState returned.
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", co.solderel.android.foodout.ui.screens.TourScreen.Presenter.class, getClass().getClassLoader());
    // This is a members key, not a provide key. The two trailing flags allow the superclass to
    // have no injectable members and mark the request as a library one.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/co.solderel.android.foodout.core.BetterViewPresenter", co.solderel.android.foodout.ui.screens.TourScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(tourSeen);
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(viewState);
    // The superclass binding only injects fields into an existing object, so it goes in the
    // members set and not the construction set.
    injectMembersBindings.add(supertype);
  }

  @Override
  public co.solderel.android.foodout.ui.screens.TourScreen.Presenter get() {
    // Argument order must match the Presenter constructor: flow, tourSeen, actionBar, drawer,
    // viewState.
    co.solderel.android.foodout.ui.screens.TourScreen.Presenter result = new co.solderel.android.foodout.ui.screens.TourScreen.Presenter(flow.get(), tourSeen.get(), actionBar.get(), drawer.get(), viewState.get());
    // Field injection runs after construction, so superclass fields are not yet set while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(co.solderel.android.foodout.ui.screens.TourScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
