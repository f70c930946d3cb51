package co.solderel.android.foodout.core.addon;

import android.os.Bundle;

import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.rx.EndlessObserver;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.Presenter;

import rx.Subscription;

/**
 * Presenter that shows and hides the basket controls at the bottom of CoreView according to the
 * basket and order state reported by the basket service.
 */
@Singleton
public class BasketPresenter extends Presenter<BasketPresenter.View> {

	private final BasketService basketService;
	private final CurrencyParser currencyParser;
	private Subscription cartSubscription;
	/**
	 * While this is false, onNext drops every cache update, so hidden controls stay hidden.
	 */
	private boolean showBasket;

	@Inject
	BasketPresenter(BasketService basketService, CurrencyParser currencyParser) {
		this.basketService = basketService;
		this.currencyParser = currencyParser;
	}

	@Override
	protected MortarScope extractScope(View view) {
		return view.getMortarScope();
	}

	@Override
	public void onLoad(Bundle savedInstanceState) {
		//Listen to when the basket changes in order to update the values in view.
		cartSubscription = basketService.getBasketCache(new EndlessObserver<BasketService.BasketCache>() {
			@Override
			public void onNext(BasketService.BasketCache wrapper) {
				if (showBasket && getView() != null) {
					if (wrapper.basket != null) {
						String formatted = currencyParser.getFormattedCurrency(wrapper.basket.totalPrice, true);
						getView().showBasketControls(wrapper.basket.items.size(), formatted, wrapper.orderIds.size(), wrapper.orderHasError);
					} else {
						// With no basket the item count is 0 and the price is empty, so only the
						// order part can show.
						getView().showBasketControls(0, "", wrapper.orderIds.size(), wrapper.orderHasError);
					}
				}
			}
		});
	}

	@Override
	public void onExitScope() {
		// onLoad must have run first, otherwise cartSubscription is null here.
		cartSubscription.unsubscribe();
	}

	public void showBasket() {
		showBasket = true;
		// Without a view no update is requested, but the flag still applies to later cache
		// updates.
		if (getView() != null)
			// Request an update of the basket, which will be propagated via the cartSubscription
			basketService.requestUpdate();
	}

	public void hideBasket() {
		showBasket = false;
		if (getView() != null)
			getView().hideBasketControls(false);
	}

	/**
	 * Same as hideBasket, but without the slide-out animation.
	 */
	public void hideBasketImmediate() {
		showBasket = false;
		if (getView() != null)
			getView().hideBasketControls(true);
	}


	public interface View {

		MortarScope getMortarScope();

		void showBasketControls(int itemCount, String basketTotal, int orderCount, boolean hasError);

		void hideBasketControls(boolean isImmediate);
	}
}
