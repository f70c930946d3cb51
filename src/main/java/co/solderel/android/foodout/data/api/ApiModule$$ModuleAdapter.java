/*
 * Registers the nine ApiModule providers with the Dagger 1 object graph, each keyed by the fully
 * qualified name of the type it supplies. getBindings creates one adapter per provider method, and
 * every adapter wraps the single ApiModule instance it is given. When the graph links, each
 * adapter's attach looks up the bindings for its method's parameters by key. getDependencies
 * reports those same bindings so the graph can validate them, and get calls the module method with
 * their current values. attach must run before get, or the dependency fields are still null.
 */
package co.solderel.android.foodout.data.api;

import android.app.Application;
import android.content.SharedPreferences;

import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.api.services.MenuService;
import co.solderel.android.foodout.data.api.services.RestaurantListService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.ui.AppLifecycleHook;
import co.solderel.android.foodout.util.RegionalEndpoint;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * A manifest of {@code @dagger.Provides} methods for {@link ApiModule}.
 */
public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * Empty, so the module declares no types of its own for member injection.
   */
  private static final String[] INJECTS = {

  };

  /**
   * No classes receive static-field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * Nothing is included. Every dependency not provided below (OkHttpClient, Gson, ApiHeaders,
   * Application, SharedPreferences, LocationHelper and AppLifecycleHook) must be bound by another
   * module in the same graph.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ApiModule$$ModuleAdapter() {
    // After the arrays come overrides=false, complete=false and library=true, matching the @Module
    // annotation. The module may depend on bindings it does not supply, and the graph won't report
    // its providers as unused when nothing injects them.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Builds the instance handed to getBindings when the graph is given the module class rather than
   * an instance. ApiModule has a no-argument constructor and holds no state.
   */
  @Override public ApiModule newModule() {
    return new ApiModule();
  }

  /**
   * The linker matches bindings by these key strings, so each one must equal the type name that
   * consumers request. A misspelt key compiles fine but leaves that type unresolved at link time.
   * Contribution order does not matter, because dependencies are looked up by key during attach,
   * not here.
   */
  @Override public void getBindings(BindingsGroup map, ApiModule module) {
    map.contributeProvidesBinding("co.solderel.android.foodout.util.RegionalEndpoint", new ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.client.Client", new ProvideClientProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.ErrorHandler", new ProvideErrorHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.concurrent.Executor", new ProvideExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.api.FoodOutApi", new ProvideFoodOutApiProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.api.services.RestaurantListService", new ProvideRestaurantListServiceProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.api.services.MenuService", new ProvideMenuServiceProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.api.services.BasketService", new ProvideBasketServiceProvidesAdapter(module));
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link ApiModule#provideEndpoint()}.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<RegionalEndpoint> implements Provider<RegionalEndpoint> {
    /**
     * The same ApiModule instance is shared by all nine adapters, and get delegates to it.
     */
    private final ApiModule module;

    public ProvideEndpointProvidesAdapter(ApiModule module) {
      // The second argument marks the binding as a singleton, so the graph creates one
      // RegionalEndpoint and reuses it. The last two arguments name the module and method that
      // appear in link error messages.
      super("co.solderel.android.foodout.util.RegionalEndpoint", true, "co.solderel.android.foodout.data.api.ApiModule", "provideEndpoint");
      this.module = module;
      // A library binding is exempt from the graph's check for provided types that nothing uses.
      setLibrary(true);
    }

    /**
     * The provider method takes no parameters, so this adapter needs no attach or getDependencies.
     */
    @Override public RegionalEndpoint get() {
      return module.provideEndpoint();
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link ApiModule#provideClient(com.squareup.okhttp.OkHttpClient)}.
   */
  public static final class ProvideClientProvidesAdapter extends ProvidesBinding<Client> implements Provider<Client> {
    private final ApiModule module;
    /**
     * Stays null until attach runs, so calling get before linking throws NullPointerException.
     */
    private Binding<OkHttpClient> client;

    public ProvideClientProvidesAdapter(ApiModule module) {
      super("retrofit.client.Client", true, "co.solderel.android.foodout.data.api.ApiModule", "provideClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // ApiModule.class identifies the requester in link errors. The class loader is the one used
      // to load a binding class for the key if the graph has none yet.
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the OkHttpClient binding lets graph validation catch a missing or circular
      // dependency before get is ever called.
      getBindings.add(client);
    }

    @Override public Client get() {
      // As a singleton, this Client wraps whichever OkHttpClient the graph yields on the first
      // call, and later calls reuse that Client.
      return module.provideClient(client.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link ApiModule#provideRestAdapter(co.solderel.android.foodout.util.RegionalEndpoint, retrofit.client.Client, co.solderel.android.foodout.data.api.ApiHeaders, retrofit.ErrorHandler, java.util.concurrent.Executor, com.google.gson.Gson)}.
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private final ApiModule module;
    /**
     * There is one field per provideRestAdapter parameter. Each is filled in attach and read in
     * get.
     */
    private Binding<RegionalEndpoint> endpoint;
    private Binding<Client> client;
    private Binding<ApiHeaders> headers;
    private Binding<ErrorHandler> errorHandler;
    private Binding<Executor> executor;
    private Binding<Gson> gson;

    public ProvideRestAdapterProvidesAdapter(ApiModule module) {
      super("retrofit.RestAdapter", true, "co.solderel.android.foodout.data.api.ApiModule", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Each requested key must match a binding somewhere in the graph. Endpoint, Client,
     * ErrorHandler and Executor come from this module, while ApiHeaders and Gson must come from
     * elsewhere.
     */
    @Override public void attach(Linker linker) {
      endpoint = (Binding<RegionalEndpoint>) linker.requestBinding("co.solderel.android.foodout.util.RegionalEndpoint", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      headers = (Binding<ApiHeaders>) linker.requestBinding("co.solderel.android.foodout.data.api.ApiHeaders", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      errorHandler = (Binding<ErrorHandler>) linker.requestBinding("retrofit.ErrorHandler", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      executor = (Binding<Executor>) linker.requestBinding("java.util.concurrent.Executor", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lists all six bindings get reads, so validation covers every parameter of
      // provideRestAdapter.
      getBindings.add(endpoint);
      getBindings.add(client);
      getBindings.add(headers);
      getBindings.add(errorHandler);
      getBindings.add(executor);
      getBindings.add(gson);
    }

    @Override public RestAdapter get() {
      // Arguments follow provideRestAdapter's parameter order: endpoint, client, headers,
      // errorHandler, executor, gson. On the first call, fetching them builds the
      // RegionalEndpoint, Client (and its OkHttpClient), ErrorHandler and Executor singletons
      // before the RestAdapter itself.
      return module.provideRestAdapter(endpoint.get(), client.get(), headers.get(), errorHandler.get(), executor.get(), gson.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link ApiModule#provideErrorHandler(android.app.Application)}.
   */
  public static final class ProvideErrorHandlerProvidesAdapter extends ProvidesBinding<ErrorHandler> implements Provider<ErrorHandler> {
    private final ApiModule module;
    /**
     * Although named context, this field is keyed to android.app.Application, so the error handler
     * receives the application object.
     */
    private Binding<Application> context;

    public ProvideErrorHandlerProvidesAdapter(ApiModule module) {
      super("retrofit.ErrorHandler", true, "co.solderel.android.foodout.data.api.ApiModule", "provideErrorHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Application>) linker.requestBinding("android.app.Application", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public ErrorHandler get() {
      // The Application instance is fetched from its binding on this one singleton call and passed
      // to provideErrorHandler.
      return module.provideErrorHandler(context.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link ApiModule#provideExecutor()}.
   */
  public static final class ProvideExecutorProvidesAdapter extends ProvidesBinding<Executor> implements Provider<Executor> {
    private final ApiModule module;

    public ProvideExecutorProvidesAdapter(ApiModule module) {
      super("java.util.concurrent.Executor", true, "co.solderel.android.foodout.data.api.ApiModule", "provideExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override public Executor get() {
      // The graph calls this once, so the whole app shares one three-thread pool from this
      // binding.
      return module.provideExecutor();
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link ApiModule#provideFoodOutApi(retrofit.RestAdapter)}.
   */
  public static final class ProvideFoodOutApiProvidesAdapter extends ProvidesBinding<FoodOutApi> implements Provider<FoodOutApi> {
    private final ApiModule module;
    /**
     * Every service below depends on FoodOutApi, and so, through this field, on the single
     * RestAdapter.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideFoodOutApiProvidesAdapter(ApiModule module) {
      super("co.solderel.android.foodout.data.api.FoodOutApi", true, "co.solderel.android.foodout.data.api.ApiModule", "provideFoodOutApi");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public FoodOutApi get() {
      // The first request for FoodOutApi, or for any of the three services, builds the RestAdapter
      // singleton. Building it also assigns FoodOutApp.endpoint.
      return module.provideFoodOutApi(restAdapter.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link ApiModule#provideRestaurantListService(co.solderel.android.foodout.data.api.FoodOutApi, co.solderel.android.foodout.ui.AppLifecycleHook)}.
   */
  public static final class ProvideRestaurantListServiceProvidesAdapter extends ProvidesBinding<RestaurantListService> implements Provider<RestaurantListService> {
    private final ApiModule module;
    /**
     * The same FoodOutApi key used by the menu and basket adapters, so all three services share
     * one API proxy.
     */
    private Binding<FoodOutApi> api;
    private Binding<AppLifecycleHook> lifecycleHook;

    public ProvideRestaurantListServiceProvidesAdapter(ApiModule module) {
      super("co.solderel.android.foodout.data.api.services.RestaurantListService", true, "co.solderel.android.foodout.data.api.ApiModule", "provideRestaurantListService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      // The same AppLifecycleHook key that BasketService's lifecycleHook uses. Both services
      // receive whatever that single binding yields.
      lifecycleHook = (Binding<AppLifecycleHook>) linker.requestBinding("co.solderel.android.foodout.ui.AppLifecycleHook", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(api);
      getBindings.add(lifecycleHook);
    }

    @Override public RestaurantListService get() {
      // lifecycleHook is passed as an AppLifecycleHook here. The module method casts it to the
      // observable subtype.
      return module.provideRestaurantListService(api.get(), lifecycleHook.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link ApiModule#provideMenuService(co.solderel.android.foodout.data.api.FoodOutApi, android.content.SharedPreferences, com.google.gson.Gson)}.
   */
  public static final class ProvideMenuServiceProvidesAdapter extends ProvidesBinding<MenuService> implements Provider<MenuService> {
    private final ApiModule module;
    private Binding<FoodOutApi> api;
    /**
     * Keyed like the basket adapter's preferences and gson fields, so both services get the same
     * instances whenever those bindings are singletons.
     */
    private Binding<SharedPreferences> preferences;
    private Binding<Gson> gson;

    public ProvideMenuServiceProvidesAdapter(ApiModule module) {
      super("co.solderel.android.foodout.data.api.services.MenuService", true, "co.solderel.android.foodout.data.api.ApiModule", "provideMenuService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(api);
      getBindings.add(preferences);
      getBindings.add(gson);
    }

    @Override public MenuService get() {
      // Arguments follow provideMenuService's order: api, preferences, gson.
      return module.provideMenuService(api.get(), preferences.get(), gson.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link ApiModule#provideBasketService(co.solderel.android.foodout.data.api.FoodOutApi, co.solderel.android.foodout.data.api.services.MenuService, co.solderel.android.foodout.data.location.LocationHelper, android.content.SharedPreferences, com.google.gson.Gson, co.solderel.android.foodout.ui.AppLifecycleHook)}.
   */
  public static final class ProvideBasketServiceProvidesAdapter extends ProvidesBinding<BasketService> implements Provider<BasketService> {
    private final ApiModule module;
    private Binding<FoodOutApi> api;
    /**
     * BasketService depends on the MenuService binding. Requesting a basket service first
     * therefore builds the MenuService singleton, and both share the same FoodOutApi,
     * SharedPreferences and Gson.
     */
    private Binding<MenuService> menuService;
    private Binding<LocationHelper> locationHelper;
    private Binding<SharedPreferences> preferences;
    private Binding<Gson> gson;
    private Binding<AppLifecycleHook> lifecycleHook;

    public ProvideBasketServiceProvidesAdapter(ApiModule module) {
      super("co.solderel.android.foodout.data.api.services.BasketService", true, "co.solderel.android.foodout.data.api.ApiModule", "provideBasketService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      api = (Binding<FoodOutApi>) linker.requestBinding("co.solderel.android.foodout.data.api.FoodOutApi", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      menuService = (Binding<MenuService>) linker.requestBinding("co.solderel.android.foodout.data.api.services.MenuService", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      // LocationHelper is requested only by this adapter, so only the basket service needs a
      // location binding in the graph.
      locationHelper = (Binding<LocationHelper>) linker.requestBinding("co.solderel.android.foodout.data.location.LocationHelper", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
      lifecycleHook = (Binding<AppLifecycleHook>) linker.requestBinding("co.solderel.android.foodout.ui.AppLifecycleHook", co.solderel.android.foodout.data.api.ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All six bindings are reported, including MenuService, so validation also covers
      // MenuService's own dependencies through it.
      getBindings.add(api);
      getBindings.add(menuService);
      getBindings.add(locationHelper);
      getBindings.add(preferences);
      getBindings.add(gson);
      getBindings.add(lifecycleHook);
    }

    @Override public BasketService get() {
      // Arguments follow provideBasketService's parameter order, with locationHelper before
      // preferences. The BasketService constructor takes them in a different order, which the
      // module method rearranges.
      return module.provideBasketService(api.get(), menuService.get(), locationHelper.get(), preferences.get(), gson.get(), lifecycleHook.get());
    }
  }
}
