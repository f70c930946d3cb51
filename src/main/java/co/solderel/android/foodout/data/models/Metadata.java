package co.solderel.android.foodout.data.models;

/**
 * Paging of a list answer: the whole count, and the page's size and start.
 */
public class Metadata {
    public final int total;
    public final int limit;
    public final int offset;

    public Metadata(int total, int limit, int offset) {
        this.total = total;
        this.limit = limit;
        this.offset = offset;
    }
}
