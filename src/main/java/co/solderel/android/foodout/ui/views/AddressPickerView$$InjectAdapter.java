package co.solderel.android.foodout.ui.views;

import co.solderel.android.foodout.ui.screens.AddressPickerScreen;
import co.solderel.android.foodout.ui.views.base.FractionalFrameLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection of members into {@link AddressPickerView}.
 * This class simply injects the {@code @Inject} fields
 * and methods in the given class and its super-classes.
 */
public final class AddressPickerView$$InjectAdapter extends Binding<AddressPickerView>
        implements MembersInjector<AddressPickerView> {
    /**
     * Both stay null until attach() runs; injectMembers must not be called before that.
     */
    private Binding<AddressPickerScreen.Presenter> presenter;
    private Binding<FractionalFrameLayout> supertype;

    public AddressPickerView$$InjectAdapter() {
        // The provide key is null because the view comes from layout inflation, so only member
        // injection is offered. The false argument marks it as not a singleton.
        super(null, "members/co.solderel.android.foodout.ui.views.AddressPickerView", false,
                AddressPickerView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        presenter = (Binding<AddressPickerScreen.Presenter>) linker
                .requestBinding("co.solderel.android.foodout.ui.screens.AddressPickerScreen$Presenter",
                        AddressPickerView.class, getClass().getClassLoader());
        // The false argument lets the superclass binding exist even when it injects nothing.
        supertype = (Binding<FractionalFrameLayout>) linker
                .requestBinding("members/co.solderel.android.foodout.ui.views.base.FractionalFrameLayout",
                        AddressPickerView.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's transitive dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        // Registered as member-injection dependencies so the graph validates both.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects the {@code @Inject} annotated fields
     * and methods in {@code object} and in all of its super-classes.
     */
    @Override
    public void injectMembers(AddressPickerView object) {
        // Fills this class's field first, then injects the superclass members.
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }

}
