package co.solderel.android.foodout.core;

import co.solderel.android.foodout.core.addon.BasketPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing CoreView's members.
 */
public final class CoreView$$InjectAdapter extends Binding<CoreView>
		implements MembersInjector<CoreView> {
	/**
	 * Resolved in attach and read in injectMembers. Both stay null until attach runs.
	 */
	private Binding<CorePresenter.Presenter> presenter;
	private Binding<BasketPresenter> basketPresenter;

	public CoreView$$InjectAdapter() {
		// There is no provider key, so this binding only injects members into a CoreView created
		// elsewhere.
		super(null, "members/co.solderel.android.foodout.core.CoreView", false, CoreView.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependencies.
	 */
	@Override
	public void attach(Linker linker) {
		// Keys are binary class names, with $ for the nested Presenter, and must match the
		// provided bindings exactly.
		presenter = (Binding<CorePresenter.Presenter>) linker.requestBinding("co.solderel.android.foodout.core.CorePresenter$Presenter", CoreView.class, getClass().getClassLoader());
		basketPresenter = (Binding<BasketPresenter>) linker.requestBinding("co.solderel.android.foodout.core.addon.BasketPresenter", CoreView.class, getClass().getClassLoader());
	}

	/**
	 * Used internally to get dependencies at run time.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both are members-injection dependencies because the graph does not construct CoreView.
		injectMembersBindings.add(presenter);
		injectMembersBindings.add(basketPresenter);
	}

	/**
	 * Injects the presenters into the given view.
	 */
	@Override
	public void injectMembers(CoreView object) {
		// The fields in CoreView are package-private so this adapter in the same package can
		// assign them.
		object.presenter = presenter.get();
		object.basketPresenter = basketPresenter.get();
	}
}
