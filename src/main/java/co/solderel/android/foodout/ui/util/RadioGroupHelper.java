/*
 * Gives single-choice behaviour to radio buttons that sit inside their own container views, where
 * the RadioGroup cannot link them by itself. addRadioButton records buttons, init wires them, and
 * the shared click handler unchecks them all before it checks the clicked one and notifies the
 * listener.
 */
package co.solderel.android.foodout.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupHelper {

    private final List<RadioButton> radioButtons = new ArrayList<>();

    private final OnRadioSelectionChangeListener listener;

    private final RadioGroup radioGroup;

    private final boolean isSizes;


    public RadioGroupHelper(RadioGroup radioGroup,final OnRadioSelectionChangeListener listener, final boolean isSizes){
        this.radioGroup = radioGroup;
        this.listener = listener;
        this.isSizes = isSizes;
    }

    public  void addRadioButton( final ViewGroup parent, final RadioButton button){
        radioButtons.add(button);
        this.radioGroup.addView(parent);
    }

    public ViewGroup getGroup(){
        return this.radioGroup;
    }

    public void init(final ViewGroup intoGroup){
        for (RadioButton button : radioButtons) {
            button.setOnClickListener(onClick);
            // Called after setOnClickListener, which makes the view clickable, so the button ends
            // up not clickable.
            button.setClickable(false);
            if(isSizes) {
                button.setTag(new Object());
            }
        }
        intoGroup.addView(radioGroup);
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (RadioButton rb : radioButtons) {
                ViewParent viewParent = rb.getParent();
                // This is an exact class match, so a button inside a RadioGroup subclass or any
                // other container skips clearCheck.
                if(viewParent.getClass().equals(RadioGroup.class)){
                    RadioGroup rg = (RadioGroup) viewParent;
                    rg.clearCheck();
                }
                rb.setChecked(false);
            }
            // If the clicked view is not exactly a RadioButton, nothing is checked or reported and
            // every button stays unchecked.
            if(v.getClass().equals(RadioButton.class)) {
                ((RadioButton) v).setChecked(true);
                listener.onSelectionChanged();
            }
        }
    };

    public interface OnRadioSelectionChangeListener {
        void onSelectionChanged();
    }
}
