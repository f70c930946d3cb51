// Stand-in for the OneSignal SDK: no push service is reached. The user id is made once per
// install and kept in the app's default SharedPreferences; a notification is opened by the host
// through handleNotificationOpen, which hands it to the opened handler given at init.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.json.JSONObject;

import java.util.UUID;

public final class OneSignal {

    private static final String USER_ID_KEY = "onesignal_user_id";

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static final class Builder {

        private final Context context;
        private NotificationOpenedHandler openedHandler;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            appContext = context.getApplicationContext();
            notificationOpenedHandler = openedHandler;
        }
    }

    private static Context appContext;
    private static NotificationOpenedHandler notificationOpenedHandler;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void idsAvailable(final IdsAvailableHandler handler) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        String userId = preferences.getString(USER_ID_KEY, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString(USER_ID_KEY, userId).apply();
        }
        final String id = userId;
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(id, null));
    }

    /** How the host opens a notification: the kept opened handler, if any, gets it. */
    public static void handleNotificationOpen(JSONObject notification) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        }
    }
}
