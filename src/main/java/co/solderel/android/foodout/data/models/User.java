/*
 * Immutable account profile with id, name, phone, email and whether a real email is set; the
 * annotation maps the JSON key isRealEmailSet onto the field.
 */
package co.solderel.android.foodout.data.models;

import com.google.gson.annotations.SerializedName;

public class User {
    public final int userId;
    public final String name;
    public final String phone;
    public final String email;
    @SerializedName("isRealEmailSet")
    public final boolean isRealEmailSet;

    public User(int userId, String name, String phone, String email, boolean isRealEmailSet) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.isRealEmailSet = isRealEmailSet;
    }
}
