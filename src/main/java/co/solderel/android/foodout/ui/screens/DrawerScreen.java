/*
 * Declares the navigation drawer screen as a Mortar blueprint whose Dagger module extends the core
 * module to inject DrawerView. Its singleton presenter passes the session's open state to the view
 * on load. It turns a tapped drawer position into a Flow screen replacement, logging out first
 * when position 5 is chosen with an open session.
 */
package co.solderel.android.foodout.ui.screens;

import android.os.Bundle;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.data.api.EmptyCallback;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.api.Session;
import co.solderel.android.foodout.ui.views.DrawerView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Blueprint;
import mortar.ViewPresenter;

@Layout(R.layout.drawer)
public class DrawerScreen implements Blueprint {
  /**
   * Every instance returns the same class name, so all DrawerScreen instances share one Mortar
   * scope name.
   */
  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    return new Module();
  }

  @dagger.Module(
      addsTo = CorePresenter.Module.class,
      injects = DrawerView.class,
      library = true
  )
  public static class Module {
  }

  @Singleton
  public static class Presenter extends ViewPresenter<DrawerView> {
    private final Flow flow;
    private final Session session;
    private final FoodOutApi api;

    @Inject Presenter(@MainScope Flow flow, Session session, FoodOutApi api) {
      this.flow = flow;
      this.session = session;
      this.api = api;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Skips binding when no view is attached at load time.
      if (getView() != null) {
        getView().bindTo(session.isOpen());
      }
    }

    /**
     * Position 0, and any value outside 0 to 5, leaves the current screen in place. Position 3
     * opens the profile screen for an open session and registration otherwise.
     */
    public void goToScreenAtPosition(int position) {
      switch (position) {
        case 0:
          break;
        case 1:
          flow.replaceTo(new RestaurantListScreen());
          break;
        case 2:
          flow.replaceTo(new DiscountScreen());
          break;
        case 3:
          flow.replaceTo(session.isOpen() ? new ProfileScreen(false) : new RegistrationScreen());
          break;
        case 4:
          flow.replaceTo(new AboutScreen());
          break;
        case 5:
          // With no open session the logout steps are skipped and only the login screen is shown.
          if (session.isOpen()) {
            api.logout(new EmptyCallback<>());
            session.close();

            // Facebook logout runs only when a Facebook access token currently exists.
            if (AccessToken.getCurrentAccessToken() != null) {
              LoginManager.getInstance().logOut();
            }

            getView().setAdapterState(false);
          }

          flow.replaceTo(new LoginScreen());
          break;
      }
    }
  }
}
