/*
 * Describes AddressPickerScreen.Module to the object graph: the members keys it may inject, no
 * static injections, no included modules, and a factory for a new module instance.
 */
package co.solderel.android.foodout.ui.screens;

import dagger.internal.ModuleAdapter;

public final class AddressPickerScreen$Module$$ModuleAdapter extends ModuleAdapter<AddressPickerScreen.Module> {
  /**
   * Keys for AddressPickerView and FormActionView, the same two classes that the module's injects
   * list names.
   */
  private static final String[] INJECTS = { "members/co.solderel.android.foodout.ui.views.AddressPickerView", "members/co.solderel.android.foodout.ui.views.FormActionView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public AddressPickerScreen$Module$$ModuleAdapter() {
    super(AddressPickerScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public AddressPickerScreen.Module newModule() {
    return new AddressPickerScreen.Module();
  }
}
