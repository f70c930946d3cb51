/*
 * A multiple-choice dialog of cuisines with an "All" row on top, used through Mortar's Popup so a
 * PopupPresenter can open it and receive the chosen cuisine ids. show copies the incoming
 * selection, builds the dialog and re-checks the earlier choice. Each item click rebuilds selected
 * from the list's checked rows. OK reports selected, with an empty list standing for "All", while
 * Cancel and back report the original list. A non-null dialog field marks the popup as showing,
 * and every close path clears it.
 */
package co.solderel.android.foodout.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.models.Filter;
import co.solderel.android.foodout.data.models.internal.FilterPopupData;
import co.solderel.android.foodout.ui.util.DialogFix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mortar.Popup;
import mortar.PopupPresenter;

public class FilterPopup implements Popup<FilterPopupData, List<Integer>> {

    /**
     * Stands for row 0 ("All") inside selected; OK turns a selection containing it into an empty
     * list.
     */
    private static final int ALL_CATEGORIES = -1;

    private final Context context;
    private AlertDialog dialog;
    private List<Integer> selected = new ArrayList<>();
    private List<Integer> previouslySelected = new ArrayList<>();

    public FilterPopup(Context context) {
        this.context = context;
    }

    /**
     * Calls made while a dialog is open are ignored. The given selection list is kept as the same
     * reference and reported back on cancel; OK without a click reports a copy of it.
     */
    @Override public void show(FilterPopupData info, boolean withFlourish, PopupPresenter<FilterPopupData, List<Integer>> presenter) {
        if (!isShowing()) {
            previouslySelected = info.selected;
            selected = new ArrayList<>(info.selected);
            createDialog(info, presenter);
        }
    }

    @Override public boolean isShowing() {
        // Tied to the dialog field, which each close path sets to null.
        return dialog != null;
    }

    @Override
    public void dismiss(boolean withFlourish) {
        // Requires a showing dialog, since dialog is dereferenced; clearing it lets show open a
        // new one.
        dialog.dismiss();
        dialog = null;
    }

    @Override public Context getContext() {
        return context;
    }

    private void createDialog(final FilterPopupData filterData, final PopupPresenter<FilterPopupData, List<Integer>> presenter) {
        // One slot more than there are cuisines: row 0 is "All" and cuisine i sits at row i + 1.
        // Cuisines with counts 2, 5 and 1 give "All" with 8 followed by "name (2)", "name (5)" and
        // "name (1)".
        CharSequence[] formattedItems = new CharSequence[filterData.cuisines.size() + 1];
        int totalCount = 0;
        int i;
        for (i = 0; i < filterData.cuisines.size(); i++) {
            Filter cuisine = filterData.cuisines.get(i);
            formattedItems[i + 1] = String.format("%s (%s)", cuisine.name, cuisine.count);
            totalCount += cuisine.count;
        }
        formattedItems[0] = context.getString(R.string.restaurant_cuisine_all, totalCount);

        View dialogTitle = LayoutInflater.from(context).inflate(R.layout.dialog_title, null);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, R.layout.dialog_multiple_choice_item, formattedItems);
        this.dialog = new AlertDialog.Builder(context)
                .setCustomTitle(dialogTitle)
                .setAdapter(adapter, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface d, int which) {
                        FilterPopup.this.dialog = null;
                        // With "All" chosen, OK reports an empty list, so [-1] becomes [].
                        if (selected.contains(ALL_CATEGORIES)) {
                            selected.clear();
                        }
                        presenter.onDismissed(selected);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface d, int which) {
                        FilterPopup.this.dialog = null;
                        presenter.onDismissed(previouslySelected);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface d) {
                        FilterPopup.this.dialog = null;
                        presenter.onDismissed(previouslySelected);
                    }
                })
                .create();

        // The list is configured after create but before show, so the settings hold on first
        // display.
        final ListView listView = dialog.getListView();
        listView.setSelector(R.drawable.default_selector);
        listView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.default_side_padding), 0, 0, 0);
        listView.setContentDescription("Filtrai");
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilt from scratch on each click from every checked row, so selected always
                // mirrors the visible checks.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                selected.clear();
                // Pressing on an item other than 'All' unchecks 'All'
                if (position != 0 && listView.isItemChecked(0)) {
                    listView.setItemChecked(0, false);
                }
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        int key = checked.keyAt(i);
                        // Checking "All" records the sentinel and unchecks every cuisine row.
                        // Clicking a cuisine while "All" is checked first unchecks row 0, so only
                        // cuisine ids remain.
                        if (key == 0) {
                            selected.add(ALL_CATEGORIES);
                            for (int j = 1; j < listView.getAdapter().getCount(); j++) {
                                listView.setItemChecked(j, false);
                            }
                        } else {
                            selected.removeAll(Arrays.asList(ALL_CATEGORIES));
                            // Row key - 1 maps back to the cuisine index; row 3 gives
                            // cuisines.get(2).id.
                            selected.add(filterData.cuisines.get(key - 1).id);
                        }
                    }
                }
            }
        });

        dialog.getWindow().setWindowAnimations(R.style.Theme_FoodOut_Dialog_WindowAnimations);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(params);

        // Shown before restoring checks, so the loop below works on the live dialog list.
        dialog.show();

        // Remove blue line from dialog
        DialogFix.removeBlueLine(dialog);

        // Reselect previously checked
        for (i = 0; i < filterData.cuisines.size(); i++) {
            // An empty earlier selection checks "All". With zero cuisines the loop never runs and
            // no row is checked.
            if (previouslySelected.size() == 0) {
                listView.setItemChecked(0, true);
            } else {
                Filter filter = filterData.cuisines.get(i);
                // Each cuisine row is checked only if its id was in the earlier selection.
                // setItemChecked fires no click, so selected keeps the copy from show until the
                // user taps.
                listView.setItemChecked(i + 1, previouslySelected.contains(filter.id));
            }
        }
    }
}
