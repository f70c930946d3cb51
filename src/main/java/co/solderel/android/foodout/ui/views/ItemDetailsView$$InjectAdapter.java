/*
 * Fills the injected fields of an existing ItemDetailsView. attach requests one binding for
 * ItemDetailsScreen.Presenter and one for ParallaxFrameLayout's members, and getDependencies
 * reports both as members-injection dependencies. injectMembers sets the presenter field, then
 * lets the parent binding fill the inherited fields. attach must run before injectMembers, because
 * both bindings start out null.
 */
package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.ItemDetailsScreen;
import co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ItemDetailsView$$InjectAdapter extends Binding<co.solderel.android.foodout.ui.views.ItemDetailsView>
    implements MembersInjector<co.solderel.android.foodout.ui.views.ItemDetailsView> {
  private Binding<ItemDetailsScreen.Presenter> presenter;
  private Binding<ParallaxFrameLayout> supertype;

  public ItemDetailsView$$InjectAdapter() {
    // The provide key is null and only a members key is given, so this binding fills the fields of
    // a view that already exists and never builds one. The false argument means it is not a
    // singleton.
    super(null, "members/co.solderel.android.foodout.ui.views.ItemDetailsView", false, co.solderel.android.foodout.ui.views.ItemDetailsView.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ItemDetailsScreen.Presenter>) linker.requestBinding("co.solderel.android.foodout.ui.screens.ItemDetailsScreen$Presenter", co.solderel.android.foodout.ui.views.ItemDetailsView.class, getClass().getClassLoader());
    // Requesting the parent's members binding is what lets fields declared in ParallaxFrameLayout
    // get injected on an ItemDetailsView as well.
    supertype = (Binding<ParallaxFrameLayout>) linker.requestBinding("members/co.solderel.android.foodout.ui.views.base.ParallaxFrameLayout", co.solderel.android.foodout.ui.views.ItemDetailsView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(co.solderel.android.foodout.ui.views.ItemDetailsView object) {
    object.presenter = presenter.get();
    // The subclass field is set first, and then the parent binding handles the inherited fields.
    supertype.injectMembers(object);
  }

}
