package co.solderel.android.foodout.util;

import java.util.ArrayList;
import java.util.Iterator;

public final class Lists {
    private Lists() {
    }

    /**
     * The iterator's elements, in its order.
     */
    public static <E> ArrayList<E> newArrayList(Iterator<? extends E> elements) {
        ArrayList<E> list = new ArrayList<>();
        while (elements.hasNext()) {
            list.add(elements.next());
        }
        return list;
    }
}
