package co.solderel.android.foodout.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import co.solderel.android.foodout.FoodOutApp;
import co.solderel.android.foodout.core.util.CheckVersion;
import co.solderel.android.foodout.core.util.HasRated;
import co.solderel.android.foodout.core.util.JustOrdered;
import co.solderel.android.foodout.core.util.TourSeen;
import co.solderel.android.foodout.data.api.ApiModule;
import co.solderel.android.foodout.data.location.AddressComment;
import co.solderel.android.foodout.data.location.ApartmentNo;
import co.solderel.android.foodout.data.location.City;
import co.solderel.android.foodout.data.location.HouseNo;
import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.location.SavedAddress;
import co.solderel.android.foodout.data.location.StreetName;
import co.solderel.android.foodout.data.prefs.BooleanPreference;
import co.solderel.android.foodout.data.prefs.SecurePreferences;
import co.solderel.android.foodout.data.prefs.StringPreference;
import co.solderel.android.foodout.ui.screens.GoToMarketActivity;
import co.solderel.android.foodout.util.Strings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.util.Locale;

import javax.inject.Singleton;

/**
 * The data layer's bindings: the app's preferences, the HTTP client, images, location and prices,
 * and through ApiModule the REST services. complete = false: Application and Locale come from
 * FoodOutModule.
 */
@Module(
        includes = ApiModule.class,
        complete = false,
        library = true)
public final class DataModule {

    @Provides @Singleton
    SharedPreferences provideSharedPreferences(Application app) {
        return app.getSharedPreferences(FoodOutApp.PREFS_KEY, Context.MODE_PRIVATE);
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides @Singleton
    Picasso providePicasso(Application app, OkHttpClient client) {
        return new Picasso.Builder(app).downloader(new OkHttpDownloader(client)).build();
    }

    /**
     * Not shared: each presenter connects, disconnects and registers callbacks on its own client.
     */
    @Provides
    GoogleApiClient provideGoogleApiClient(Application app) {
        return new GoogleApiClient.Builder(app).addApi(LocationServices.API).build();
    }

    @Provides @Singleton
    CurrencyParser provideCurrencyParser(Locale locale) {
        return new CurrencyParser(locale);
    }

    @Provides @StreetName
    StringPreference provideStreetName(SharedPreferences preferences) {
        return new StringPreference(preferences, "street_name", "");
    }

    @Provides @HouseNo
    StringPreference provideHouseNo(SharedPreferences preferences) {
        return new StringPreference(preferences, "house_no", "");
    }

    @Provides @ApartmentNo
    StringPreference provideApartmentNo(SharedPreferences preferences) {
        return new StringPreference(preferences, "apartment_no", "");
    }

    @Provides @City
    StringPreference provideCity(SharedPreferences preferences) {
        return new StringPreference(preferences, "city", "");
    }

    @Provides @AddressComment
    StringPreference provideAddressComment(SharedPreferences preferences) {
        return new StringPreference(preferences, "address_comment", "");
    }

    /**
     * The saved address in full, as the address picker shows it, read when LocationHelper is built.
     */
    @Provides @SavedAddress
    String provideSavedAddress(@StreetName StringPreference streetName, @HouseNo StringPreference houseNo,
            @ApartmentNo StringPreference apartmentNo, @City StringPreference city) {
        return LocationHelper.formatAddress(streetName.get(), houseNo.get(), apartmentNo.get(), city.get());
    }

    /**
     * True when a street and a city are saved, which the address queries need; else the app looks
     * the address up from the device's location.
     */
    @Provides @SavedAddress
    Boolean provideIsAddressSet(@StreetName StringPreference streetName, @City StringPreference city) {
        return !Strings.isBlank(streetName.get()) && !Strings.isBlank(city.get());
    }

    @Provides @JustOrdered
    BooleanPreference provideJustOrdered(SharedPreferences preferences) {
        return new BooleanPreference(preferences, "just_ordered", false);
    }

    @Provides @HasRated
    BooleanPreference provideHasRated(SharedPreferences preferences) {
        return new BooleanPreference(preferences, "has_rated", false);
    }

    @Provides @TourSeen
    BooleanPreference provideTourSeen(SharedPreferences preferences) {
        return new BooleanPreference(preferences, "tour_seen", false);
    }

    /**
     * Set by GoToMarketActivity when the launcher's version check could not be read; the
     * restaurant list then asks the server on each refresh.
     */
    @Provides @CheckVersion
    BooleanPreference provideCheckVersion(Application app) {
        return new BooleanPreference(new SecurePreferences(app, "foodout"), GoToMarketActivity.CHECK_VERSION, false);
    }
}
