/*
 * Mortar presenter whose attached view supplies both its scope and a FragmentManager, so holders
 * of the presenter can reach fragments without holding the view.
 */
package co.solderel.android.foodout.core.android;

import android.app.FragmentManager;

import mortar.MortarScope;
import mortar.Presenter;

public class FragmentPresenter extends Presenter<FragmentPresenter.View> {

    @Override protected MortarScope extractScope(View view) {
        return view.getMortarScope();
    }

    public FragmentManager getFragmentManager() {
        // Null while no view is attached.
        return getView() == null ? null : getView().getFragmentManager();
    }

    public interface View {

        MortarScope getMortarScope();

        FragmentManager getFragmentManager();
    }
}
