/*
 * Builds Session instances for the injector: attach looks up bindings for SharedPreferences and
 * Gson by their class names, getDependencies reports those two so they are resolved first, and get
 * calls the Session constructor with their values. attach must run before get, since both binding
 * fields start out null.
 */
package co.solderel.android.foodout.data.api;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class Session$$InjectAdapter extends Binding<Session> implements Provider<Session> {
  private Binding<SharedPreferences> preferences;
  private Binding<Gson> gson;

  public Session$$InjectAdapter() {
    // The true argument marks this binding as a singleton.
    super("co.solderel.android.foodout.data.api.Session", "members/co.solderel.android.foodout.data.api.Session", true, Session.class);
  }

  @Override
  public void attach(Linker linker) {
    preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", Session.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", Session.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(preferences);
    getBindings.add(gson);
  }

  @Override
  public Session get() {
    Session result = new Session(preferences.get(), gson.get());
    return result;
  }
}
