/*
 * Tells a Dagger 1 object graph how to build each value that DataModule provides, without
 * reflection. getBindings registers one binding per provides method, each under a string key: the
 * bare type name, or "@Qualifier()/type" when a qualifier is used. When the linker links a
 * binding, it calls attach so the binding can look up the keys it depends on, and getDependencies
 * so the graph can check them. Each get call then invokes the matching DataModule method with the
 * values those bindings yield. Every binding registered in getBindings holds the module instance
 * passed there.
 */
package co.solderel.android.foodout.data;

import android.app.Application;
import android.content.SharedPreferences;

import co.solderel.android.foodout.data.api.ApiModule;
import co.solderel.android.foodout.data.prefs.BooleanPreference;
import co.solderel.android.foodout.data.prefs.StringPreference;

import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Locale;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @dagger.Provides} methods for {@link DataModule}.
 */
public final class DataModule$$ModuleAdapter extends ModuleAdapter<DataModule> {
  /**
   * Empty, so this module names no entry-point types for the graph to check.
   */
  private static final String[] INJECTS = {

  };

  /**
   * Empty, so loading this module injects no static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * Loading this adapter also pulls in ApiModule's bindings, so both modules' keys share one
   * graph.
   */
  private static final Class<?>[] INCLUDES = {
    ApiModule.class,
  };

  public DataModule$$ModuleAdapter() {
    // The arguments are module class, injects, static injections, overrides = false, includes,
    // complete = false and library = true, matching DataModule's annotation.
    super(DataModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Plain construction: the module has no state or constructor arguments, so any instance provides
   * the same values.
   */
  @Override public DataModule newModule() {
    return new DataModule();
  }

  /**
   * Registers 16 bindings, all sharing one module instance. A key a binding requests in attach
   * must match a key registered here character for character. For example, the StreetName string
   * requested by the saved-address bindings is the same one registered for provideStreetName.
   */
  @Override public void getBindings(BindingsGroup map, DataModule module) {
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.android.gms.common.api.GoogleApiClient", new ProvideGoogleApiClientProvidesAdapter(module));
    map.contributeProvidesBinding("co.solderel.android.foodout.data.CurrencyParser", new ProvideCurrencyParserProvidesAdapter(module));
    // The five address keys differ only in the qualifier part. The type part is StringPreference
    // for all five, so the qualifier alone picks which preference an injection site receives.
    map.contributeProvidesBinding("@co.solderel.android.foodout.data.location.StreetName()/co.solderel.android.foodout.data.prefs.StringPreference", new ProvideStreetNameProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.data.location.HouseNo()/co.solderel.android.foodout.data.prefs.StringPreference", new ProvideHouseNoProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.data.location.ApartmentNo()/co.solderel.android.foodout.data.prefs.StringPreference", new ProvideApartmentNoProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.data.location.City()/co.solderel.android.foodout.data.prefs.StringPreference", new ProvideCityProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.data.location.AddressComment()/co.solderel.android.foodout.data.prefs.StringPreference", new ProvideAddressCommentProvidesAdapter(module));
    // Shares the SavedAddress qualifier with the next key. The two stay distinct only through
    // their type parts, String here and Boolean next, so a site asking for @SavedAddress gets the
    // formatted address or the yes/no flag depending on its declared type.
    map.contributeProvidesBinding("@co.solderel.android.foodout.data.location.SavedAddress()/java.lang.String", new ProvideSavedAddressProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.data.location.SavedAddress()/java.lang.Boolean", new ProvideIsAddressSetProvidesAdapter(module));
    // The four flag keys use qualifiers from core.util, not data.location; the package in the key
    // must match the annotation's own package.
    map.contributeProvidesBinding("@co.solderel.android.foodout.core.util.JustOrdered()/co.solderel.android.foodout.data.prefs.BooleanPreference", new ProvideJustOrderedProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.core.util.HasRated()/co.solderel.android.foodout.data.prefs.BooleanPreference", new ProvideHasRatedProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.core.util.TourSeen()/co.solderel.android.foodout.data.prefs.BooleanPreference", new ProvideTourSeenProvidesAdapter(module));
    map.contributeProvidesBinding("@co.solderel.android.foodout.core.util.CheckVersion()/co.solderel.android.foodout.data.prefs.BooleanPreference", new ProvideCheckVersionProvidesAdapter(module));
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideSharedPreferences(android.app.Application)}.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    /**
     * The module whose provideSharedPreferences method get delegates to.
     */
    private final DataModule module;
    /**
     * Null until attach runs; get dereferences it, so calling get before linking throws
     * NullPointerException.
     */
    private Binding<Application> app;

    public ProvideSharedPreferencesProvidesAdapter(DataModule module) {
      // The second argument is true, matching @Singleton on provideSharedPreferences. The graph
      // therefore calls get once and hands the same preferences object to every dependent,
      // including the eight preference bindings here.
      super("android.content.SharedPreferences", true, "co.solderel.android.foodout.data.DataModule", "provideSharedPreferences");
      this.module = module;
      // Marks the binding as library, so the graph does not report it as unused when nothing
      // injects SharedPreferences directly.
      setLibrary(true);
    }

    /**
     * Resolves Application, which DataModule does not provide itself, hence complete = false. The
     * linker has to find it in another module of the graph.
     */
    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the Application binding, so the graph can validate it and detect cycles through it
     * before any get call.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * Reads Application from its binding each time. Because this binding is singleton, the graph
     * calls this once.
     */
    @Override public SharedPreferences get() {
      return module.provideSharedPreferences(app.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideOkHttpClient()}.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final DataModule module;

    public ProvideOkHttpClientProvidesAdapter(DataModule module) {
      // True, matching @Singleton: one OkHttpClient for the whole graph, which Picasso also
      // receives.
      super("com.squareup.okhttp.OkHttpClient", true, "co.solderel.android.foodout.data.DataModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Has no dependencies, so this adapter needs neither attach nor getDependencies and keeps the
     * inherited defaults.
     */
    @Override public OkHttpClient get() {
      return module.provideOkHttpClient();
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#providePicasso(android.app.Application, com.squareup.okhttp.OkHttpClient)}.
   */
  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> implements Provider<Picasso> {
    private final DataModule module;
    private Binding<Application> app;
    /**
     * Filled from the OkHttpClient key registered in getBindings, so Picasso downloads through the
     * same singleton client as other users of that key.
     */
    private Binding<OkHttpClient> client;

    public ProvidePicassoProvidesAdapter(DataModule module) {
      // Singleton, so images share one Picasso instance and therefore one cache.
      super("com.squareup.picasso.Picasso", true, "co.solderel.android.foodout.data.DataModule", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Requests two keys. Both must resolve at link time, or linking fails before get is ever
     * called.
     */
    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(client);
    }

    /**
     * Arguments are passed in the order providePicasso declares them, Application then
     * OkHttpClient.
     */
    @Override public Picasso get() {
      return module.providePicasso(app.get(), client.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideGoogleApiClient(android.app.Application)}.
   */
  public static final class ProvideGoogleApiClientProvidesAdapter extends ProvidesBinding<GoogleApiClient> implements Provider<GoogleApiClient> {
    private final DataModule module;
    private Binding<Application> app;

    public ProvideGoogleApiClientProvidesAdapter(DataModule module) {
      // False: provideGoogleApiClient has no @Singleton, so each get builds a new client. Two
      // injection sites therefore never share connection state.
      super("com.google.android.gms.common.api.GoogleApiClient", false, "co.solderel.android.foodout.data.DataModule", "provideGoogleApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * A new client on every call; the graph does not cache it.
     */
    @Override public GoogleApiClient get() {
      return module.provideGoogleApiClient(app.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideCurrencyParser(java.util.Locale)}.
   */
  public static final class ProvideCurrencyParserProvidesAdapter extends ProvidesBinding<CurrencyParser> implements Provider<CurrencyParser> {
    private final DataModule module;
    private Binding<Locale> locale;

    public ProvideCurrencyParserProvidesAdapter(DataModule module) {
      // Singleton: one parser for the graph, built from whichever Locale the linker resolves at
      // the first get.
      super("co.solderel.android.foodout.data.CurrencyParser", true, "co.solderel.android.foodout.data.DataModule", "provideCurrencyParser");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Locale is not provided by DataModule, so another module in the graph must supply it.
      locale = (Binding<Locale>) linker.requestBinding("java.util.Locale", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(locale);
    }

    /**
     * Because the parser is cached, a Locale change after the first get does not reach it.
     */
    @Override public CurrencyParser get() {
      return module.provideCurrencyParser(locale.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideStreetName(android.content.SharedPreferences)}.
   */
  public static final class ProvideStreetNameProvidesAdapter extends ProvidesBinding<StringPreference> implements Provider<StringPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideStreetNameProvidesAdapter(DataModule module) {
      // False: each get wraps the shared SharedPreferences in a new StringPreference. Writes
      // through any wrapper land in the same stored "street_name" entry, so the wrappers stay
      // consistent.
      super("@co.solderel.android.foodout.data.location.StreetName()/co.solderel.android.foodout.data.prefs.StringPreference", false, "co.solderel.android.foodout.data.DataModule", "provideStreetName");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    /**
     * Delegates to provideStreetName, which builds the preference with "street_name" as its key
     * and an empty string as its default.
     */
    @Override public StringPreference get() {
      return module.provideStreetName(preferences.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideHouseNo(android.content.SharedPreferences)}.
   */
  public static final class ProvideHouseNoProvidesAdapter extends ProvidesBinding<StringPreference> implements Provider<StringPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideHouseNoProvidesAdapter(DataModule module) {
      // Same pattern as the street name, but stored under "house_no".
      super("@co.solderel.android.foodout.data.location.HouseNo()/co.solderel.android.foodout.data.prefs.StringPreference", false, "co.solderel.android.foodout.data.DataModule", "provideHouseNo");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    /**
     * A new wrapper on each call, backed by the one singleton preferences object.
     */
    @Override public StringPreference get() {
      return module.provideHouseNo(preferences.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideApartmentNo(android.content.SharedPreferences)}.
   */
  public static final class ProvideApartmentNoProvidesAdapter extends ProvidesBinding<StringPreference> implements Provider<StringPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideApartmentNoProvidesAdapter(DataModule module) {
      // Stored under "apartment_no"; not singleton.
      super("@co.solderel.android.foodout.data.location.ApartmentNo()/co.solderel.android.foodout.data.prefs.StringPreference", false, "co.solderel.android.foodout.data.DataModule", "provideApartmentNo");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public StringPreference get() {
      return module.provideApartmentNo(preferences.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideCity(android.content.SharedPreferences)}.
   */
  public static final class ProvideCityProvidesAdapter extends ProvidesBinding<StringPreference> implements Provider<StringPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideCityProvidesAdapter(DataModule module) {
      // Stored under "city". The saved-address and address-set bindings both read it through this
      // key.
      super("@co.solderel.android.foodout.data.location.City()/co.solderel.android.foodout.data.prefs.StringPreference", false, "co.solderel.android.foodout.data.DataModule", "provideCity");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    /**
     * Delegates to provideCity, which defaults to an empty string when nothing is saved.
     */
    @Override public StringPreference get() {
      return module.provideCity(preferences.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideAddressComment(android.content.SharedPreferences)}.
   */
  public static final class ProvideAddressCommentProvidesAdapter extends ProvidesBinding<StringPreference> implements Provider<StringPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideAddressCommentProvidesAdapter(DataModule module) {
      // Stored under "address_comment". No other binding in this class depends on it, so it is
      // left out of the formatted address.
      super("@co.solderel.android.foodout.data.location.AddressComment()/co.solderel.android.foodout.data.prefs.StringPreference", false, "co.solderel.android.foodout.data.DataModule", "provideAddressComment");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public StringPreference get() {
      return module.provideAddressComment(preferences.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideSavedAddress(co.solderel.android.foodout.data.prefs.StringPreference, co.solderel.android.foodout.data.prefs.StringPreference, co.solderel.android.foodout.data.prefs.StringPreference, co.solderel.android.foodout.data.prefs.StringPreference)}.
   */
  public static final class ProvideSavedAddressProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    /**
     * The formatted-address binding depends on four preference bindings; the comment preference is
     * not among them.
     */
    private final DataModule module;
    private Binding<StringPreference> streetName;
    private Binding<StringPreference> houseNo;
    private Binding<StringPreference> apartmentNo;
    private Binding<StringPreference> city;

    public ProvideSavedAddressProvidesAdapter(DataModule module) {
      // Not singleton, so the address string is rebuilt from the current preference values on
      // every get rather than frozen at first use.
      super("@co.solderel.android.foodout.data.location.SavedAddress()/java.lang.String", false, "co.solderel.android.foodout.data.DataModule", "provideSavedAddress");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Each request goes through the qualified keys, so this binding gets the same preference
     * objects any other injection of those qualifiers gets.
     */
    @Override public void attach(Linker linker) {
      streetName = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.StreetName()/co.solderel.android.foodout.data.prefs.StringPreference", DataModule.class, getClass().getClassLoader());
      houseNo = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.HouseNo()/co.solderel.android.foodout.data.prefs.StringPreference", DataModule.class, getClass().getClassLoader());
      apartmentNo = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.ApartmentNo()/co.solderel.android.foodout.data.prefs.StringPreference", DataModule.class, getClass().getClassLoader());
      city = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.City()/co.solderel.android.foodout.data.prefs.StringPreference", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Reports all four preference bindings. The graph then sees the chain from this binding to
     * each preference binding and on to SharedPreferences.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(streetName);
      getBindings.add(houseNo);
      getBindings.add(apartmentNo);
      getBindings.add(city);
    }

    /**
     * Argument order is street, house, apartment, city, matching provideSavedAddress's parameters.
     * Swapping two would still compile, since all four are StringPreference.
     */
    @Override public String get() {
      return module.provideSavedAddress(streetName.get(), houseNo.get(), apartmentNo.get(), city.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideIsAddressSet(co.solderel.android.foodout.data.prefs.StringPreference, co.solderel.android.foodout.data.prefs.StringPreference)}.
   */
  public static final class ProvideIsAddressSetProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final DataModule module;
    /**
     * Only street and city are needed: provideIsAddressSet checks just these two.
     */
    private Binding<StringPreference> streetName;
    private Binding<StringPreference> city;

    public ProvideIsAddressSetProvidesAdapter(DataModule module) {
      // Not singleton. Saving a street and city after startup changes the next value this binding
      // returns.
      super("@co.solderel.android.foodout.data.location.SavedAddress()/java.lang.Boolean", false, "co.solderel.android.foodout.data.DataModule", "provideIsAddressSet");
      this.module = module;
      setLibrary(true);
    }

    /**
     * These requests use the same keys as the formatted-address binding, so both read the same
     * stored values.
     */
    @Override public void attach(Linker linker) {
      streetName = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.StreetName()/co.solderel.android.foodout.data.prefs.StringPreference", DataModule.class, getClass().getClassLoader());
      city = (Binding<StringPreference>) linker.requestBinding("@co.solderel.android.foodout.data.location.City()/co.solderel.android.foodout.data.prefs.StringPreference", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(streetName);
      getBindings.add(city);
    }

    /**
     * The Boolean is recomputed per call. For example, with a saved street but an empty city,
     * provideIsAddressSet evaluates the city half of its "and" as false and returns false.
     */
    @Override public Boolean get() {
      return module.provideIsAddressSet(streetName.get(), city.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideJustOrdered(android.content.SharedPreferences)}.
   */
  public static final class ProvideJustOrderedProvidesAdapter extends ProvidesBinding<BooleanPreference> implements Provider<BooleanPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideJustOrderedProvidesAdapter(DataModule module) {
      // Not singleton; each get wraps the shared preferences for the "just_ordered" flag, which
      // defaults to false.
      super("@co.solderel.android.foodout.core.util.JustOrdered()/co.solderel.android.foodout.data.prefs.BooleanPreference", false, "co.solderel.android.foodout.data.DataModule", "provideJustOrdered");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    /**
     * All wrappers for this flag read and write one stored entry, so a value set through one is
     * seen by the others.
     */
    @Override public BooleanPreference get() {
      return module.provideJustOrdered(preferences.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideHasRated(android.content.SharedPreferences)}.
   */
  public static final class ProvideHasRatedProvidesAdapter extends ProvidesBinding<BooleanPreference> implements Provider<BooleanPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideHasRatedProvidesAdapter(DataModule module) {
      // Stored under "has_rated" with default false; not singleton.
      super("@co.solderel.android.foodout.core.util.HasRated()/co.solderel.android.foodout.data.prefs.BooleanPreference", false, "co.solderel.android.foodout.data.DataModule", "provideHasRated");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public BooleanPreference get() {
      return module.provideHasRated(preferences.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideTourSeen(android.content.SharedPreferences)}.
   */
  public static final class ProvideTourSeenProvidesAdapter extends ProvidesBinding<BooleanPreference> implements Provider<BooleanPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideTourSeenProvidesAdapter(DataModule module) {
      // Stored under "tour_seen" with default false; not singleton.
      super("@co.solderel.android.foodout.core.util.TourSeen()/co.solderel.android.foodout.data.prefs.BooleanPreference", false, "co.solderel.android.foodout.data.DataModule", "provideTourSeen");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public BooleanPreference get() {
      return module.provideTourSeen(preferences.get());
    }
  }

  /**
   * A {@code @dagger.Provides} method binding for
   * {@link DataModule#provideCheckVersion(android.app.Application)}.
   */
  public static final class ProvideCheckVersionProvidesAdapter extends ProvidesBinding<BooleanPreference> implements Provider<BooleanPreference> {
    private final DataModule module;
    /**
     * Depends on Application, not SharedPreferences. provideCheckVersion builds its own
     * SecurePreferences store instead of using the shared preferences binding.
     */
    private Binding<Application> app;

    public ProvideCheckVersionProvidesAdapter(DataModule module) {
      // Not singleton, so each get builds a new SecurePreferences-backed wrapper.
      super("@co.solderel.android.foodout.core.util.CheckVersion()/co.solderel.android.foodout.data.prefs.BooleanPreference", false, "co.solderel.android.foodout.data.DataModule", "provideCheckVersion");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Only Application is requested, so this flag has no link-time tie to the SharedPreferences
     * binding.
     */
    @Override public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * Each call passes the Application to provideCheckVersion, which opens the "foodout" secure
     * store and reads the flag under GoToMarketActivity.CHECK_VERSION, defaulting to false.
     */
    @Override public BooleanPreference get() {
      return module.provideCheckVersion(app.get());
    }
  }
}
