/*
 * Immutable request holding a user id and a password string.
 */
package co.solderel.android.foodout.data.models.request;

public class ChangePasswordRequest {
    public final int userId;
    public final String password;

    public ChangePasswordRequest(int userId, String password) {
        this.userId = userId;
        this.password = password;
    }
}
