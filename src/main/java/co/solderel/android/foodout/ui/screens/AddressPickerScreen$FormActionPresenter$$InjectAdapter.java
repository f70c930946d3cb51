/*
 * Builds AddressPickerScreen.FormActionPresenter for the object graph and injects its members.
 * attach resolves the members binding of mortar.ViewPresenter, and it must run before get or
 * injectMembers, because both use that binding. get calls the no-argument constructor and then
 * injectMembers, which passes the object to the ViewPresenter binding to fill its inherited
 * fields.
 */
package co.solderel.android.foodout.ui.screens;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class AddressPickerScreen$FormActionPresenter$$InjectAdapter extends Binding<AddressPickerScreen.FormActionPresenter> implements Provider<AddressPickerScreen.FormActionPresenter>, MembersInjector<AddressPickerScreen.FormActionPresenter> {
  private Binding<ViewPresenter> supertype;

  public AddressPickerScreen$FormActionPresenter$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the class's @Singleton annotation.
    super("co.solderel.android.foodout.ui.screens.AddressPickerScreen$FormActionPresenter", "members/co.solderel.android.foodout.ui.screens.AddressPickerScreen$FormActionPresenter", true, AddressPickerScreen.FormActionPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", AddressPickerScreen.FormActionPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only a members dependency is reported, because construction takes no arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddressPickerScreen.FormActionPresenter get() {
    AddressPickerScreen.FormActionPresenter result = new AddressPickerScreen.FormActionPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddressPickerScreen.FormActionPresenter object) {
    supertype.injectMembers(object);
  }
}
