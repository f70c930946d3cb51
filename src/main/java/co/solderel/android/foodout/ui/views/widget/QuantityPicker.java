/*
 * Horizontal row that shows a quantity with plus and minus buttons, inflating its own layout and
 * binding its views in the constructor. The quantity starts at 1, the minus button never takes it
 * below 1, and the plus button raises it only while it is under maxQuantity. Each change, whether
 * from a button or setQuantity, first refreshes the label and then tells the listener, if one is
 * set.
 */
package co.solderel.android.foodout.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.solderel.android.foodout.R;

public class QuantityPicker extends LinearLayout {

    public interface OnQuantityChangeListener {
        public void onQuantityChange(int newQuantity);
    }

    @InjectView(R.id.menu_item_quantity_picker_label)
    TextView label;
    private int quantity = 1;
    /**
     * Zero means no upper limit; for example, with a limit of 3 and a quantity of 3, the plus
     * button does nothing.
     */
    private int maxQuantity = 0;

    private OnQuantityChangeListener listener;

    public QuantityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this view, which inject then searches, so
        // inflate must run before inject.
        inflater.inflate(R.layout.menu_item_quantity_picker, this, true);
        ButterKnife.inject(this);
    }

    private void updateLabelValue() {
        // The quantity fills the placeholder of the menu_item_quantity format string.
        label.setText(String.format(getResources().getString(R.string.menu_item_quantity),
                quantity));
    }

    /**
     * The value is applied as given, without the lower bound or the limit that the buttons
     * respect.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        updateLabelValue();
        if (listener != null)
            listener.onQuantityChange(quantity);
    }

    @OnClick(R.id.menu_item_quantity_picker_plus)
    public void onIncrement() {
        if (maxQuantity == 0 || maxQuantity > quantity) {
            quantity++;
            updateLabelValue();
            if (listener != null)
                listener.onQuantityChange(quantity);
        }
    }

    @OnClick(R.id.menu_item_quantity_picker_minus)
    public void onDecrement() {
        if (quantity > 1) {
            quantity--;
            updateLabelValue();
            if (listener != null)
                listener.onQuantityChange(quantity);
        }
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Changing the limit does not lower a quantity that is already above it.
     */
    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }
}
