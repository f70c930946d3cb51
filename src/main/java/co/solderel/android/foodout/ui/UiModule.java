/*
 * Dagger module that supplies the default AppContainer and an ObservableAppLifecycleHook, both as
 * singletons. With complete = false, its bindings may depend on ones supplied elsewhere.
 */
package co.solderel.android.foodout.ui;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(complete = false, library = true,
        injects = {
                MainActivity.class
        }
)
public class UiModule {

    @Provides
    @Singleton
    AppContainer provideAppContainer() {
        return AppContainer.DEFAULT;
    }

    @Provides
    @Singleton
    AppLifecycleHook provideAppLifecycleHook() {
        // Creates a new hook here; @Singleton makes the graph reuse it.
        return new ObservableAppLifecycleHook();
    }
}
