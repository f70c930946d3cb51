package co.solderel.android.foodout.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.models.Order;
import co.solderel.android.foodout.ui.views.MyOrdersItemView;

import java.util.List;

/**
 * The user's orders, numbered from 1. Rows are never reused, because MyOrdersItemView.bindTo adds
 * the item rows to what the view already holds.
 */
public class OrderAdapter extends BaseAdapter {

    private final List<Order> orders;
    private final Context context;
    private final CurrencyParser currencyParser;

    public OrderAdapter(List<Order> orders, Context context, CurrencyParser currencyParser) {
        this.orders = orders;
        this.context = context;
        this.currencyParser = currencyParser;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Order getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyOrdersItemView view = (MyOrdersItemView) LayoutInflater.from(context)
                .inflate(R.layout.my_orders_item, parent, false);
        view.bindTo(position + 1, getItem(position), currencyParser);
        return view;
    }
}
