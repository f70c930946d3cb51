package co.solderel.android.foodout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import co.solderel.android.foodout.data.models.Restaurant;
import co.solderel.android.foodout.ui.screens.AddressPickerScreen;
import co.solderel.android.foodout.ui.screens.ProfileScreen;
import co.solderel.android.foodout.ui.screens.RestaurantListScreen;
import co.solderel.android.foodout.ui.screens.RestaurantScreen;
import co.solderel.android.foodout.ui.screens.TourScreen;
import co.solderel.android.foodout.util.Lists;

import com.google.gson.Gson;

import flow.Backstack;
import flow.Parcer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedBackstackTest {

    @Test
    public void savedBackstackComesBackAsTheSameScreens() {
        FoodOutModule module = new FoodOutModule(null);
        Gson gson = module.provideGson();
        Parcer<Object> parcer = module.provideParcer(gson);

        TourScreen tour = new TourScreen();
        Bundle typed = new Bundle();
        typed.putString("text", "typed");
        tour.getViewState().put(7, typed);
        RestaurantListScreen list = new RestaurantListScreen();
        list.setBackstack(Backstack.single(new AddressPickerScreen()));
        ProfileScreen profile = new ProfileScreen(true);
        Backstack saved = Backstack.emptyBuilder().push(tour).push(list).push(profile).build();

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(saved.getParcelable(parcer), 0);
        parcel.setDataPosition(0);
        List<Backstack.Entry> restored = Lists.newArrayList(
                Backstack.from(parcel.readParcelable(getClass().getClassLoader()), parcer).reverseIterator());

        assertEquals(3, restored.size());
        assertEquals("typed", ((Bundle) ((TourScreen) restored.get(0).getScreen()).getViewState().get(7)).getString("text"));
        // FlowOwner saves a screen's child backstack under its own key.
        assertNull(((RestaurantListScreen) restored.get(1).getScreen()).getBackstack());
        assertEquals(gson.toJson(profile), gson.toJson(restored.get(2).getScreen()));
    }

    /** Another restaurant's screen, made later, changes neither this one nor its saved copy. */
    @Test
    public void aRestaurantScreenKeepsItsOwnRestaurant() {
        FoodOutModule module = new FoodOutModule(null);
        Gson gson = module.provideGson();
        Parcer<Object> parcer = module.provideParcer(gson);
        RestaurantScreen roma = new RestaurantScreen(gson.fromJson("{\"restaurant_id\":1,\"title\":\"Pica Roma\"}", Restaurant.class), true);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Backstack.single(roma).getParcelable(parcer), 0);
        parcel.setDataPosition(0);

        new RestaurantScreen(gson.fromJson("{\"restaurant_id\":2,\"title\":\"Sushi Namai\"}", Restaurant.class), true);
        assertEquals("entered restaurant - Pica Roma", roma.getTrackerScreenName());
        RestaurantScreen restored = (RestaurantScreen) Backstack.from(parcel.readParcelable(getClass().getClassLoader()), parcer)
                .current().getScreen();
        assertEquals("entered restaurant - Pica Roma", restored.getTrackerScreenName());
    }
}
