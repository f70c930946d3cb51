package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.solderel.android.foodout.R;

/**
 * One row of an order: a label and its price.
 */
public class OrderItemView extends LinearLayout {

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTo(String label, String price) {
        ((TextView) findViewById(R.id.order_item_label)).setText(label);
        ((TextView) findViewById(R.id.order_item_price)).setText(price);
    }
}
