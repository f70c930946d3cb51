package co.solderel.android.foodout.data.models.request;

/**
 * The profile fields a user may change. Null fields are left out of the JSON.
 */
public class UserUpdateRequest {
    public final String name;
    public final String email;
    public final String phone;

    public UserUpdateRequest(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }
}
