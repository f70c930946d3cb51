/*
 * Describes BasketControls.Module to Dagger at runtime: it serves one members-injection key, for
 * BasketControlsView, has no static injections or included modules, and newModule builds a fresh,
 * stateless module.
 */
package co.solderel.android.foodout.ui.screens;

import dagger.internal.ModuleAdapter;

public final class BasketControls$Module$$ModuleAdapter extends ModuleAdapter<BasketControls.Module> {
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.BasketControlsView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BasketControls$Module$$ModuleAdapter() {
    // The trailing flags mark the module as not overriding other bindings, complete, and a library
    // module.
    super(BasketControls.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public BasketControls.Module newModule() {
    return new BasketControls.Module();
  }
}
