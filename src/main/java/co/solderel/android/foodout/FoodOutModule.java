/*
 * Supplies app-wide objects to the dependency graph: the Application, plural string resources, a
 * configured Gson, a Gson-backed Parcer, the current Locale and an analytics Tracker. The module
 * is built with the app instance from Modules.list and includes the UI, data and Android modules.
 */
package co.solderel.android.foodout;

import android.app.Application;
import android.content.res.Configuration;
import android.util.SparseArray;

import co.solderel.android.foodout.core.android.AndroidModule;
import co.solderel.android.foodout.core.util.GsonParcer;
import co.solderel.android.foodout.data.DataModule;
import co.solderel.android.foodout.data.models.Option;
import co.solderel.android.foodout.ui.UiModule;
import co.solderel.android.foodout.util.plurals.PluralResources;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import flow.Parcer;

import java.util.Locale;

import javax.inject.Singleton;

@Module(
        injects = {
                FoodOutApp.class
        },
        includes = {
                UiModule.class,
                DataModule.class,
                AndroidModule.class
        },
        library = true)
public final class FoodOutModule {
    private final FoodOutApp app;

    public FoodOutModule(FoodOutApp app) {
        this.app = app;
    }

    @Provides @Singleton Application provideApplication() {
        return app;
    }

    @Provides PluralResources providePluralResources(Application app) {
        // A NoSuchMethodException from the constructor yields null, so consumers of
        // PluralResources receive null in that case.
        try {
            return new PluralResources(app.getResources());
        } catch (NoSuchMethodException e) {
            return null;
        }

    }


    @Provides @Singleton Gson provideGson() {
        return new GsonBuilder()
                .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Option.OptionChoice.class, new Option.TypeAdapter())
                .registerTypeAdapter(SparseArray.class, new GsonParcer.SparseArrayAdapter())
                .registerTypeAdapter(CharSequence.class, new GsonParcer.CharSequenceAdapter())
                .setDateFormat("yyyy-MM-dd")
                .create();
    }

    @Provides @Singleton
    Parcer<Object> provideParcer(Gson gson) {
        return new GsonParcer<>(gson);
    }

    @Provides
    @Singleton
    Locale provideLocale() {
        // onCreate sets the default from the saved language before building the graph, so this is
        // that language; updating the resources again keeps them in line with it.
        Locale locale = Locale.getDefault();
        Configuration config = new Configuration();
        config.locale = locale;
        app.getResources().updateConfiguration(config, app.getResources().getDisplayMetrics());
        return locale;
    }

    @Provides
    @Singleton
    Tracker provideTracker(Application app){
        // Tracker settings come from the XML resource R.xml.tracker.
        return GoogleAnalytics.getInstance(app).newTracker(R.xml.tracker);
    }


}
