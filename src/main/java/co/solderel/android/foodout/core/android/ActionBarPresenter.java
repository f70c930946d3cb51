package co.solderel.android.foodout.core.android;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import co.solderel.android.foodout.ui.util.SearchViewListener;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.Presenter;

import rx.functions.Action0;

/**
 * Holds the action bar state. Screens set it before the activity's action bar exists, so the last
 * config, custom view and alpha are kept and applied again whenever a view is taken.
 */
@Singleton
public class ActionBarPresenter extends Presenter<ActionBarPresenter.View> {

    private static final long FADE_DURATION = 300;

    private Config config;
    private android.view.View customView;
    private boolean showIcon;
    private float alpha = 1f;
    private ValueAnimator fade;

    @Inject
    ActionBarPresenter() {
    }

    @Override
    protected MortarScope extractScope(View view) {
        return view.getMortarScope();
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        if (config != null) {
            applyConfig();
        }
        if (customView != null) {
            getView().setCustomView(customView, showIcon);
        }
        getView().setAlpha(alpha);
    }

    /**
     * Applying a config hides any custom view, so the kept one is forgotten.
     */
    public void setConfig(Config config) {
        this.config = config;
        customView = null;
        if (getView() != null) {
            applyConfig();
        }
    }

    private void applyConfig() {
        getView().setShowHomeEnabled(config.showHome);
        getView().setUpButtonEnabled(config.upButton);
        getView().setTitle(config.title);
        getView().setMenu(config.menu);
    }

    public void setCustomView(android.view.View customView) {
        setCustomView(customView, false);
    }

    public void setCustomView(android.view.View customView, boolean showIcon) {
        this.customView = customView;
        this.showIcon = showIcon;
        if (getView() != null) {
            getView().setCustomView(customView, showIcon);
        }
    }

    /**
     * Stops a running fade.
     */
    public void setAlpha(float alpha) {
        if (fade != null) {
            fade.cancel();
        }
        applyAlpha(alpha);
    }

    private void applyAlpha(float alpha) {
        this.alpha = alpha;
        if (getView() != null) {
            getView().setAlpha(alpha);
        }
    }

    public float getAlpha() {
        return alpha;
    }

    public void fadeBackground(boolean animate) {
        fadeBackground(animate, true);
    }

    /**
     * Brings the background to full opacity (fadeIn) or to none, at once or over a short fade.
     */
    public void fadeBackground(boolean animate, boolean fadeIn) {
        float target = fadeIn ? 1f : 0f;
        if (!animate || alpha == target) {
            setAlpha(target);
            return;
        }
        if (fade != null) {
            fade.cancel();
        }
        fade = ValueAnimator.ofFloat(alpha, target).setDuration(FADE_DURATION);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAlpha((Float) animation.getAnimatedValue());
            }
        });
        fade.start();
    }

    public void setMenuItemsVisible(boolean visible) {
        if (getView() != null) {
            getView().setMenuItemsVisible(visible);
        }
    }

    public interface View {

        MortarScope getMortarScope();

        void setShowHomeEnabled(boolean enabled);

        void setUpButtonEnabled(boolean enabled);

        void setMenu(List<MenuAction> menuActions);

        void setTitle(CharSequence title);

        void setBackground(int actionBarBackground);

        void setAlpha(float value);

        float getAlpha();

        void setMenuItemsVisible(boolean visible);

        void setCustomView(android.view.View customView, boolean showIcon);
    }

    /**
     * showHome and upButton switch the home icon and the up button; a null menu clears it.
     */
    public static class Config {
        final boolean showHome;
        final boolean upButton;
        final CharSequence title;
        final List<MenuAction> menu;

        public Config(boolean showHome, boolean upButton, CharSequence title, List<MenuAction> menu) {
            this.showHome = showHome;
            this.upButton = upButton;
            this.title = title;
            this.menu = menu;
        }
    }

    /**
     * An action bar item: iconRes 0 means no icon; showAsAction takes MenuItem's SHOW_AS_ACTION
     * flags.
     */
    public static class MenuAction {
        public final int titleRes;
        public final int iconRes;
        public final int showAsAction;
        public final Action0 action;

        public MenuAction(int titleRes, int iconRes, int showAsAction, Action0 action) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.showAsAction = showAsAction;
            this.action = action;
        }
    }

    /**
     * An item whose icon the screen fades: its own copy of the drawable, made by initDrawable.
     */
    public static class FadingMenuAction extends MenuAction {
        private Drawable drawable;

        public FadingMenuAction(int titleRes, int iconRes, int showAsAction, Action0 action) {
            super(titleRes, iconRes, showAsAction, action);
        }

        public void initDrawable(Activity activity) {
            drawable = activity.getResources().getDrawable(iconRes).mutate();
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    /**
     * An item shown as a search view that reports to the listener.
     */
    public static class SearchAction extends MenuAction {
        public final SearchViewListener listener;
        public final String hint;

        public SearchAction(int titleRes, int iconRes, int showAsAction, SearchViewListener listener, String hint) {
            super(titleRes, iconRes, showAsAction, null);
            this.listener = listener;
            this.hint = hint;
        }
    }
}
