/*
 * Dagger binding that builds LocationHelper through its injectable constructor. The linker calls
 * attach first to resolve one binding per constructor argument, and getDependencies then reports
 * those seven to the graph. get needs attach to have run: it pulls a value from each binding and
 * calls the constructor. Each binding is looked up by a key made of a qualifier plus a type.
 */
package co.solderel.android.foodout.data.location;

import co.solderel.android.foodout.data.prefs.StringPreference;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LocationHelper>} that creates instances through the injectable constructor.
 */
public final class LocationHelper$$InjectAdapter extends Binding<LocationHelper> implements Provider<LocationHelper> {
  /**
   * One binding per constructor parameter, filled in by attach and null before it runs.
   */
  private Binding<StringPreference> streetName;
  private Binding<StringPreference> houseNo;
  private Binding<StringPreference> apartmentNo;
  private Binding<StringPreference> city;
  private Binding<StringPreference> addressComment;
  private Binding<String> savedAddress;
  private Binding<Boolean> isAddressSet;

  public LocationHelper$$InjectAdapter() {
    // Registers the provide key and the members key for LocationHelper; false marks the binding as
    // not a singleton, so each get() constructs a new instance.
    super("co.solderel.android.foodout.data.location.LocationHelper", "members/co.solderel.android.foodout.data.location.LocationHelper", false, LocationHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key joins the qualifier annotation and the type, so every StringPreference resolves to
    // the provider for its own qualifier.
    streetName = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.StreetName()/co.solderel.android.foodout.data.prefs.StringPreference", LocationHelper.class, getClass().getClassLoader());
    houseNo = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.HouseNo()/co.solderel.android.foodout.data.prefs.StringPreference", LocationHelper.class, getClass().getClassLoader());
    apartmentNo = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.ApartmentNo()/co.solderel.android.foodout.data.prefs.StringPreference", LocationHelper.class, getClass().getClassLoader());
    city = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.City()/co.solderel.android.foodout.data.prefs.StringPreference", LocationHelper.class, getClass().getClassLoader());
    addressComment = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.AddressComment()/co.solderel.android.foodout.data.prefs.StringPreference", LocationHelper.class, getClass().getClassLoader());
    savedAddress = (Binding<String>) linker.requestBinding("@co.solderel.android.foodout.data.location.SavedAddress()/java.lang.String", LocationHelper.class, getClass().getClassLoader());
    // Shares the SavedAddress qualifier with the request above but asks for Boolean instead of
    // String, so the key, and the binding it resolves to, differs.
    isAddressSet = (Binding<Boolean>) linker.requestBinding("@co.solderel.android.foodout.data.location.SavedAddress()/java.lang.Boolean", LocationHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Adding all seven lets the graph link and validate each dependency before get is called.
    getBindings.add(streetName);
    getBindings.add(houseNo);
    getBindings.add(apartmentNo);
    getBindings.add(city);
    getBindings.add(addressComment);
    getBindings.add(savedAddress);
    getBindings.add(isAddressSet);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public LocationHelper get() {
    // Reads each binding's current value and passes them in the constructor's parameter order; a
    // binding left unattached makes this throw NullPointerException.
    LocationHelper result = new LocationHelper(streetName.get(), houseNo.get(), apartmentNo.get(), city.get(), addressComment.get(), savedAddress.get(), isAddressSet.get());
    return result;
  }
}
