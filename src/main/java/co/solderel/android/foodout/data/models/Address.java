package co.solderel.android.foodout.data.models;

/**
 * A street address as the server gives and takes it: street, house_number and city.
 */
public class Address {
    public final String street;
    public final String houseNumber;
    public final String city;

    public Address(String street, String houseNumber, String city) {
        this.street = street;
        this.houseNumber = houseNumber;
        this.city = city;
    }
}
