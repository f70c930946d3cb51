/*
 * Formats integer cent amounts as locale-aware currency strings, swapping the currency symbol for
 * one from a static map keyed by ISO code. Each overload picks an amount from a model (current,
 * old or discount) and passes it to the (isoCode, price, convertToEuro) method, which does the
 * formatting. Whole amounts are shown without fraction digits and others with two. A second
 * litas/euro amount can be appended, but the isLitasDateValid gate returns false, so output always
 * holds a single currency.
 */
package co.solderel.android.foodout.data;

import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.Price;
import co.solderel.android.foodout.data.models.TotalPrice;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Singleton;

/**
 * Helper class for formatting prices given in cents.
 */
@Singleton
public class CurrencyParser {
    private static final String LITAS_ISO_CODE = "LTL";
    private static final String EURO_ISO_CODE = "EUR";
    /**
     * Litas per euro: 345 LTL cents / 3.4528 = 99.92, which rounds to 100 euro cents.
     */
    private static final double LTL_EURO_CONVERSION_RATE = 3.4528;
    private final Locale locale;

    /**
     * Shared by all instances and filled once in the static block; getISOtoSymbol reads it.
     */
    private static final HashMap<String, String> currencySymbols = new HashMap<>();

    static {
        currencySymbols.put(LITAS_ISO_CODE, "Lt");
        currencySymbols.put(EURO_ISO_CODE, "\u20ac");
    }

    public CurrencyParser(Locale locale) {
        this.locale = locale;
    }

    /**
     * Formats the maximum with the full currency pattern; a different minimum is prefixed as a
     * bare number without symbol, e.g. min 250 and max 400 give "2.50 - 4 €" with locale
     * separators.
     */
    public String getFormattedCurrency(BaseMenuItem.Price_range priceRange, boolean isOld) {
        String currency;
        int maximum = isOld ? priceRange.maximum_old : priceRange.maximum;
        int minimum = isOld ? priceRange.minimum_old : priceRange.minimum;
        // The range never appends a second currency.
        currency = getFormattedCurrency(priceRange.currency, maximum, false);

        if (maximum != minimum) {
            // Uses the default-locale number pattern but takes decimal symbols from this parser's
            // locale, so the minimum carries no currency symbol.
            DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
            DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(locale);
            format.setDecimalFormatSymbols(dfs);

            setMinimumFractionDigits(minimum, format);

            String minimumPrice = format.format(minimum / 100d);
            currency = String.format("%s - %s", minimumPrice, currency);
        }

        return currency;
    }

    /**
     * Formats given price's amount to user friendly representation.
     *
     * @param price         used for parsing
     * @param convertToEuro whether to append the amount in the other currency (litas / euro)
     * @return formatted currency string
     */
    public String getFormattedCurrency(Price price, boolean convertToEuro) {
        return getFormattedCurrency(price.currency, price.amount, convertToEuro);
    }

    public String getFormattedCurrency(Price price, boolean convertToEuro, boolean old) {
        return getFormattedCurrency(price.currency, old ? price.amount_old : price.amount, convertToEuro);
    }

    public String getFormattedCurrency(TotalPrice price, boolean convertToEuro, boolean isDiscount) {
        return getFormattedCurrency(price.currency, isDiscount ? price.discount : price.amount, convertToEuro);
    }

    /**
     * Currency.getInstance rejects unknown ISO codes with IllegalArgumentException before anything
     * is formatted.
     */
    public String getFormattedCurrency(String isoCode, int price, boolean convertToEuro) {
        Currency currency = Currency.getInstance(isoCode);

        DecimalFormat format = (DecimalFormat) DecimalFormat.getCurrencyInstance(locale);
        format.setCurrency(currency);

        // replace the currency symbol with our own one
        if (isoCode.equals(currency.getCurrencyCode())) {
            DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(locale);
            // Codes missing from currencySymbols get an empty symbol, leaving only the number.
            dfs.setCurrencySymbol(getISOtoSymbol(isoCode));
            format.setDecimalFormatSymbols(dfs);
        }

        setMinimumFractionDigits(price, format);

        // Amounts are in cents, so 1250 is formatted as 12.50.
        String output = format.format(price / 100d);

        // Because isLitasDateValid returns false, neither conversion branch runs and the plain
        // output is returned.
        if (convertToEuro && isoCode.equals(LITAS_ISO_CODE) && isLitasDateValid()) {
            int euroPrice = convertToEuro(isoCode, price);
            String euroCurrency = getFormattedCurrency(EURO_ISO_CODE, euroPrice, false);
            output = String.format("%s / %s", output, euroCurrency);
        } else if (convertToEuro && isoCode.equals(EURO_ISO_CODE) && isLitasDateValid()) {
            int litPrice = convertToLitas(isoCode, price);
            String litCurrency = getFormattedCurrency(LITAS_ISO_CODE, litPrice, false);
            output = String.format("%s / %s", output, litCurrency);
        } else {
            output = String.format("%s", output);
        }

        return output;
    }

    private boolean isLitasDateValid() {
        // showing prices in both litas and euro is turned off
        return false;
    }

    protected String getISOtoSymbol(String isoCode) {
        return currencySymbols.containsKey(isoCode) ? currencySymbols.get(isoCode) : "";
    }

    /**
     * A price divisible by 100, such as 1200, shows "12" with no fraction; 1205 shows "12.05"
     * because at least two digits are forced.
     */
    private void setMinimumFractionDigits(float price, DecimalFormat format) {
        if (price % 100 == 0) {
            format.setMaximumFractionDigits(0);
        } else {
            format.setMinimumFractionDigits(2);
        }
    }

    /**
     * Accepts only LTL and rounds to the nearest cent; any other code throws.
     */
    private int convertToEuro(String isoCode, int litas) {
        switch (isoCode) {
            case LITAS_ISO_CODE:
                return (int) Math.round(litas / LTL_EURO_CONVERSION_RATE);
            default:
                throw new IllegalArgumentException(String.format("Cannot convert from %s to euro", isoCode));
        }
    }

    /**
     * Accepts only EUR, multiplying by the rate and rounding, e.g. 100 euro cents become 345 litas
     * cents.
     */
    private int convertToLitas(String isoCode, int euro) {
        switch (isoCode) {
            case EURO_ISO_CODE:
                return (int) Math.round(euro * LTL_EURO_CONVERSION_RATE);
            default:
                throw new IllegalArgumentException(String.format("Cannot convert from %s to euro", isoCode));
        }
    }
}
