/*
 * Immutable request holding the single email value.
 */
package co.solderel.android.foodout.data.models.request;

public class ResetPasswordRequest {
    public final String email;

    public ResetPasswordRequest(String email) {
        this.email = email;
    }
}
