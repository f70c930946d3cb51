/*
 * Dagger binding that supplies ApiHeaders: attach resolves the Session binding through the linker,
 * getDependencies reports it, and get builds ApiHeaders from session.get(). attach must run before
 * get, because session stays null until then. The true flag in the constructor marks the binding
 * as a singleton, matching ApiHeaders' @Singleton.
 */
package co.solderel.android.foodout.data.api;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This code is generated using dagger-compiler.  Do not modify by hand.
 */
public final class ApiHeaders$$InjectAdapter extends Binding<ApiHeaders> implements Provider<ApiHeaders> {
  private Binding<Session> session;

  public ApiHeaders$$InjectAdapter() {
    super("co.solderel.android.foodout.data.api.ApiHeaders", "members/co.solderel.android.foodout.data.api.ApiHeaders", true, ApiHeaders.class);
  }

  @Override
  public void attach(Linker linker) {
    session = (Binding<Session>) linker.requestBinding("co.solderel.android.foodout.data.api.Session", ApiHeaders.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(session);
  }

  @Override
  public ApiHeaders get() {
    ApiHeaders result = new ApiHeaders(session.get());
    return result;
  }

}
