package co.solderel.android.foodout.data.models.request;

/**
 * A new account; an empty password registers a guest for one checkout.
 */
public class UserRegistrationRequest {
    public final String name;
    public final String phone;
    public final String email;
    public final String password;

    public UserRegistrationRequest(String name, String phone, String email, String password) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.password = password;
    }
}
