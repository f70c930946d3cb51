/*
 * Reports whether an address's city equals the helper's current city, by string equals; a null
 * address city throws.
 */
package co.solderel.android.foodout.ui.util;

import co.solderel.android.foodout.data.location.LocationHelper;
import co.solderel.android.foodout.data.models.Location;

public class BasicUtils {
  public static boolean checkForCity(LocationHelper helper, Location address) {
    return address.city.equals(helper.city.get());
  }
}
