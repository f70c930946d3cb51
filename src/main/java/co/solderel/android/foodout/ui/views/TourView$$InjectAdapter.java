/*
 * Gives Dagger members injection for TourView. attach looks up the TourScreen.Presenter binding
 * through the linker, getDependencies reports it, and injectMembers writes its current value into
 * the view's presenter field. attach must run before injectMembers, because presenter is null
 * until then.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.TourScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TourView$$InjectAdapter extends Binding<TourView>
    implements MembersInjector<TourView> {
  private Binding<TourScreen.Presenter> presenter;

  public TourView$$InjectAdapter() {
    super(null, "members/co.solderel.android.foodout.ui.views.TourView", false, TourView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<TourScreen.Presenter>)linker.requestBinding(
        "co.solderel.android.foodout.ui.screens.TourScreen$Presenter", TourView.class,
        getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
  }

  @Override
  public void injectMembers(TourView object) {
    object.presenter = presenter.get();
  }
}
