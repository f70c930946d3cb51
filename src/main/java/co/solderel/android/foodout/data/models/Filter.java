package co.solderel.android.foodout.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cuisine to filter restaurants by, with the number of restaurants that offer it. Parcelable so
 * that the filter popup's data survives a saved state; equal when all three fields are.
 */
public class Filter implements Parcelable {
    public final int id;
    public final String name;
    public final int count;

    public Filter(int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Filter that = (Filter) o;
        return id == that.id && count == that.count
                && (name != null ? name.equals(that.name) : that.name == null);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + count;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(count);
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel source) {
            return new Filter(source.readInt(), source.readString(), source.readInt());
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
}
