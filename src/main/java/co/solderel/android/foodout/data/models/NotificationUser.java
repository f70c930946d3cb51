/*
 * Carries one token string, set once in a private final field.
 */
package co.solderel.android.foodout.data.models;

public class NotificationUser {

    private final String token;

    public NotificationUser(String token) {
        this.token = token;
    }
}
