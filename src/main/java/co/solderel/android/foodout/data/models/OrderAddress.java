/*
 * Extends Address, passing it the street, house number and city, and adds a flat number and
 * free-text comments. toString prints only these two added fields.
 */
package co.solderel.android.foodout.data.models;

public class OrderAddress extends Address {

    public final String flatNumber;
    public final String comments;

    public OrderAddress(String street, String houseNumber, String city, String flatNumber, String comments) {
        super(street, houseNumber, city);
        this.flatNumber = flatNumber;
        this.comments = comments;
    }

    @Override
    public String toString() {
        return "OrderAddress{" +
                "flatNumber='" + flatNumber + '\'' +
                ", comments='" + comments + '\'' +
                '}';
    }
}
