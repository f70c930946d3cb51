package co.solderel.android.foodout.ui.util;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ButterKnife actions applied to lists of views.
 */
public final class Butter {

    public static final ButterKnife.Action<View> ENABLE = new ButterKnife.Action<View>() {
        @Override public void apply(View view, int index) {
            view.setEnabled(true);
        }
    };

    public static final ButterKnife.Action<View> DISABLE = new ButterKnife.Action<View>() {
        @Override public void apply(View view, int index) {
            view.setEnabled(false);
        }
    };

    private Butter() {
    }
}
