/*
 * Checks the DataModule providers against Robolectric's application. The address providers read
 * four string preferences: they report no address with street and house alone, and they report one
 * after the city is also stored. The version flag provider reads a value written through
 * SecurePreferences. JUnit makes a new instance for each test, so each test gets its own module
 * and preferences.
 */
package co.solderel.android.foodout.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.prefs.BooleanPreference;
import co.solderel.android.foodout.data.prefs.SecurePreferences;
import co.solderel.android.foodout.data.prefs.StringPreference;
import co.solderel.android.foodout.ui.screens.GoToMarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataModule module = new DataModule();
    private final SharedPreferences preferences = module.provideSharedPreferences(app);

    @Test
    public void savedAddressIsTheFormattedAddressOnceStreetAndCityAreSet() {
        StringPreference street = module.provideStreetName(preferences);
        StringPreference house = module.provideHouseNo(preferences);
        StringPreference apartment = module.provideApartmentNo(preferences);
        StringPreference city = module.provideCity(preferences);
        assertFalse(module.provideIsAddressSet(street, city));
        // With nothing stored, the saved address is the empty string, not null.
        assertEquals("", module.provideSavedAddress(street, house, apartment, city));

        street.set("Pylimo g.");
        house.set("5");
        // A house number without a city still leaves the address unset.
        assertFalse(module.provideIsAddressSet(street, city));
        city.set("Vilnius");
        assertTrue(module.provideIsAddressSet(street, city));
        assertEquals("Pylimo g. 5, Vilnius", module.provideSavedAddress(street, house, apartment, city));

        // formatAddress builds "street house-apartment, city", leaving out the hyphen when there
        // is no apartment. The next two lines show that a blank house, a null apartment and an
        // empty city are dropped along with their separators, and that a lone house number comes
        // back on its own.
        assertEquals("Pylimo g. 5-2, Vilnius", LocationHelper.formatAddress("Pylimo g.", "5", "2", "Vilnius"));
        assertEquals("Pylimo g.", LocationHelper.formatAddress("Pylimo g.", " ", null, ""));
        assertEquals("5", LocationHelper.formatAddress("", "5", null, null));
    }

    @Test
    public void checkVersionReadsTheFlagTheLauncherWrites() {
        BooleanPreference checkVersion = module.provideCheckVersion(app);
        // The flag reads false before anything has been written.
        assertFalse(checkVersion.doGet());

        new SecurePreferences(app, "foodout").edit().putBoolean(GoToMarketActivity.CHECK_VERSION, true).apply();
        assertTrue(checkVersion.doGet());
    }
}
