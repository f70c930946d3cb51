package co.solderel.android.foodout.core.android;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.Presenter;

/**
 * Holds the navigation drawer state. The last config is kept and applied again whenever a view is
 * taken, since screens set it before the activity's drawer exists.
 */
@Singleton
public class DrawerPresenter extends Presenter<DrawerPresenter.View> {

    private Config config;

    @Inject
    DrawerPresenter() {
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
    }

    public void setConfig(Config config) {
        this.config = config;
        if (getView() != null) {
            applyConfig();
        }
    }

    private void applyConfig() {
        getView().setDrawerIndicatorEnabled(config.indicatorEnabled);
        getView().setDrawerLockMode(config.lockMode);
    }

    /**
     * Switches the drawer's items between the logged-in and the logged-out set.
     */
    public void switchAdapter(boolean loggedIn) {
        if (getView() != null) {
            getView().switchAdapter(loggedIn);
        }
    }

    public boolean isOpen() {
        return getView() != null && getView().isOpen();
    }

    public void close() {
        if (getView() != null) {
            getView().close();
        }
    }

    public interface View {

        MortarScope getMortarScope();

        void setDrawerIndicatorEnabled(boolean visible);

        void setDrawerLockMode(int drawerLock);

        void switchAdapter(boolean logged);

        void open();

        boolean isOpen();

        void close();
    }

    /**
     * lockMode takes DrawerLayout's LOCK_MODE values: 0 unlocked, 1 locked closed.
     */
    public static class Config {
        final boolean indicatorEnabled;
        final int lockMode;

        public Config(boolean indicatorEnabled, int lockMode) {
            this.indicatorEnabled = indicatorEnabled;
            this.lockMode = lockMode;
        }
    }
}
