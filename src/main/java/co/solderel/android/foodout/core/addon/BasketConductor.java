/*
 * Acts as BasketPresenter's view, showing and hiding basket controls at the bottom of the content
 * frame inside the container. The controls view is found by its fixed id or, the first time,
 * inflated in a child Mortar scope. showBasketControls compares the visible parts with the new
 * counts and picks one slide in or out. Afterwards the view with CONTENT_VIEW_ID gets a bottom
 * margin matching the visible controls.
 */
package co.solderel.android.foodout.core.addon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.core.anim.SimpleAnimatorListener;
import co.solderel.android.foodout.ui.screens.BasketControls;
import co.solderel.android.foodout.ui.views.BasketControlsView;

import flow.Layouts;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.MortarScope;

public class BasketConductor implements BasketPresenter.View {

	private final Context context;
	private final ViewGroup container;

	public BasketConductor(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
	}

	/**
	 * BasketPresenter takes its scope from here, which is the scope of the constructor's context.
	 */
	@Override
	public MortarScope getMortarScope() {
		return Mortar.getScope(context);
	}

	@Override
	public void showBasketControls(final int itemCount, final String price, final int orderCount, final boolean hasError) {
		final boolean showBasket = itemCount > 0;
		final boolean showOrder = orderCount > 0;
		final BasketControlsView view = getBasketControlsView();

		view.setCurrentValues(itemCount, price, orderCount, hasError);
		// Branches are tried in order and only the first match runs; this one covers hidden
		// controls when at least one part is now wanted.
		if ((view.getVisibility() == View.GONE || view.isAllHidden()) && (showBasket || showOrder)) {
			// Height is known only after layout, so the offset is set just before the first draw:
			// a 120 px view starts 120 px down and rises to 0 over 250 ms.
			view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					//If view has been destroyed, do nothing
					if (view == null)
						return true;
					view.setTranslationY(view.getHeight());
					view.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							// Only when the slide ends does the content view's bottom margin
							// become the controls' height.
							if (view != null) {
								((FrameLayout.LayoutParams) getContentView().getLayoutParams()).bottomMargin = view.getHeight();
								getContentView().requestLayout();
							}
						}
					}).setDuration(250).start();
					// Removed at once so the slide starts on the first draw only.
					view.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
			});
			//Show only the parts that have content
			view.getBasket().setVisibility(showBasket ? View.VISIBLE : View.GONE);
			view.getOrder().setVisibility(showOrder ? View.VISIBLE : View.GONE);
			//Make the container visible; the pre-draw listener slides it in
			view.setVisibility(View.VISIBLE);
		} else if ((view.isAllVisible() && !showBasket && !showOrder) || (view.isBasketVisible() && !view.isOrderVisible() && !showBasket)
				|| (view.isOrderVisible() && !view.isBasketVisible() && !showBasket && !showOrder))
			hideBasketControls(false);
		else if (view.isBasketVisible() && !view.isOrderVisible() && showOrder) {
			// Basket shown, order newly wanted: only the order part slides up from its own height.
			final View orderView = view.getOrder();
			orderView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					//If view has been destroyed, do nothing
					if (orderView == null)
						return true;
					orderView.setTranslationY(orderView.getHeight());
					orderView.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							if (view != null) {
								((FrameLayout.LayoutParams) getContentView().getLayoutParams()).bottomMargin = view.getHeight();
								getContentView().requestLayout();
							}
						}
					}).setDuration(250).start();
					orderView.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
			});
			orderView.setVisibility(View.VISIBLE);
		} else if (view.isOrderVisible() && !view.isBasketVisible() && showBasket) {
			// Order shown, basket newly wanted: the container, now taller by the basket, starts
			// pushed down by the basket's height and rises to 0.
			final View basketView = view.getBasket();
			view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					//If view has been destroyed, do nothing
					if (view == null)
						return true;
					view.setTranslationY(basketView.getHeight());
					view.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							if (view != null) {
								((FrameLayout.LayoutParams) getContentView().getLayoutParams()).bottomMargin = view.getHeight();
								getContentView().requestLayout();
							}
						}
					}).setDuration(250).start();
					view.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
			});
			basketView.setVisibility(View.VISIBLE);
		} else if (view.isAllVisible() && !showBasket) {
			// Both shown, basket unwanted: the margin drops to the order part's height at once,
			// the container slides down by the basket's height, then the basket goes and the
			// offset resets.
			final View basketView = view.getBasket();

			((FrameLayout.LayoutParams) getContentView().getLayoutParams()).bottomMargin = view.getOrder().getHeight();
			view.animate().translationY(basketView.getHeight()).setListener(new SimpleAnimatorListener() {
				public void onAnimationEnd(Animator animator) {
					basketView.setVisibility(View.GONE);
					view.setTranslationY(0);
				}

			}).setDuration(250).start();
		} else if (view.isAllVisible() && !showOrder) {
			// Both shown, order unwanted: the margin drops to the basket's height and only the
			// order part slides out.
			final View orderView = view.getOrder();

			((FrameLayout.LayoutParams) getContentView().getLayoutParams()).bottomMargin = view.getBasket().getHeight();
			orderView.animate().translationY(orderView.getHeight()).setListener(new SimpleAnimatorListener() {
				public void onAnimationEnd(Animator animator) {
					orderView.setVisibility(View.GONE);
					// Back in place for the next time the container slides in whole.
					orderView.setTranslationY(0);
				}
			}).setDuration(250).start();
		}
	}

	/**
	 * The margin goes to 0 first, so content fills the frame even while the controls still slide
	 * out; the animated path runs only for visible controls.
	 */
	@Override
	public void hideBasketControls(boolean isImmediate) {
		((FrameLayout.LayoutParams) getContentView().getLayoutParams()).bottomMargin = 0;
		final BasketControlsView view = getBasketControlsView();
		if (isImmediate) {
			view.setVisibility(View.GONE);
			getContentView().requestLayout();
		} else if (view.getVisibility() == View.VISIBLE) {
			view.setTag(new Object()); //This means we are animating
			view.animate().translationY(view.getHeight()).setListener(new SimpleAnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animator) {
					view.setVisibility(View.GONE);
					view.setTag(null);
					if (getContentView() != null)
						getContentView().requestLayout();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					// A cancelled slide only clears the marker; the controls stay visible.
					view.setTag(null);
				}
			}).setDuration(250).start();
		}
	}

	/**
	 * Needs CoreView's content frame to exist; the controls view is created only when the frame
	 * holds none with BASKET_VIEW_ID.
	 */
	private BasketControlsView getBasketControlsView() {
		//The content frame is added by CoreView
		ViewGroup frame = ButterKnife.findById(container, CoreView.CONTENT_FRAME_VIEW_ID);
		//Create the basket controls if there are none in the content frame
		BasketControlsView view = ButterKnife.findById(frame, CoreView.BASKET_VIEW_ID);
		if (view == null) {
			view = (BasketControlsView) inflateView();
			view.setId(CoreView.BASKET_VIEW_ID);
			view.setOrientation(LinearLayout.VERTICAL);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			// Index 1 puts the controls after the frame's first child, so they draw over it;
			// addView needs that child present.
			frame.addView(view, 1, params);
		}
		return view;
	}

	private View getContentView() {
		return ButterKnife.findById(container, CoreView.CONTENT_VIEW_ID);
	}

	/**
	 * requireChild gives the BasketControls child scope, creating it if needed; building the view
	 * from that scope's context makes its injections resolve there.
	 */
	private View inflateView() {
		final MortarScope myScope = Mortar.getScope(context);
		final Blueprint screen = new BasketControls();
		final MortarScope newChildScope = myScope.requireChild(screen);
		final Context childContext = newChildScope.createContext(context);
		return Layouts.createView(childContext, screen);
	}
}
