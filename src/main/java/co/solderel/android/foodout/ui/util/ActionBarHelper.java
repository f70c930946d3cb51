/*
 * Acts as the view side for the action bar, drawer and fragment presenters, and applies their
 * calls to an Activity's ActionBar, a CoreView drawer layout and a status bar tint. The
 * constructor loads the default background and enables tinting. After that, presenter calls set
 * the title, the up and home flags, the custom views and the menu. The background drawable is
 * shared state: setBackground(int) replaces it, and setAlpha changes its alpha and reapplies it
 * together with the status bar alpha. Menu changes only store state and invalidate the options
 * menu, so the activity is expected to read getActionBarMenuActions and hideMenuItems when it
 * rebuilds the menu.
 */
package co.solderel.android.foodout.ui.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import co.solderel.android.foodout.FoodOutApp;
import co.solderel.android.foodout.core.CoreView;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.android.FragmentPresenter;
import co.solderel.android.foodout.ui.views.DrawerView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

import mortar.MortarScope;

/**
 * Headless View implementation for {@link co.solderel.android.foodout.core.android.ActionBarPresenter},
 * {@link DrawerPresenter} and {@link FragmentPresenter}.
 */
public class ActionBarHelper implements ActionBarPresenter.View, DrawerPresenter.View,
                                        FragmentPresenter.View {

  /**
   * Used to tint the status bar.
   */
  private final SystemBarTintManager tintManager;

  /**
   * Currently shown action bar background drawable.
   */
  private Drawable actionBarBackgroundDrawable;

  /**
   * Currently shown drawable alpha
   */
  private float actionBarDrawableAlpha = 1.0f;

  /**
   * Currently shown status bar tint drawable
   */
  private Drawable statusBarBackgroundDrawable;

  /**
   * The enclosing activity.
   */
  private final Activity activity;

  /**
   * List of menu actions accessible from the Action Bar.
   */
  private List<ActionBarPresenter.MenuAction> actionBarMenuActions;

  /**
   * Whether the menu items should be hidden.
   */
  public boolean hideMenuItems;

  /**
   * The layout containing our drawer.
   */
  private final CoreView drawerLayout;

  /**
   * Android resources of the enclosing activity.
   */
  private final Resources resources;

  /**
   * Constructor.
   *
   * @param activity            The activity whose action bar we wish to control.
   * @param drawerLayout        The layout containing the drawer.
   * @param actionBarBackground Resource id of the default action bar background drawable.
   */
  public ActionBarHelper(final Activity activity, final CoreView drawerLayout,
                         final int actionBarBackground) {
    this.activity = activity;
    this.drawerLayout = drawerLayout;

    // Resources are cached once, and both background drawables are looked up through them.
    resources = activity.getResources();

    tintManager = new SystemBarTintManager(activity);

    // The status bar drawable is loaded separately from the action bar one, so setBackground(int)
    // changes only the action bar. The status bar keeps the constructor's drawable and is changed
    // only through alpha.
    statusBarBackgroundDrawable = resources.getDrawable(actionBarBackground);

    tintManager.setStatusBarTintEnabled(true);
    tintManager.setStatusBarTintDrawable(statusBarBackgroundDrawable);

    // This sets actionBarBackgroundDrawable, which setAlpha needs to be non-null.
    setBackground(actionBarBackground);
  }

  @Override public MortarScope getMortarScope() {
    // The scope comes from the activity's system service lookup under FoodOutApp.MORTAR_SCOPE, so
    // the activity must answer that name.
    return (MortarScope) activity.getSystemService(FoodOutApp.MORTAR_SCOPE);
  }

  @Override public FragmentManager getFragmentManager() {
    return activity.getFragmentManager();
  }

  @Override public void setDrawerIndicatorEnabled(final boolean visible) {
    drawerLayout.getDrawerToggle().setDrawerIndicatorEnabled(visible);
  }

  @Override public void setDrawerLockMode(final int drawerLock) {
    drawerLayout.setDrawerLockMode(drawerLock);
  }

  /**
   * The drawer view is looked up by id on each call, and its adapter is switched between logged-in
   * and logged-out states.
   */
  @Override public void switchAdapter(final boolean logged) {
    ((DrawerView) drawerLayout.findViewById(CoreView.DRAWER_VIEW_ID)).setAdapterState(logged);
  }

  @Override public void open() {
    // Open, close and isOpen all act on the left-gravity drawer only.
    drawerLayout.openDrawer(Gravity.LEFT);
  }

  @Override public boolean isOpen() {
    return drawerLayout.isDrawerOpen(Gravity.LEFT);
  }

  @Override public void close() {
    drawerLayout.closeDrawer(Gravity.LEFT);
  }

  @Override public void setShowHomeEnabled(final boolean enabled) {
    getActionBar().setDisplayShowHomeEnabled(enabled);
  }

  @Override public void setUpButtonEnabled(final boolean enabled) {

    final ActionBar actionBar = getActionBar();

    // Custom view display is turned off here, so enabling the up button undoes an earlier
    // setCustomView.
    actionBar.setDisplayShowCustomEnabled(false);
    actionBar.setDisplayHomeAsUpEnabled(enabled);
    actionBar.setHomeButtonEnabled(enabled);
  }

  @Override public void setMenu(final List<ActionBarPresenter.MenuAction> menuActions) {
    // The comparison is by reference, so passing the same list again after changing its contents
    // does not refresh the menu.
    if (menuActions != actionBarMenuActions) {

      // A null list clears the menu and skips drawable setup.
      if (menuActions != null) {
        initFadingMenuActions(menuActions);
      }

      actionBarMenuActions = menuActions;
      // Invalidation makes the activity rebuild its options menu, which is where the stored list
      // is read.
      activity.invalidateOptionsMenu();
    }
  }

  /**
   * Invoke {@link ActionBarPresenter.FadingMenuAction#initDrawable(android.app.Activity)} on all
   * actions in the list that are instances of {@link ActionBarPresenter.FadingMenuAction}.
   *
   * @param menuActions The list on which to look for FadingMenuActions.
   */
  private void initFadingMenuActions(final List<ActionBarPresenter.MenuAction> menuActions) {
    // Only FadingMenuAction items get initDrawable with the activity, and other actions pass
    // through unchanged.
    for (final ActionBarPresenter.MenuAction menuAction : menuActions) {
      if (menuAction instanceof ActionBarPresenter.FadingMenuAction) {
        ((ActionBarPresenter.FadingMenuAction) menuAction).initDrawable(activity);
      }
    }
  }

  @Override public void setTitle(final CharSequence title) {
    // Title display is enabled on each call, since setCustomView and other paths may have changed
    // the display flags.
    getActionBar().setDisplayShowTitleEnabled(true);
    getActionBar().setTitle(title);
  }

  @Override
  public void setBackground(final int actionBarBackground) {
    // The new drawable replaces the one that setAlpha modifies, so its alpha starts fresh and is
    // not carried over from the previous drawable.
    actionBarBackgroundDrawable = resources.getDrawable(actionBarBackground);
    setBackground(actionBarBackgroundDrawable);
  }

  @Override public void setAlpha(final float value) {
    actionBarDrawableAlpha = value;
    // The alpha is mapped from 0–1 to 0–255 by truncation. For example, 0.5 gives 127 and 1.0
    // gives 255.
    actionBarBackgroundDrawable.setAlpha((int) (255 * value));
    tintManager.setStatusBarAlpha(value);
    // The drawable is reapplied so the action bar picks up the new alpha, and on older platforms
    // this also re-registers the redraw callback.
    setBackground(actionBarBackgroundDrawable);
  }

  @Override public float getAlpha() {
    return actionBarDrawableAlpha;
  }

  @Override public void setMenuItemsVisible(final boolean visible) {
    // hideMenuItems is the inverse of visible. Equal values mean the requested state differs from
    // the current one, so the flag flips and the menu is rebuilt. Otherwise the call does nothing.
    if (hideMenuItems == visible) {
      hideMenuItems = !visible;
      activity.invalidateOptionsMenu();
    }
  }

  @Override public void setCustomView(final View customView, final boolean showIcon) {

    final ActionBar actionBar = getActionBar();

    actionBar.setDisplayShowCustomEnabled(true);

    // One flag drives the home icon, the up indicator and the logo together.
    actionBar.setDisplayShowHomeEnabled(showIcon);
    actionBar.setDisplayHomeAsUpEnabled(showIcon);
    actionBar.setDisplayUseLogoEnabled(showIcon);

    actionBar.setCustomView(customView);
  }

  private ActionBar getActionBar() {
    return activity.getActionBar();
  }

  private void setBackground(final Drawable drawable) {
    getActionBar().setBackgroundDrawable(drawable);
    // The callback is installed only on API 16 and below, and each call sets a new callback on the
    // drawable.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
      // Older platforms don't redraw the action bar background on drawable changes.
      drawable.setCallback(new Drawable.Callback() {
        @Override public void invalidateDrawable(final Drawable who) {
          // Each invalidation sets the drawable on the action bar again, which forces the redraw.
          getActionBar().setBackgroundDrawable(who);
        }

        // Scheduling requests are ignored, so only invalidation is handled.
        @Override
        public void scheduleDrawable(final Drawable who, final Runnable what, final long when) {

        }

        @Override
        public void unscheduleDrawable(final Drawable who, final Runnable what) {

        }
      });
    }
  }

  /**
   * The activity reads this while rebuilding its menu, and it can be null.
   */
  public List<ActionBarPresenter.MenuAction> getActionBarMenuActions() {
    return actionBarMenuActions;
  }
}
