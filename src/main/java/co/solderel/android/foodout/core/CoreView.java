package co.solderel.android.foodout.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v8.renderscript.RenderScript;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.addon.BasketConductor;
import co.solderel.android.foodout.core.addon.BasketPresenter;
import co.solderel.android.foodout.core.util.CanShowDrawer;
import co.solderel.android.foodout.core.util.CanShowScreen;
import co.solderel.android.foodout.core.util.ScreenConductor;
import co.solderel.android.foodout.ui.util.BitmapTransformation;
import co.solderel.android.foodout.ui.util.ScreenHelper;
import co.solderel.android.foodout.util.Views;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;

/**
 * Root drawer layout that holds the content frame, the blur overlay and the navigation drawer.
 * Screen and drawer requests go to the screen conductor.
 */
public class CoreView extends DrawerLayout implements CanShowScreen<Blueprint>, CanShowDrawer<Blueprint> {

	/**
	 * Ids are generated when the class loads, so other classes such as BasketConductor can find
	 * these children by id.
	 */
	public final static int DRAWER_VIEW_ID = Views.generateViewId();
	public final static int CONTENT_VIEW_ID = Views.generateViewId();
	public final static int CONTENT_FRAME_VIEW_ID = Views.generateViewId();
	public final static int BASKET_VIEW_ID = Views.generateViewId();

	@Inject
	CorePresenter.Presenter presenter;
	@Inject
	BasketPresenter basketPresenter;

	private final ScreenConductor<Blueprint> screenMaestro;
	private final BasketConductor basketMaestro;
	private ActionBarDrawerToggle drawerToggle;
	private RenderScript renderscript;
	private Bitmap blurBackground;
	private ImageView blurImageView;
	private boolean renderscriptNotSupported;

	public CoreView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Injection must run here because onFinishInflate uses both presenters.
		Mortar.inject(context, this);

		screenMaestro = new ScreenConductor<Blueprint>(context, this);
		basketMaestro = new BasketConductor(context, this);

		//Use Renderscript support; fall back to a darker scrim when it is unavailable
		try {
			// Any Throwable marks RenderScript as unavailable. After that, onDrawerSlide never
			// shows the blur image.
			renderscript = RenderScript.create(getContext());
		} catch (Throwable ex) {
			renderscriptNotSupported = true;
		}
		// The stronger scrim replaces the blur when RenderScript could not be created.
		setScrimColor(Color.parseColor(renderscriptNotSupported ? "#CC000000" : "#44000000"));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The content frame must exist before the presenters take their views, because screens and
		// basket controls look it up by CONTENT_FRAME_VIEW_ID.
		addContentFrame();

		basketPresenter.takeView(basketMaestro);
		presenter.takeView(this);

		// Create blurred image to show when opening drawer
		blurImageView = new ImageView(getContext());
		// Index 1 puts the blur image directly above the content frame at index 0. The inflated
		// children, including the drawer, shift above it.
		addView(blurImageView, 1);
		blurImageView.setVisibility(View.INVISIBLE);

		initNavigationDrawer();
	}

	private void addContentFrame() {
		FrameLayout contentFrame = new FrameLayout(getContext());
		addView(contentFrame, 0, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentFrame.setId(CONTENT_FRAME_VIEW_ID);
		//Enable listener to observer when the keyboard appears/disappears on the inner content frame
		contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Difference in dp above which the keyboard counts as shown, more than the system bars
			// take. For example, a 1920 px high root at density 3 with a visible frame 1100 high
			// gives 820 px, above 300 px, so the keyboard is shown.
			private static final int MIN_KEYBOARD_HEIGHT = 100;

			public void onGlobalLayout() {
				Rect r = new Rect();
				getWindowVisibleDisplayFrame(r);
				// Visible window height subtracted from the root height gives the height covered
				// by the keyboard or anything else.
				int heightDiff = getRootView().getHeight() - (r.bottom - r.top);
				// This runs on every global layout pass, so the conductor can receive the same
				// value many times.
				screenMaestro.softKeyboardVisibilityChanged(heightDiff > MIN_KEYBOARD_HEIGHT * getResources().getDisplayMetrics().density);
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Matches the takeView calls in onFinishInflate so the presenters do not keep a detached
		// view.
		basketPresenter.dropView(basketMaestro);
		presenter.dropView(this);
		// The view goes with its activity: its RenderScript context and last blur go too.
		if (renderscript != null)
			renderscript.destroy();
		if (blurBackground != null)
			blurBackground.recycle();
	}

	public Flow getFlow() {
		return presenter.getFlow();
	}

	@Override
	public void showScreen(Blueprint screen, Blueprint oldScreen, Flow.Direction direction) {
		screenMaestro.showScreen(screen, oldScreen, direction);
	}

	@Override
	public void showDrawer(Blueprint screen) {
		screenMaestro.showDrawer(screen);
	}

	public void initNavigationDrawer() {
		// The cast requires this view to be inflated with an Activity context.
		drawerToggle = new BlurActionBarDrawerToggle((Activity) getContext(), this, R.drawable.ic_navigation_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerStateChanged(int newState) {
				// Menu icons show only once the drawer has settled closed. Dragging, settling or
				// open state hides them.
				presenter.setMenuIconsVisible(newState == DrawerLayout.STATE_IDLE && !isDrawerVisible(Gravity.LEFT));
			}
		};
		//Defer synchronizing the toggle until the view has been laid out
		post(new Runnable() {
			@Override
			public void run() {
				drawerToggle.syncState();
			}
		});
		setDrawerListener(drawerToggle);
	}

	public ActionBarDrawerToggle getDrawerToggle() {
		return drawerToggle;
	}

	//Set the blur background alpha according to slideOffset
	private void setBlurImageAlpha(float slideOffset) {
		// A new snapshot is taken only on the first slide step after the overlay was hidden. Later
		// offsets only change the alpha, from 0 to 1.
		if (blurImageView.getVisibility() != View.VISIBLE)
			setBlurImage();
		blurImageView.setAlpha(slideOffset);
	}

	//Set a blurred snapshot of the content frame as the background shown while the drawer is open.
	public void setBlurImage() {
		// The image is cleared before the old bitmap is recycled, so the view never draws a
		// recycled bitmap.
		blurImageView.setImageBitmap(null);
		blurImageView.setVisibility(VISIBLE);

		//Recycle the previous bitmap before obtaining a new one.
		if (blurBackground != null && !blurBackground.isRecycled())
			blurBackground.recycle();

		// Snapshot of the current content frame, blurred with the RenderScript context. In this
		// class it is only reached when RenderScript was created.
		blurBackground = new BitmapTransformation()
				.drawViewToBitmap(screenMaestro.getContentFrame(), 7f, false)
				.blur(renderscript, 10f)
				.get();
		blurImageView.setImageBitmap(blurBackground);
	}

	public void resetBlurImage() {
		// The bitmap is not recycled here. It is recycled on the next setBlurImage.
		blurImageView.setVisibility(INVISIBLE);
		blurImageView.setImageBitmap(null);
	}

	//Drawer toggle which listens to opening/closing of the drawer to place the blur image on the background
	// and to hide the soft keyboard when the drawer opens
	private class BlurActionBarDrawerToggle extends ActionBarDrawerToggle {

		public BlurActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
			super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		}

		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
			super.onDrawerSlide(drawerView, slideOffset);
			if (!renderscriptNotSupported) {
				// An offset of 0 means fully closed. The overlay is hidden, and the next slide
				// takes a fresh snapshot.
				if (slideOffset > 0)
					setBlurImageAlpha(slideOffset);
				else
					resetBlurImage();
			}
		}

		@Override
		public void onDrawerClosed(View view) {
			resetBlurImage();
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			ScreenHelper.hideSoftKeyboard(getRootView());
		}
	}
}
