/*
 * Builds AddressPickerScreen.Presenter for the object graph. attach looks up one binding for each
 * constructor argument, one for the injected formActionPresenter field and one for the
 * ViewPresenter supertype. getDependencies reports the six constructor bindings separately from
 * the two used for member injection. get takes a value from each constructor binding and calls the
 * constructor; injectMembers then sets formActionPresenter and lets the supertype binding fill the
 * inherited fields. attach has to finish before get or injectMembers, whose bindings stay null
 * until then.
 */
package co.solderel.android.foodout.ui.screens;

import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.location.LocationHelper;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class AddressPickerScreen$Presenter$$InjectAdapter extends Binding<AddressPickerScreen.Presenter> implements Provider<AddressPickerScreen.Presenter>, MembersInjector<AddressPickerScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBar;
  private Binding<DrawerPresenter> drawer;
  private Binding<LocationHelper> locationHelper;
  private Binding<GoogleApiClient> locationClient;
  private Binding<FoodOutApi> api;
  private Binding<Flow> flow;
  private Binding<AddressPickerScreen.FormActionPresenter> formActionPresenter;
  private Binding<ViewPresenter> supertype;

  public AddressPickerScreen$Presenter$$InjectAdapter() {
    // The true flag makes the binding a singleton, so the graph keeps a single Presenter.
    super("co.solderel.android.foodout.ui.screens.AddressPickerScreen$Presenter", "members/co.solderel.android.foodout.ui.screens.AddressPickerScreen$Presenter", true, AddressPickerScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    actionBar = (Binding<ActionBarPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.ActionBarPresenter", AddressPickerScreen.Presenter.class, getClass().getClassLoader());
    drawer = (Binding<DrawerPresenter>) linker.requestBinding("co.solderel.android.foodout.core.android.DrawerPresenter", AddressPickerScreen.Presenter.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("co.solderel.android.foodout.data.location.LocationHelper", AddressPickerScreen.Presenter.class, getClass().getClassLoader());
    locationClient = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", AddressPickerScreen.Presenter.class, getClass().getClassLoader());
    api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", AddressPickerScreen.Presenter.class, getClass().getClassLoader());
    // The Flow key carries the ChildScope qualifier, so this asks for the qualified Flow binding
    // rather than an unqualified one, matching the @ChildScope constructor parameter.
    flow = (Binding<Flow>) linker.requestBinding("@co.solderel.android.foodout.core.ChildScope()/flow.Flow", AddressPickerScreen.Presenter.class, getClass().getClassLoader());
    formActionPresenter = (Binding<AddressPickerScreen.FormActionPresenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.AddressPickerScreen$FormActionPresenter", AddressPickerScreen.Presenter.class, getClass().getClassLoader());
    // Requested by its members key, so the ViewPresenter binding is used only to inject fields,
    // never to construct an object.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", AddressPickerScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBar);
    getBindings.add(drawer);
    getBindings.add(locationHelper);
    getBindings.add(locationClient);
    getBindings.add(api);
    getBindings.add(flow);
    // formActionPresenter is listed with the members dependencies because injectMembers sets it;
    // it is not passed to the constructor.
    injectMembersBindings.add(formActionPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddressPickerScreen.Presenter get() {
    // The argument order must match the constructor: action bar, drawer, location helper, client,
    // api, flow.
    AddressPickerScreen.Presenter result = new AddressPickerScreen.Presenter(actionBar.get(), drawer.get(), locationHelper.get(), locationClient.get(), api.get(), flow.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddressPickerScreen.Presenter object) {
    // Both injections run after the constructor, so the constructor cannot use
    // formActionPresenter.
    object.formActionPresenter = formActionPresenter.get();
    supertype.injectMembers(object);
  }
}
