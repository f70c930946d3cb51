package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.AddressConfirmScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection of members into {@link AddressConfirmView}.
 * This class simply injects the dependencies of all {@code @Inject}-annotated fields
 * and methods in the given class and its super-classes.
 */
public final class AddressConfirmView$$InjectAdapter extends Binding<AddressConfirmView>
        implements MembersInjector<AddressConfirmView> {
    /**
     * Both are null until attach() runs; injectMembers depends on attach having been called first.
     */
    private Binding<AddressConfirmScreen.Presenter> presenter;
    private Binding<FractionalFrameLayout> supertype;

    public AddressConfirmView$$InjectAdapter() {
        // The provide key is null because the view is built by layout inflation, not by the graph.
        // Only member injection is offered, and false marks it as not a singleton.
        super(null, "members/co.solderel.android.foodout.ui.views.AddressConfirmView", false,
                AddressConfirmView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        presenter = (Binding<AddressConfirmScreen.Presenter>) linker
                .requestBinding("co.solderel.android.foodout.ui.screens.AddressConfirmScreen$Presenter",
                        AddressConfirmView.class, getClass().getClassLoader());
        // The false argument allows the superclass to have no injected members of its own.
        supertype = (Binding<FractionalFrameLayout>) linker
                .requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout",
                        AddressConfirmView.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's transitive dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        // Both are listed as member-injection dependencies so the graph can check them.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects the dependencies of {@code @Inject}-annotated fields
     * and methods in {@code object} and in all of its super-classes.
     */
    @Override
    public void injectMembers(AddressConfirmView object) {
        // Fills this class's own field first, then hands the object to the superclass binding.
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }

}
