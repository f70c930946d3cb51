/*
 * Tells Dagger that RestaurantDetailsScreen.Module can inject RestaurantDetailsView and how to
 * create that module; because the module declares no provider methods, it adds no bindings.
 */
package co.solderel.android.foodout.ui.screens;

import dagger.internal.ModuleAdapter;

public final class RestaurantDetailsScreen$Module$$ModuleAdapter extends ModuleAdapter<RestaurantDetailsScreen.Module> {
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.RestaurantDetailsView" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {  };

  public RestaurantDetailsScreen$Module$$ModuleAdapter() {
    super(RestaurantDetailsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public RestaurantDetailsScreen.Module newModule() {
    // The module has no fields, so any fresh instance behaves the same as any other.
    return new RestaurantDetailsScreen.Module();
  }
}
