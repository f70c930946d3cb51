/*
 * Turns screens into Parcelables and back so Flow can save its backstack. wrap stores a Bundle
 * holding the screen's runtime class name and its JSON. unwrap loads that class by name and has
 * Gson rebuild an instance of it. The two nested adapters are there to be registered on a Gson.
 * They cover field types Gson cannot map directly: view-state SparseArrays, carried as Base64
 * Parcel bytes, and CharSequence text.
 */
package co.solderel.android.foodout.core.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.SparseArray;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import flow.Backstack;
import flow.Parcer;

import java.lang.reflect.Type;

/**
 * Saves Flow screens as JSON with the app's Gson. Each wrapped screen records its class, so a
 * backstack of many screen types comes back as the same types. A screen's own child backstack
 * (TransitionFlowScreen) is left out: FlowOwner saves and restores those itself.
 */
public class GsonParcer<T> implements Parcer<T> {
    private static final String CLASS_KEY = "class";
    private static final String JSON_KEY = "json";

    private final Gson gson;

    public GsonParcer(Gson gson) {
        // newBuilder keeps the passed Gson's settings, so adapters registered on it still apply
        // here, and the original instance gets no exclusion.
        this.gson = gson.newBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                // No field is skipped by name; filtering happens only by type, below.
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> type) {
                // Any field declared as Backstack is neither written nor read, so after unwrap it
                // holds only what the object's construction gave it.
                return type == Backstack.class;
            }
        }).create();
    }

    @Override
    public Parcelable wrap(T instance) {
        Bundle bundle = new Bundle();
        // The runtime class is stored instead of T because the JSON carries no type and T is
        // erased. For example, a RestaurantListScreen wrapped as a Blueprint comes back as a
        // RestaurantListScreen.
        bundle.putString(CLASS_KEY, instance.getClass().getName());
        bundle.putString(JSON_KEY, gson.toJson(instance));
        return bundle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T unwrap(Parcelable parcelable) {
        // Any Parcelable that wrap did not produce fails here with a ClassCastException.
        Bundle bundle = (Bundle) parcelable;
        try {
            // A class name that cannot be loaded is rethrown as an IllegalArgumentException that
            // keeps the cause.
            Class<?> type = Class.forName(bundle.getString(CLASS_KEY));
            return (T) gson.fromJson(bundle.getString(JSON_KEY), type);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A SparseArray (a view state: Parcelable values) as the Base64 of the Parcel it writes to.
     */
    public static class SparseArrayAdapter
            implements JsonSerializer<SparseArray<?>>, JsonDeserializer<SparseArray<?>> {
        @SuppressWarnings("unchecked")
        @Override
        public JsonElement serialize(SparseArray<?> src, Type typeOfSrc, JsonSerializationContext context) {
            // The Parcel comes from a pool, and finally recycles it even if writing throws.
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeSparseArray((SparseArray<Object>) src);
                // NO_WRAP keeps the Base64 on one line, and deserialize decodes with the same
                // flag.
                return new JsonPrimitive(Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
            } finally {
                parcel.recycle();
            }
        }

        @Override
        public SparseArray<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            byte[] bytes = Base64.decode(json.getAsString(), Base64.NO_WRAP);
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the position at the end of the data, so it is reset to 0
                // before reading.
                parcel.setDataPosition(0);
                // This class's loader is used to find the Parcelable classes of the saved view
                // states.
                return parcel.readSparseArray(GsonParcer.class.getClassLoader());
            } finally {
                parcel.recycle();
            }
        }
    }

    /**
     * Text as a plain JSON string; read back as a String.
     */
    public static class CharSequenceAdapter
            implements JsonSerializer<CharSequence>, JsonDeserializer<CharSequence> {
        @Override
        public JsonElement serialize(CharSequence src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public CharSequence deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Any spans in the original text are lost, because serialize wrote only toString.
            return json.getAsString();
        }
    }
}
