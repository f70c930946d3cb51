package co.solderel.android.foodout.data.models.request;

public class UserLoginRequest {
    public final String email;
    public final String password;

    public UserLoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
