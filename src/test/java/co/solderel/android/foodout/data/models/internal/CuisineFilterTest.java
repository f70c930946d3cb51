/*
 * Passes selected cuisine ids from a RestaurantQuery into FilterPopupData. It then checks that the
 * popup data comes back equal after being written to a Parcel and read back.
 */
package co.solderel.android.foodout.data.models.internal;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import co.solderel.android.foodout.data.models.Filter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuisineFilterTest {

    @Test
    public void selectedCuisinesSurviveTheQueryAndTheSavedPopup() {
        RestaurantQuery query = new RestaurantQuery.Builder()
                .address("Pylimo g. 5").city("Vilnius").setUseAddress(true)
                .filters(new Integer[]{3, 12}).build();
        assertEquals(Arrays.asList(3, 12), query.getCuisines());

        FilterPopupData data = new FilterPopupData(
                Arrays.asList(new Filter(3, "Pizza", 4), new Filter(12, "Sushi", 2)), query.getCuisines());
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Reading starts at the current position, so it must be rewound after the write, or
        // createFromParcel would start reading past the data.
        parcel.setDataPosition(0);
        assertEquals(data, FilterPopupData.CREATOR.createFromParcel(parcel));
    }
}
