/*
 * A menu category with id, name and precedence. It marks itself as a category for mixed lists and
 * sorts by precedence.
 */
package co.solderel.android.foodout.data.models;

public class MenuCategory implements Menu.SortedMenuItem, Comparable<MenuCategory> {
    public final int id;
    public final String name;
    public final int precedence;

    public MenuCategory(int id, String name, int precedence) {
        this.id = id;
        this.name = name;
        this.precedence = precedence;
    }

    @Override
    public String toString() {
        return "MenuCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", precedence=" + precedence +
                '}';
    }

    @Override
    public boolean isCategory() {
        return true;
    }

    @Override
    public int compareTo(MenuCategory another) {
        return precedence - another.precedence;
    }
}
