package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.DrawerScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Member injector for DrawerView. It fills only the presenter field.
 */
public final class DrawerView$$InjectAdapter extends Binding<DrawerView>
    implements MembersInjector<DrawerView> {
  private Binding<DrawerScreen.Presenter> presenter;

  public DrawerView$$InjectAdapter() {
    super(null, "members/co.solderel.android.foodout.ui.views.DrawerView", false, DrawerView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<DrawerScreen.Presenter>) linker.requestBinding(
        "co.solderel.android.foodout.ui.screens.DrawerScreen$Presenter", DrawerView.class,
        getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(DrawerView object) {
    object.presenter = presenter.get();
  }
}
