/*
 * Immutable money value with a current amount, a previous amount_old and a currency string. plus
 * and minus return a new Price, combining both amounts field by field.
 */
package co.solderel.android.foodout.data.models;

import com.google.gson.annotations.SerializedName;

public class Price {
    public final int amount;
    @SerializedName("amount_old")
    public final int amount_old;
    public final String currency;

    public Price(int amount, int amount_old, String currency) {
        this.amount = amount;
        this.amount_old = amount_old;
        this.currency = currency;
    }

    /**
     * A null other returns this; the result keeps this currency, e.g. (500, 600, c) plus (200,
     * 250, c) gives (700, 850, c).
     */
    public Price plus(Price other) {
        return other == null ? this : new Price(amount + other.amount, amount_old + other.amount_old, currency);
    }

    public Price minus(Price other) {
        return other == null ? this : new Price(amount - other.amount, amount_old - other.amount_old, currency);
    }

    @Override
    public String toString() {
        return "Price{" +
                "amount=" + amount +
                ", currency='" + currency + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Price)) return false;

        Price price = (Price) o;

        // amount_old is not compared; currency must be non-null here and in hashCode.
        if (amount != price.amount) return false;
        return currency.equals(price.currency);

    }

    @Override
    public int hashCode() {
        int result = amount;
        result = 31 * result + currency.hashCode();
        return result;
    }
}
