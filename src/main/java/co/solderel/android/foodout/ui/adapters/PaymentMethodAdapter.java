/*
 * Lists payment methods as radio rows with one checked position. A payment passed to the
 * constructor is matched by code when getView first renders it, and that row becomes the
 * selection. setSelectedIndex replaces it with an explicit choice and forgets the initial payment.
 */
package co.solderel.android.foodout.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.models.PaymentMethod;

import java.util.List;

public class PaymentMethodAdapter extends ArrayAdapter<PaymentMethod> {
    /**
     * -1 means no row is checked.
     */
    int selectedIndex = -1;
    PaymentMethod payment;

    public PaymentMethodAdapter(Context context, List<PaymentMethod> paymentMethods, PaymentMethod payment) {
        // Resource id 0 is never used, because getView inflates its own layout.
        super(context, 0, paymentMethods);
        setNotifyOnChange(true);

        this.payment = payment;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.payment = null;
        Log.e("selectedIndex", "" + selectedIndex);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentMethod item = getItem(position);

        // Matching stops once selectedIndex is set, so the first rendered row with that code wins.
        if (payment != null && selectedIndex == -1 && payment.code.equals(item.code)) {
            selectedIndex = position;
        }

        View v = LayoutInflater.from(getContext()).inflate(R.layout.basket_payment, parent, false);
        RadioButton basket_payment_radio = (RadioButton) v.findViewById(R.id.basket_payment_radio);
        TextView basket_payment_title = (TextView) v.findViewById(R.id.basket_payment_title);

        String name = item.name;
        // Name placeholders are replaced with localized labels.
        name = name.replace("[#credit.card#]", getContext().getString(R.string.basket_payment_credit_card));
        name = name.replace("[#cash#]", getContext().getString(R.string.basket_payment_cash));
        basket_payment_title.setText(name);

        basket_payment_radio.setChecked(selectedIndex == position ? true : false);
        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row stays clickable.
        return true;
    }
}
