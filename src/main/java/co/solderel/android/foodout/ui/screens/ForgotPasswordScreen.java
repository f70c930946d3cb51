/*
 * Defines the password-reset screen, which carries the email it was opened with into its Dagger
 * module. The module exposes that email and a localized title through an @ActionBar-qualified
 * Supplies object, which the singleton presenter injects and hands to the view on load. The
 * presenter's initActionBar installs a single always-shown remind action that asks the view to
 * validate and remind, attaches a custom action bar view and locks the drawer closed. submit sends
 * a reset request to the API; on success it reports to the view and navigates back, while a
 * failure only hides the progress indicator.
 */
package co.solderel.android.foodout.ui.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.core.ActionBar;
import co.solderel.android.foodout.core.CorePresenter;
import co.solderel.android.foodout.core.MainScope;
import co.solderel.android.foodout.core.TransitionScreen;
import co.solderel.android.foodout.core.android.ActionBarPresenter;
import co.solderel.android.foodout.core.android.DrawerPresenter;
import co.solderel.android.foodout.core.anim.Transition;
import co.solderel.android.foodout.core.util.Trackable;
import co.solderel.android.foodout.data.api.FoodOutApi;
import co.solderel.android.foodout.data.models.VoidResponse;
import co.solderel.android.foodout.data.models.request.ResetPasswordRequest;
import co.solderel.android.foodout.ui.views.ForgotPasswordView;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action0;

@Transition({
    R.animator.fade_in,
    R.animator.empty,
    R.animator.empty,
    R.animator.fade_out
})
@Layout(R.layout.forgot_password)
public class ForgotPasswordScreen extends TransitionScreen implements Trackable {
  // Address given by the caller; getDaggerModule passes it to each new Module so the presenter can
  // hand it to the view.
  private final String email;

  public ForgotPasswordScreen(String email) {
    this.email = email;
  }

  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    return new Module(email);
  }

  // Fixed screen name reported through the Trackable interface.
  @Override public String getTrackerScreenName() {
    return "forgot_password";
  }

  @dagger.Module(
      addsTo = CorePresenter.Module.class,
      injects = ForgotPasswordView.class,
      library = true)
  public static class Module {

    private final String email;

    public Module(String email) {
      this.email = email;
    }

    /**
     * The title is read from resources through the injected Context each time actionBarTitle is
     * called. email returns the value captured by this Module.
     */
    @Provides @ActionBar Supplies provideSupplies(final Context context) {
      return new Supplies() {
        @Override public String actionBarTitle() {
          return context.getString(R.string.forgot_password);
        }

        @Override public String email() {
          return email;
        }
      };
    }
  }

  // Bundles the values the presenter needs from the screen, so they reach it through injection
  // rather than through the screen object itself.
  protected interface Supplies {
    String actionBarTitle();

    String email();
  }

  @Singleton
  public static class Presenter extends ViewPresenter<ForgotPasswordView> {
    private final Flow flow;
    private final FoodOutApi api;
    private final ActionBarPresenter actionBar;
    private final DrawerPresenter drawer;
    private final Supplies supplies;

    @Inject Presenter(@MainScope Flow main,
        FoodOutApi api,
        ActionBarPresenter actionBar,
        DrawerPresenter drawer,
        @ActionBar Supplies supplies) {
      this.flow = main;
      this.api = api;
      this.actionBar = actionBar;
      this.drawer = drawer;
      this.supplies = supplies;
    }

    @Override public void onLoad(Bundle savedState) {
      super.onLoad(savedState);
      getView().bindTo(supplies.email(), supplies.actionBarTitle());
    }

    public void initActionBar(View customView) {
      ActionBarPresenter.MenuAction remindAction =
          new ActionBarPresenter.MenuAction(R.string.forgot_password_action, 0, MenuItem.SHOW_AS_ACTION_ALWAYS,
              new Action0() {
                @Override public void call() {
                  getView().validateAndRemind();
                }
              });

      // The config has an empty title string and the remind action as its only menu entry. The
      // drawer is then locked closed so it cannot be opened on this screen.
      actionBar.setConfig(new ActionBarPresenter.Config(false, false, "", Arrays.asList(remindAction)));

      actionBar.setCustomView(customView);
      drawer.setConfig(new DrawerPresenter.Config(false, DrawerLayout.LOCK_MODE_LOCKED_CLOSED));
    }

    /**
     * Both callbacks check for an attached view because the response can arrive after the view is
     * gone. On success, navigation back happens only when a view still exists.
     */
    public void submit(String email) {
      api.resetPassword(new ResetPasswordRequest(email), new Callback<VoidResponse>() {
        @Override public void success(VoidResponse ignore, Response response) {
          if (getView() != null) {
            getView().success();
            flow.goBack();
          }
        }

        @Override public void failure(RetrofitError error) {
          if (getView() != null) {
            getView().setProgressVisible(false);
          }
        }
      });
    }

    public void goBack() {
      flow.goBack();
    }
  }
}
