/*
 * Holds Facebook id and email values for a login request.
 */
package co.solderel.android.foodout.data.models.request;

public class UserFacebookLoginRequest {
    public final String facebookId;
    public final String facebookEmail;

    public UserFacebookLoginRequest(String facebookId, String facebookEmail) {
        this.facebookId = facebookId;
        this.facebookEmail = facebookEmail;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by concatenation. For example, id "12" and email "x" give
        // {"facebook_id":"12","facebook_email":"x"}.
        return "{" +
                "\"facebook_id\":\"" + facebookId + "\"," +
                "\"facebook_email\":\"" + facebookEmail + "\"" +
                '}';
    }
}
