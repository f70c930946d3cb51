/*
 * Lets the dependency graph fill FoodOutApp's hook field. attach resolves the AppLifecycleHook
 * binding by its type-name key, getDependencies reports it as a field dependency, and
 * injectMembers copies its value into the object.
 */
package co.solderel.android.foodout;

import co.solderel.android.foodout.ui.AppLifecycleHook;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FoodOutApp$$InjectAdapter extends Binding<FoodOutApp> implements Provider<FoodOutApp>, MembersInjector<FoodOutApp> {
  private Binding<AppLifecycleHook> appLifecycleHook;

  public FoodOutApp$$InjectAdapter() {
    super("co.solderel.android.foodout.FoodOutApp", "members/co.solderel.android.foodout.FoodOutApp", false, FoodOutApp.class);
  }
  @Override public void attach(Linker linker) {
    appLifecycleHook = (Binding<AppLifecycleHook>)linker.requestBinding("co.solderel.android.foodout.ui.AppLifecycleHook", FoodOutApp.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Added to the members set rather than the get set because the hook is a field, not a
    // constructor argument.
    injectMembersBindings.add(appLifecycleHook);
  }
  @Override public FoodOutApp get() {
    FoodOutApp result = new FoodOutApp();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(FoodOutApp object) {
    object.appLifecycleHook = appLifecycleHook.get();
  }
}
