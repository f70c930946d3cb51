package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.ui.screens.DrawerScreen;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The navigation drawer's list. Row positions are the ones DrawerScreen.Presenter navigates by:
 * 0 header, 1 restaurants, 2 discounts, 3 profile or registration, 4 about, 5 log out or log in.
 */
public class DrawerView extends ListView implements AdapterView.OnItemClickListener {

    @Inject
    DrawerScreen.Presenter presenter;

    private final ArrayAdapter<String> adapter;

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(getContext(), this);

        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        setAdapterState(false);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void bindTo(boolean loggedIn) {
        setAdapterState(loggedIn);
    }

    /**
     * Shows the rows for a signed-in user, or registration and log in for everyone else.
     */
    public void setAdapterState(boolean loggedIn) {
        adapter.clear();
        adapter.add(getContext().getString(R.string.application_name));
        adapter.add(getContext().getString(R.string.restaurant_list));
        adapter.add(getContext().getString(R.string.discount));
        adapter.add(getContext().getString(loggedIn ? R.string.profile : R.string.registration));
        adapter.add(getContext().getString(R.string.about));
        adapter.add(getContext().getString(loggedIn ? R.string.logout : R.string.login));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.goToScreenAtPosition(position);
        ((DrawerLayout) getParent()).closeDrawers();
    }
}
