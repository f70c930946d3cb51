/*
 * Declares the Mortar blueprint for the basket-controls layout and the singleton presenter behind
 * it. The presenter turns taps into navigation. goToBasket fetches the basket and goToOrders
 * fetches the order list through BasketService, and on a usable result the presenter hides the
 * basket panel and pushes BasketScreen or MyOrdersScreen on the main Flow. A single AtomicBoolean,
 * shared by both methods, keeps a second request from starting while one is in flight. Each
 * request remembers the backstack entry that was current at the tap and navigates only if that
 * entry is still on top.
 */
package co.solderel.android.foodout.ui.screens;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.ui.views.BasketControlsView;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;
import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

@Layout(R.layout.basket_controls)
public class BasketControls implements Blueprint {

    @Override
    public String getMortarScopeName() {
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new Module();
    }

    /**
     * The module provides nothing itself; it exists so BasketControlsView can be injected from a
     * graph extending CorePresenter.Module.
     */
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = BasketControlsView.class,
            library = true)
    public static class Module {
    }

    @Singleton
    public static class Presenter extends ViewPresenter<BasketControlsView> {

        private final Flow flow;
        private final BasketPresenter basketPresenter;
        private final BasketService basketService;
        private Subscription basketSubscription;
        private Subscription orderSubscription;
        /**
         * True while a basket or orders request is running; because both methods share it, a tap
         * on either one is ignored until the running request clears it.
         */
        private AtomicBoolean transitioning = new AtomicBoolean(false);

        @Inject
        Presenter(@MainScope final Flow flow, final BasketPresenter basketPresenter, final BasketService basketService) {
            this.flow = flow;
            this.basketPresenter = basketPresenter;
            this.basketService = basketService;
        }

        public void goToBasket() {
            // Captured before the request so the callback can tell whether the user has moved to
            // another screen while waiting.
            final Backstack.Entry currentScreen = flow.getBackstack().current();
            // getAndSet returns the old value, so only the caller that flips false to true starts
            // a request. For example, with two quick taps the first sees false and proceeds, while
            // the second sees true and does nothing.
            if (!transitioning.getAndSet(true)) {
                basketSubscription = basketService.getBasket()
                                                  .subscribe(new Observer<BasketService.BasketWrapper>() {
                                                      @Override
                                                      public void onCompleted() {
                                                          // Releases the subscription once the request
                                                          // finishes; the flag itself is cleared in onNext or
                                                          // onError.
                                                          basketSubscription.unsubscribe();
                                                      }

                                                      @Override
                                                      public void onError(Throwable e) {
                                                          transitioning.set(false);
                                                      }

                                                      @Override
                                                      public void onNext(BasketService.BasketWrapper basketWrapper) {
                                                          // A wrapper with no basket, or one whose basket
                                                          // reports isNull, counts as empty: the stored basket
                                                          // is cleared and no screen opens.
                                                          if (basketWrapper.basket == null || basketWrapper.basket.isNull()) {
                                                              basketService.clearBasket();
                                                              transitioning.set(false);
                                                          } else {
                                                              // A late result is dropped if the top entry changed,
                                                              // but the flag is still cleared below so later taps
                                                              // work.
                                                              if (currentScreen.equals(flow.getBackstack().current())) {
                                                                  basketPresenter.hideBasketImmediate();
                                                                  flow.goTo(new BasketScreen(basketWrapper));
                                                              }
                                                              transitioning.set(false);
                                                          }

                                                      }
                                                  });
            }
        }

        public void goToOrders() {
            final Backstack.Entry currentScreen = flow.getBackstack().current();
            if (!transitioning.getAndSet(true)) {
                orderSubscription = basketService.getOrders()
                                                 .subscribe(new Observer<List<Order>>() {
                                                     @Override
                                                     public void onCompleted() {
                                                         orderSubscription.unsubscribe();
                                                         // Clearing the flag here too covers a request that
                                                         // completes without emitting any list.
                                                         transitioning.set(false);
                                                     }

                                                     @Override
                                                     public void onError(Throwable e) {
                                                         transitioning.set(false);
                                                         Timber.e(e, "");
                                                     }

                                                     @Override
                                                     public void onNext(List<Order> orders) {
                                                         // An empty list opens nothing; a non-empty one is
                                                         // sorted in place by Order's natural ordering before
                                                         // being handed to the screen.
                                                         if (orders.size() > 0) {
                                                             if (currentScreen.equals(flow.getBackstack().current())) {
                                                                 basketPresenter.hideBasketImmediate();
                                                                 Collections.sort(orders);
                                                                 flow.goTo(new MyOrdersScreen(orders));
                                                             }
                                                         }
                                                         transitioning.set(false);
                                                     }
                                                 });
            }
        }

        /**
         * Unsubscribes any request still running so its callbacks cannot navigate after the view
         * is gone, and lets the next tap start anew. Both fields stay null until the first
         * request starts.
         */
        @Override
        public void dropView(BasketControlsView view) {
            // The fields are only assigned once a request has started, hence the null checks.
            if (basketSubscription != null) {
                basketSubscription.unsubscribe();
            }
            if (orderSubscription != null) {
                orderSubscription.unsubscribe();
            }
            transitioning.set(false);
            super.dropView(view);
        }
    }
}
