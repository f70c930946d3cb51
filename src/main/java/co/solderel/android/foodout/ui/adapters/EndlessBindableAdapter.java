package co.solderel.android.foodout.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

/**
 * Adapter that adds a pending row after the last item while shouldLoadMore() is true. Showing that
 * row starts a subscription to load more.
 */
public abstract class EndlessBindableAdapter<S, V> extends BaseAdapter implements Observer<V> {

    private final Context context;
    private final LayoutInflater inflater;
    private boolean replace;
    /**
     * Holds the tail position that already has a load started. -1 means no load is under way.
     */
    private final AtomicInteger loadingPosition = new AtomicInteger(-1);
    private Subscription subscription;
    private View pendingView;

    public EndlessBindableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onNext(V t) {
        // In replace mode the new batch replaces the contents. Otherwise it is appended.
        if (replace) replace(extractCollection(t)); else appendItems(extractCollection(t));
        Timber.v("onnext");
    }

    public abstract Collection<S> extractCollection(V t);

    @Override
    public void onCompleted() {
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        // Clearing the pending view makes the next tail row inflate a fresh one.
        pendingView = null;
        notifyDataSetChanged();
        Timber.v("unsubscribe");
    }

    @Override
    public void onError(Throwable throwable) {
        Timber.e(throwable, "Error");
        pendingView = null;
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // The pending row sits at index getCollectionSize(). It only exists when getCount() adds
        // the extra slot.
        if (position == getCollectionSize() && shouldLoadMore()) {
            if (pendingView == null) {
                pendingView = newPendingView(inflater, viewGroup);
            }
            Timber.v("trying to register: " + loadingPosition.get() + " " + position);
            // getView can run many times for the same tail. A subscription starts only the first
            // time a given tail position is reached.
            if (loadingPosition.getAndSet(position) != position) {
                subscription = registerNewSubscriber();
            }
            return pendingView;
        }
        else {
            if (view == null) {
                view = newView(inflater, position, viewGroup);
                if (view == null) {
                    throw new IllegalStateException("newView result must not be null.");
                }
            }
            final S item = getItem(position);
            bindView(item, position, view);
            return view;
        }
    }

    /**
     * Called when the pending view at the tail of this adapter is shown for a new position.
     *
     * @return the subscription that loads more items
     */
    public abstract Subscription registerNewSubscriber();

    /**
     * This method is only called if {@link #shouldLoadMore()} returns
     * {@code true}.
     *
     * @param li a layout inflater to inflate views
     * @param parent the parent view group
     * @return a newly constructed pending view
     */
    public abstract View newPendingView(LayoutInflater li, ViewGroup parent);

    /**
     * This method is called only if the view is not used for the pending view.
     *
     * @param li       a layout inflater to inflate views
     * @param position the position in the adapter to create a view for
     * @param parent   the parent view group
     * @return a newly constructed view that does not represent the pending view
     */
    public abstract View newView(LayoutInflater li, int position, ViewGroup parent);

    /**
     * This method is called for every position that is not the pending view.
     *
     * @param item the item at the given position
     * @param position the position in the adapter for which to bind the view to
     * @param view the view to bind the item data to
     */
    public abstract void bindView(final S item, final int position, final View view);

    /**
     * If you return true a pendingView is shown after the last item.
     *
     * @return true to show the pendingView
     */
    public abstract boolean shouldLoadMore();

    /**
     * @return the content collection
     */
    public abstract Collection<S> getCollection();

    // Android.widget.Adapter overwritten methods

    @Override
    public final int getCount() {
        // One extra slot for the pending row.
        return shouldLoadMore() ? getCollectionSize() + 1 : getCollectionSize();
    }

    protected int getCollectionSize() {
        return getCollection().size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The pending row is kept out of recycling, so it is never passed back as convertView for
        // an item row.
        if (position == getCollectionSize())
            return IGNORE_ITEM_VIEW_TYPE;
        else
            return super.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        // One more type for the pending row.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public abstract S getItem(int position);

    @Override
    public boolean isEnabled(int position) {
        // The pending row cannot be clicked.
        return position < getCollectionSize() && super.isEnabled(position);
    }

    protected void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public Subscription getSubscription() {
        return this.subscription;
    }

    /**
     * Passing true makes onNext replace the contents instead of appending to them.
     */
    protected void setReplaceMode(boolean replace) {
        this.replace = replace;
    }

    public void replace(Collection<S> items) {
        // Resets the loading marker so the tail after a replace starts a new load, even when the
        // size is the same as before.
        loadingPosition.set(-1);
        getCollection().clear();
        getCollection().addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(Collection<S> items) {
        getCollection().addAll(items);
        notifyDataSetChanged();
    }
}
