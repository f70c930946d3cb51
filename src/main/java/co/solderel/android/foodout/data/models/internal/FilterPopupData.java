/*
 * Carries the cuisine filters and the selected values for a filter popup between Android
 * components through a Parcel. Both lists are copied on construction. writeToParcel and the Parcel
 * constructor must handle cuisines first and selected second. CREATOR lets the framework rebuild
 * instances, and equality compares the contents of both lists.
 */
package co.solderel.android.foodout.data.models.internal;

import android.os.Parcel;
import android.os.Parcelable;

import co.solderel.android.foodout.data.models.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupData implements Parcelable {
    public final List<Filter> cuisines;
    public final List<Integer> selected;

    public FilterPopupData(List<Filter> cuisines, List<Integer> selected) {
        // Copies both lists so that later changes to the caller's lists do not show here. A null
        // argument makes the ArrayList copy constructor throw NullPointerException.
        this.cuisines = new ArrayList<>(cuisines);
        this.selected = new ArrayList<>(selected);
    }

    public FilterPopupData(Parcel in) {
        cuisines = new ArrayList<>();
        selected = new ArrayList<>();
        // readList uses this loader to create the Filter elements it reads back.
        ClassLoader classLoader = FilterPopupData.class.getClassLoader();
        // Must match the order in writeToParcel: cuisines first, then selected.
        in.readList(cuisines, classLoader);
        in.readList(selected, classLoader);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterPopupData that = (FilterPopupData) o;

        if (!cuisines.equals(that.cuisines)) return false;
        if (!selected.equals(that.selected)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = cuisines.hashCode();
        result = 31 * result + selected.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(cuisines);
        dest.writeList(selected);
    }

    /**
     * Parcelable needs this static field to recreate instances from a Parcel or to allocate typed
     * arrays.
     */
    public static final Creator<FilterPopupData> CREATOR = new Creator<FilterPopupData>() {
        @Override
        public FilterPopupData createFromParcel(Parcel source) {
            return new FilterPopupData(source);
        }

        @Override
        public FilterPopupData[] newArray(int size) {
            return new FilterPopupData[size];
        }
    };
}
