/*
 * Describes a restaurant location with address, city, coordinates, phone number, work hours and
 * working and selected flags. Its natural order sorts by city. getIdComparator orders by
 * locationId instead and also lets a Location be compared directly with an Integer id.
 */
package co.solderel.android.foodout.data.models;

import java.util.Comparator;
import java.util.List;

public class Location implements Comparable<Location>{

    public final String address;
    public final Coords coords;
    public final boolean isWorking;
    public final boolean selected;
    public final int locationId;
    public final String city;
    public final String phone_number;
    /**
     * The constructor accepts a raw List, so the nested String element types are not checked when
     * an object is built.
     */
    public final List<List<String>> workHours;

    public Location(String address, String city, Coords coords, boolean isWorking, boolean selected, int locationId, String phone_number, List workHours) {
        this.address = address;
        this.city = city;
        this.coords = coords;
        this.isWorking = isWorking;
        this.selected = selected;
        this.locationId = locationId;
        this.phone_number = phone_number;
        this.workHours = workHours;
    }

    /**
     * Non-static inner class, so each Coords instance belongs to an enclosing Location and cannot
     * be created without one.
     */
    public class Coords {
        public final double longitude;
        public final double latitude;

        /**
         * Takes longitude first, then latitude, while toString prints latitude first.
         */
        public Coords(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        @Override
        public String toString() {
            return "Coords{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    @Override
    public int compareTo(Location location) {
        return city.compareTo(location.city);
        }

    @Override
    public String toString() {
        return "Location{" +
                "address='" + address + '\'' +
                ", coords=" + coords +
                ", isWorking=" + isWorking +
                ", selected=" + selected +
                ", locationId=" + locationId +
                ", phone_number='" + phone_number + '\'' +
                ", workHours=" + workHours +
                '}';
    }

    // Compares a Location either with another Location or with a raw location id.
    public static Comparator<Object> getIdComparator() {
        return new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                // lhs must be a Location, or the cast throws ClassCastException. With an lhs id of
                // 12 and an Integer rhs of 5, the result is 12 - 5 = 7, so lhs sorts after.
                if (rhs instanceof Location) {
                    return ((Location) lhs).locationId - ((Location) rhs).locationId;
                } else if (rhs instanceof Integer) {
                    return ((Location) lhs).locationId - (Integer) rhs;
                }
                // Any other rhs gives -1, including null, which fails every instanceof test.
                return -1;
            }
        };
    }
}
