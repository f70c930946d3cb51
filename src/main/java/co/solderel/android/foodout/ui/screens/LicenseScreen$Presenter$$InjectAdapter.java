/*
 * Dagger adapter that builds LicenseScreen.Presenter and injects its members. attach resolves the
 * three constructor dependencies and the member injector of the ViewPresenter superclass, and
 * getDependencies reports them as get-bindings and a members binding. get calls the constructor
 * and then injectMembers, which only delegates to the superclass. The true flag in the constructor
 * marks the binding as singleton, matching the @Singleton on Presenter.
 */
package co.solderel.android.foodout.ui.screens;

import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class LicenseScreen$Presenter$$InjectAdapter extends Binding<LicenseScreen.Presenter> implements Provider<LicenseScreen.Presenter>, MembersInjector<LicenseScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<LicenseScreen.Supplies> supplies;
  private Binding<ViewPresenter> supertype;

  public LicenseScreen$Presenter$$InjectAdapter() {
    super("co.solderel.android.foodout.ui.screens.LicenseScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.LicenseScreen$Presenter", true, LicenseScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", LicenseScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", LicenseScreen.Presenter.class, getClass().getClassLoader());
    supplies = (Binding<LicenseScreen.Supplies>) linker.requestBinding("co.solderel.android.foodout.ui.screens.LicenseScreen$Supplies", LicenseScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags make the superclass lookup optional and library, so it links even when
    // ViewPresenter has no injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", LicenseScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(supplies);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LicenseScreen.Presenter get() {
    // Dependencies are fetched in constructor order; attach must have run first, or these fields
    // are null.
    LicenseScreen.Presenter result = new LicenseScreen.Presenter(actionBar.get(), drawer.get(), supplies.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LicenseScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
