package co.solderel.android.foodout.core.android;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Root bindings of the Android host: the context the screens read their resources from and the
 * shared fragment presenter. complete = false because the Application comes from FoodOutModule.
 */
@Module(complete = false, library = true)
public class AndroidModule {

    @Provides
    Context provideContext(Application app) {
        return app;
    }

    @Provides
    @Singleton
    FragmentPresenter provideFragmentPresenter() {
        return new FragmentPresenter();
    }
}
