/*
 * Pairs metadata, read from the "_meta" JSON key, with the list of menu items. SortedMenuItem lets
 * items and categories share one list, where they are told apart by isCategory.
 */
package co.solderel.android.foodout.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Menu{
    @SerializedName("_meta") public final Metadata meta;
    public final List<BaseMenuItem> menu;

    public Menu(Metadata meta, List<BaseMenuItem> menu) {
        this.meta = meta;
        this.menu = menu;
    }

    @Override
    public String toString() {
        return "Menu{" +
                "meta=" + meta +
                ", menu=" + menu +
                '}';
    }

    public interface SortedMenuItem{
        boolean isCategory();
    }

}
