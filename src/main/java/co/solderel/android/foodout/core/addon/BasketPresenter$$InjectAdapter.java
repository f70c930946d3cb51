package co.solderel.android.foodout.core.addon;

import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.BasketService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.Presenter;

/**
 * A binding representing BasketPresenter, including its injectable constructor and its
 * supertype's injectable members.
 */
public final class BasketPresenter$$InjectAdapter extends Binding<BasketPresenter>
		implements Provider<BasketPresenter>, MembersInjector<BasketPresenter> {
	/**
	 * Constructor dependencies, resolved in attach and read in get.
	 */
	private Binding<BasketService> basketService;
	private Binding<CurrencyParser> currencyParser;
	/**
	 * Binding for members declared on mortar.Presenter, used only for member injection.
	 */
	private Binding<Presenter> supertype;

	public BasketPresenter$$InjectAdapter() {
		// The second key is the members key. True marks the binding as a singleton, matching the
		// annotation on BasketPresenter.
		super("co.solderel.android.foodout.core.addon.BasketPresenter", "members/co.solderel.android.foodout.core.addon.BasketPresenter", true, BasketPresenter.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time according to their
	 * dependencies.
	 */
	@Override
	public void attach(Linker linker) {
		basketService = (Binding<BasketService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.BasketService", BasketPresenter.class, getClass().getClassLoader());
		currencyParser = (Binding<CurrencyParser>) linker.requestBinding("co.solderel.android.foodout.data.CurrencyParser", BasketPresenter.class, getClass().getClassLoader());
		// The extra flags let mortar.Presenter link even when it declares no injectable members.
		supertype = (Binding<Presenter>) linker.requestBinding("members/mortar.Presenter", BasketPresenter.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to get this type's dependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// The service and parser are needed to construct the presenter, so they go in getBindings.
		// The supertype is only member-injected.
		getBindings.add(basketService);
		getBindings.add(currencyParser);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns a new, fully-injected BasketPresenter.
	 */
	@Override
	public BasketPresenter get() {
		// The constructor runs first, then superclass member injection, so the presenter is
		// complete before it is returned.
		BasketPresenter result = new BasketPresenter(basketService.get(), currencyParser.get());
		injectMembers(result);
		return result;
	}

	/**
	 * Injects the supertype's members into the given instance.
	 */
	@Override
	public void injectMembers(BasketPresenter object) {
		supertype.injectMembers(object);
	}
}
