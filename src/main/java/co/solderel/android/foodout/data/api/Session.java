/*
 * Keeps the signed-in user's token, id and serialized profile in SharedPreferences, through one
 * preference wrapper per key, so they persist between runs. open stores all three, close removes
 * them, and isOpen reports a session only when the token is non-empty and the id differs from
 * NO_USER. openTemporary sets the token and a separate temporary profile but leaves the id alone.
 */
package co.solderel.android.foodout.data.api;

import android.content.SharedPreferences;

import co.solderel.android.foodout.data.models.User;
import co.solderel.android.foodout.data.models.UserRegistered;
import co.solderel.android.foodout.data.prefs.IntPreference;
import co.solderel.android.foodout.data.prefs.StringPreference;

import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides access to current user data and his token.
 *
 */
@Singleton
public class Session {
    
    /**
     * Default stored id that means no signed-in user; isOpen compares against it.
     */
    public static final int NO_USER = -1;

    private final Gson gson;

    private final StringPreference token;
    private final IntPreference userId;
    private final StringPreference userData;
    private final StringPreference temporaryUserData;

    @Inject
    public Session(SharedPreferences preferences, Gson gson) {
        this.gson = gson;

        this.token = new StringPreference(preferences, "token", "");
        this.userId = new IntPreference(preferences, "userId", NO_USER);
        this.userData = new StringPreference(preferences, "user_data", "");
        this.temporaryUserData = new StringPreference(preferences, "temp_user_data", "");
    }
    
    public void open(UserRegistered user) {
        this.token.set(user.session_token);
        this.userId.set(user.userId);
        // Serialized with User as the type so that getUserData can read it back as a User.
        this.userData.set(gson.toJson(user, User.class));
    }

    /**
     * temporaryUserData is not removed here.
     */
    public void close() {
        this.token.remove();
        this.userId.remove();
        this.userData.remove();
    }

    public boolean isOpen() {
        return !token.get().isEmpty() && userId.get() != Session.NO_USER;
    }

    public User getUserData() {
        // Returns null while nothing is stored; otherwise each call parses a new User from the
        // stored JSON.
        return userData.get().isEmpty()
                ? null
                : gson.fromJson(userData.get(), User.class);
    }

    public void setUserData(User user) {
        this.userData.set(gson.toJson(user, User.class));
    }

    public int getUserId() {
        return userId.get();
    }

    public String getToken() {
        return token.get();
    }

    public User getTemporaryUserData() {
        return temporaryUserData.get().isEmpty()
                ? null
                : gson.fromJson(temporaryUserData.get(), User.class);
    }

    /**
     * userId is not written, so isOpen becomes true only if an id was already stored.
     */
    public void openTemporary(UserRegistered user) {
        this.token.set(user.session_token);
        this.temporaryUserData.set(gson.toJson(user, User.class));
    }
}
