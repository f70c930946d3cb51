/*
 * Assembles the app's REST stack. An OkHttp-backed client, a regional endpoint, an error handler
 * and the shared request headers feed one Retrofit RestAdapter. That adapter creates the
 * FoodOutApi proxy, which the restaurant list, menu and basket services wrap. Every provider is a
 * singleton, so each object is built once per graph on first request.
 */
package co.solderel.android.foodout.data.api;

import android.app.Application;
import android.content.SharedPreferences;

import co.solderel.android.foodout.FoodOutApp;
import co.solderel.android.foodout.data.api.services.BasketService;
import co.solderel.android.foodout.data.api.services.MenuService;
import co.solderel.android.foodout.data.api.services.RestaurantListService;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.ui.AppLifecycleHook;
import co.solderel.android.foodout.ui.ObservableAppLifecycleHook;
import co.solderel.android.foodout.util.RegionalEndpoint;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

@dagger.Module(library = true, complete = false)
public final class ApiModule {

    @Provides @Singleton
    RegionalEndpoint provideEndpoint() {
        return new RegionalEndpoint();
    }

    @Provides @Singleton
    Client provideClient(OkHttpClient client) {
        return new OkClient(client);
    }

    @Provides @Singleton
    RestAdapter provideRestAdapter(RegionalEndpoint endpoint, Client client,
            ApiHeaders headers, ErrorHandler errorHandler, Executor executor, Gson gson) {
        // This static assignment happens only when the RestAdapter singleton is first built. Reads
        // of FoodOutApp.endpoint before anything requests RestAdapter or FoodOutApi see whatever
        // value it held before.
        FoodOutApp.endpoint = endpoint;
        return new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(endpoint)
                .setErrorHandler(errorHandler)
                // Method, URL and status only: headers and bodies carry the token and passwords.
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new AndroidLog("RETROFIT"))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(headers)
                .build();
    }

    @Provides @Singleton
    ErrorHandler provideErrorHandler(Application context) {
        return new ApiErrorHandler(context);
    }

    @Provides @Singleton
    Executor provideExecutor() {
        // Runs at most three tasks at once, and extra tasks wait in the pool's unbounded queue.
        return Executors.newFixedThreadPool(3);
    }

    @Provides @Singleton
    FoodOutApi provideFoodOutApi(RestAdapter restAdapter) {
        // Retrofit implements the FoodOutApi interface with a proxy whose methods become HTTP
        // calls through the adapter built above.
        return restAdapter.create(FoodOutApi.class);
    }

    @Provides @Singleton
    RestaurantListService provideRestaurantListService(FoodOutApi api,
            AppLifecycleHook lifecycleHook) {
        // The cast requires the AppLifecycleHook binding to yield an ObservableAppLifecycleHook.
        // Any other implementation throws ClassCastException when the service is first requested.
        return new RestaurantListService(api, (ObservableAppLifecycleHook) lifecycleHook);
    }

    @Provides @Singleton
    MenuService provideMenuService(FoodOutApi api, SharedPreferences preferences,
            Gson gson) {
        return new MenuService(api, preferences, gson);
    }

    @Provides @Singleton
    BasketService provideBasketService(FoodOutApi api, MenuService menuService,
            LocationHelper locationHelper, SharedPreferences preferences, Gson gson,
            AppLifecycleHook lifecycleHook) {
        // The constructor takes preferences and gson before locationHelper, unlike this method's
        // parameter order.
        return new BasketService(api, menuService, preferences, gson, locationHelper,
                (ObservableAppLifecycleHook) lifecycleHook);
    }

}
