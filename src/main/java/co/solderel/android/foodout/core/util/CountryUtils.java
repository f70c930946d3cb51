package co.solderel.android.foodout.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class CountryUtils {
    private CountryUtils() {
    }

    /**
     * The lower-case ISO code of the SIM's country, else of the network's (not on CDMA, where it
     * is unreliable); null when neither is known.
     */
    public static String getUserCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) return null;
        String country = manager.getSimCountryIso();
        if ((country == null || country.length() != 2)
                && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            country = manager.getNetworkCountryIso();
        }
        return country != null && country.length() == 2 ? country.toLowerCase(Locale.US) : null;
    }
}
