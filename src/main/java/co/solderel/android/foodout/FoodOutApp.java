/*
 * Starts the app process. onCreate restores or picks the UI language, then starts crash reporting,
 * the image loader, secure preferences and push notifications. It then builds the dependency
 * graph, injects this object and registers the injected lifecycle hook. The graph is wrapped in a
 * root Mortar scope that getSystemService hands out, and rebuildObjectGraph swaps that scope for a
 * fresh one. The language step runs first so that everything set up later sees the chosen default
 * locale.
 */
package co.solderel.android.foodout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import co.solderel.android.foodout.core.notification.NotificationsUtil;
import co.solderel.android.foodout.core.util.CountryUtils;
import co.solderel.android.foodout.data.prefs.SecurePreferences;
import co.solderel.android.foodout.ui.AppLifecycleHook;
import co.solderel.android.foodout.ui.MainActivity;
import co.solderel.android.foodout.util.Profiler;
import co.solderel.android.foodout.util.RegionalEndpoint;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import mortar.Mortar;
import mortar.MortarScope;

/**
 * Food Out Android application entry point.
 */
public class FoodOutApp extends MultiDexApplication {
    public static final String MORTAR_SCOPE = "mortar_scope";
    public static final String PREFS_KEY = "foodout_preferences";
    public static final String PREFS_LOCALE = "saved_locale";

    /**
     * Set in onCreate; null before the platform has called it.
     */
    public static FoodOutApp application;

    @Inject
    AppLifecycleHook appLifecycleHook;


    /**
     * Root scope returned by getSystemService for Mortar's scope key; null until
     * buildObjectGraphAndInject has run.
     */
    private MortarScope applicationScope;

    public static RegionalEndpoint endpoint;

    @Override
    public void onCreate() {
        super.onCreate();
        this.application = (FoodOutApp) getApplicationContext();
        changeLocaleFromPrefs();

        //Crashlytics
        Fabric.with(this, new Crashlytics());

        //ImageLoader
        ImageLoaderConfiguration config = getImageLoaderConfiguration();
        ImageLoader.getInstance().init(config);
        SecurePreferences.init(this);

        //Notifications
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        OneSignal.idsAvailable(new OneSignalIdsAvailableHandler());
        buildObjectGraphAndInject();

        // Must follow buildObjectGraphAndInject, since appLifecycleHook stays null until
        // objectGraph.inject sets it.
        registerActivityLifecycleCallbacks(appLifecycleHook);

    }

    private void changeLocaleFromPrefs() {
        // The saved language is reused on every later launch, so the detection below runs only
        // while the preference is absent.
        String lang = getSharedPreferences(FoodOutApp.PREFS_KEY, Context.MODE_PRIVATE).getString(FoodOutApp.PREFS_LOCALE, null);

        if (lang == null) {
            //first time of use - determine user country, else default device locale
            String country = CountryUtils.getUserCountry(this);

            if (country != null) {
                // A language spoken in that country: the device's own where the country has it,
                // else the first one known for it (lt for LT, lv for LV).
                for (Locale available : Locale.getAvailableLocales()) {
                    // Example: country CH with device language fr. If de_CH is seen first, lang
                    // becomes de; then fr_CH replaces it with fr, and a later it_CH is skipped
                    // because lang is set and it is not fr.
                    if (available.getCountry().equalsIgnoreCase(country) && (lang == null
                            || available.getLanguage().equals(Locale.getDefault().getLanguage()))) {
                        lang = available.getLanguage();
                    }
                }
            }
            if (lang == null) {
                // Reached when no country is detected or when no available locale has that
                // country.
                lang = Locale.getDefault().getLanguage();
            }

            //save the locale as shared pref;
            SharedPreferences.Editor editor = getSharedPreferences(PREFS_KEY, MODE_PRIVATE).edit();
            editor.putString(PREFS_LOCALE, lang);
            editor.apply();
        }
        // Only a language is set, so the locale has no country part. setDefault runs before the
        // resources are updated, and provideLocale later reads this default.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config,
                getApplicationContext().getResources().getDisplayMetrics());
    }

    private ImageLoaderConfiguration getImageLoaderConfiguration() {
        // Defaults for every display call: white while loading, the placeholder for empty or
        // failed URIs, memory and disk caching, EXIF orientation honoured, and a 400 ms fade-in.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(getResources().getColor(R.color.white))) // resource or drawable
                .showImageForEmptyUri(R.drawable.ui_food_restaurant_placeholder_picture)
                .showImageOnFail(R.drawable.ui_food_restaurant_placeholder_picture)// resource or drawable

                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(400))
                .handler(new Handler())
                .build();


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();
        return config;

    }

    private class OneSignalIdsAvailableHandler implements OneSignal.IdsAvailableHandler {
        @Override
        public void idsAvailable(String userId, String registrationId) {
            // Only the user id is stored; the registration id is ignored.
            NotificationsUtil.storeNotificationUserId(getBaseContext(), userId);
        }
    }

    private class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        // This fires when a notification is opened by tapping on it.
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            Intent resultIntent = new Intent(FoodOutApp.this, MainActivity.class);
            // NEW_TASK is needed because the start comes from the application context, not from an
            // activity. REORDER_TO_FRONT brings an existing MainActivity forward instead of
            // stacking another one.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The whole open result travels as a JSON string under the key foodout.
            resultIntent.putExtra("foodout", result.toJSONObject().toString());
            startActivity(resultIntent);
        }
    }


    private void buildObjectGraphAndInject() {
        Profiler.start(this);

        // Modules.list supplies the module instances, and their includes pull in the rest of the
        // graph.
        ObjectGraph objectGraph = ObjectGraph.create(getModules().toArray());

        objectGraph.inject(this);

        applicationScope = Mortar.createRootScope(false /* Release mode */, objectGraph);
        Profiler.end(this, "Finished Object graph creation");

    }

    public void rebuildObjectGraph() {
        // The old scope is destroyed before a new graph is built and injected, so appLifecycleHook
        // is replaced by the new graph's instance.
        Mortar.destroyRootScope(applicationScope);
        buildObjectGraphAndInject();
    }

    @Override
    public Object getSystemService(String name) {
        // Mortar finds scopes through getSystemService; any other name falls through to the
        // platform's services.
        return Mortar.isScopeSystemService(name) ? applicationScope : super.getSystemService(name);
    }

    protected List<Object> getModules() {
        return Arrays.asList(Modules.list(this));
    }

    /**
     * Works from any Context of this app because each one shares the same application context.
     */
    public static FoodOutApp get(Context context) {
        return (FoodOutApp) context.getApplicationContext();
    }

}
