package co.solderel.android.foodout.ui;

import android.app.Activity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import co.solderel.android.foodout.FoodOutApp;

public interface AppContainer {
    ViewGroup get(Activity activity, FoodOutApp app);

    /** A common implementation that just rips the view out of the normal content view. */
    AppContainer DEFAULT = new AppContainer() {
        @Override
        public ViewGroup get(Activity activity, FoodOutApp app) {
            // android.R.id.content is the framework's parent of the layout set with
            // setContentView.
            return ButterKnife.findById(activity, android.R.id.content);
        }
    };
}
