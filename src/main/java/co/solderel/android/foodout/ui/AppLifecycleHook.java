package co.solderel.android.foodout.ui;

import android.app.Application;

/**
 * Activity lifecycle callbacks that the application registers for every activity.
 */
public interface AppLifecycleHook extends Application.ActivityLifecycleCallbacks {
}
