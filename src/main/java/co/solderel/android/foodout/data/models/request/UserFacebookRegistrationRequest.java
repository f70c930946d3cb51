/*
 * Extends the user update request with a Facebook id, passing name and email up with null for the
 * third argument.
 */
package co.solderel.android.foodout.data.models.request;

public class UserFacebookRegistrationRequest extends UserUpdateRequest {
    public final String facebookId;

    public UserFacebookRegistrationRequest(String facebookId, String name, String email) {
        super(name, email, null);
        this.facebookId = facebookId;
    }

    /**
     * Prints only the Facebook id, not the inherited name and email.
     */
    @Override
    public String toString() {
        return "RegistrationRequest{" +
                "facebood_id='" + facebookId + '\'' +
                '}';
    }
}
