/*
 * User subclass that also carries a session token and a refresh token, kept under snake_case field
 * names that default Gson naming reads as the same keys.
 */
package co.solderel.android.foodout.data.models;

public class UserRegistered extends User {

    public final String session_token;
    public final String refresh_token;

    /**
     * Takes the two tokens before isRealEmailSet, unlike the User constructor order.
     */
    public UserRegistered(int userId, String name, String phone, String email,
                          String session_token, String refresh_token, boolean isRealEmailSet) {
        super(userId, name, phone, email, isRealEmailSet);
        this.session_token = session_token;
        this.refresh_token = refresh_token;
    }

    @Override
    public String toString() {
        return "UserRegistered{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", session_token='" + session_token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                '}';
    }
}
