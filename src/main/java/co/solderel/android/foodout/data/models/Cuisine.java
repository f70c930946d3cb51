package co.solderel.android.foodout.data.models;

/**
 * One of a restaurant's cuisines.
 */
public class Cuisine {
    public final String name;

    public Cuisine(String name) {
        this.name = name;
    }
}
