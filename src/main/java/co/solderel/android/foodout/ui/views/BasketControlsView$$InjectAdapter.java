/*
 * Supplies a BasketControlsView's presenter and plural-resources fields from the object graph.
 * attach asks the linker for both bindings by key, getDependencies reports them as
 * member-injection dependencies, and injectMembers copies each binding's current value into the
 * view. attach must run before injectMembers, because both binding fields stay null until it does.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.BasketControls;
import co.solderel.android.foodout.util.plurals.PluralResources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BasketControlsView$$InjectAdapter extends Binding<BasketControlsView>
    implements MembersInjector<BasketControlsView> {
  private Binding<BasketControls.Presenter> presenter;
  private Binding<PluralResources> pluralResources;

  /**
   * The provider key is null and the members key starts with "members/", so this binding only
   * fills the fields of an existing view and never creates one.
   */
  public BasketControlsView$$InjectAdapter() {
    super(null, "members/co.solderel.android.foodout.ui.views.BasketControlsView", false,
        BasketControlsView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<BasketControls.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.BasketControls$Presenter",
        BasketControlsView.class, getClass().getClassLoader());
    pluralResources = (Binding<PluralResources>) linker.requestBinding("co.solderel.android.foodout.util.plurals.PluralResources",
        BasketControlsView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(pluralResources);
  }

  @Override public void injectMembers(BasketControlsView object) {
    object.presenter = presenter.get();
    object.pluralResources = pluralResources.get();
  }
}
