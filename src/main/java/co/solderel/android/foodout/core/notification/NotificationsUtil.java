package co.solderel.android.foodout.core.notification;

import android.content.Context;

import co.solderel.android.foodout.FoodOutApp;

/**
 * Keeps the push notification user id that orders carry, in the app's preferences.
 */
public final class NotificationsUtil {
    private static final String USER_ID_KEY = "notification_user_id";

    private NotificationsUtil() {
    }

    public static void storeNotificationUserId(Context context, String userId) {
        context.getSharedPreferences(FoodOutApp.PREFS_KEY, Context.MODE_PRIVATE)
                .edit().putString(USER_ID_KEY, userId).apply();
    }

    /**
     * Null until an id is stored.
     */
    public static String getNotificationUserId(Context context) {
        return context.getSharedPreferences(FoodOutApp.PREFS_KEY, Context.MODE_PRIVATE)
                .getString(USER_ID_KEY, null);
    }
}
