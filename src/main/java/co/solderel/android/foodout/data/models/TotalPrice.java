/*
 * Price subclass for a basket total that adds a discount plus admin and packaging fee objects,
 * which Gson fills from admin_fee and packaging_fee. The fee fields are mutable, and each fee
 * holds an enabled flag and an integer amount behind getters and setters. plus and minus are
 * inherited and return a plain Price, so discount and fees do not carry over.
 */
package co.solderel.android.foodout.data.models;

import com.google.gson.annotations.SerializedName;

public class TotalPrice extends Price {
    public final int discount;
    @SerializedName("admin_fee")
    public AdminFee adminFee;
    @SerializedName("packaging_fee")
    public PackagingFee packagingFee;


    public TotalPrice(int amount, int amount_old, String currency) {
        super(amount,amount_old, currency);
        // discount takes the value of amount_old, so new TotalPrice(900, 1000, c) has discount
        // 1000.
        this.discount = amount_old;
    }

    @Override
    public String toString() {
        return "Price{" +
                "discount=" + discount +
                ", currency='" + currency + '\'' +
                ", amount='" + amount + '\'' +
                ", amount_old='" + amount_old + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TotalPrice)) return false;

        TotalPrice price = (TotalPrice) o;

        if (amount != price.amount) return false;
        if (discount != price.discount) return false;
        return currency.equals(price.currency);

    }

    @Override
    public int hashCode() {
        // Built from discount and currency, which stays consistent with equals because it compares
        // both of them as well as amount.
        int result = discount;
        result = 31 * result + currency.hashCode();
        return result;
    }

    /**
     * Inner class, so direct construction needs an enclosing TotalPrice instance.
     */
    public class AdminFee {
        boolean enabled;
        int amount;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

    }

    public class PackagingFee {
        boolean enabled;
        int amount;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

    }
}
