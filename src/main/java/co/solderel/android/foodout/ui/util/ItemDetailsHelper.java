/*
 * Builds a form of option controls for one menu item and reports the chosen size id and option ids
 * to a listener. createForm adds a title per non-empty option group, checkbox rows for checkbox
 * groups, radio rows through a RadioGroupHelper for every other group type, and an optional
 * comment field. It records each compound button's generated view id against its option id in
 * itemMappings. When a basket item is given, its stored size, options and comment preselect the
 * controls; otherwise the menu's defaults do. Checkbox changes call onSelectionChanged, and this
 * instance is also handed to each RadioGroupHelper as its selection listener; onSelectionChanged
 * rereads every generated row and reports again.
 */
package co.solderel.android.foodout.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.models.BasketItem;
import co.solderel.android.foodout.data.models.MenuItem;
import co.solderel.android.foodout.data.models.Option;
import co.solderel.android.foodout.data.models.PricedBasketItem;
import co.solderel.android.foodout.util.Strings;
import co.solderel.android.foodout.util.Views;

import java.util.ArrayList;
import java.util.List;

public final class ItemDetailsHelper implements RadioGroupHelper.OnRadioSelectionChangeListener {
  private final Context context;
  /**
   * Rows in creation order (checkbox rows, radio rows and the comment EditText); createForm
   * returns this list and onSelectionChanged scans it, so it only sees rows after createForm has
   * added them.
   */
  private final List<View> generatedViews;
  /**
   * Keyed by the generated view id of each compound button, valued by the option id that button
   * stands for; written as each row is built and read in onSelectionChanged.
   */
  private final SparseArray<Integer> itemMappings;
  private final MenuItem menuItem;
  private final LayoutInflater inflater;
  private final OnSelectionChangedListener listener;
  private final CurrencyParser parser;
  private final String currencyIsoCode;
  private final ArrayList<Integer> preselectedOptionIds;
  private final int preselectedSizeId;
  private final String predefinedComments;

  /**
   * True when an existing basket item is being edited; then its stored choices win over the menu
   * defaults in every control and in the first report.
   */
  private final boolean usePreselectedIds;

  public ItemDetailsHelper(final Context context, CurrencyParser parser, final MenuItem menuItem,
      PricedBasketItem basketItem, OnSelectionChangedListener listener) {
    this.context = context;
    this.parser = parser;
    this.menuItem = menuItem;
    // Stays null when the menu item or its price range is missing, and is passed on to the parser
    // as is.
    currencyIsoCode = menuItem == null || menuItem.priceRange == null ? null : menuItem.priceRange.currency;
    this.listener = listener;
    inflater = LayoutInflater.from(context);
    itemMappings = new SparseArray<>();
    generatedViews = new ArrayList<>();
    usePreselectedIds = basketItem != null;

    // Without a basket item these hold an empty list and size 0, and they are never consulted
    // because usePreselectedIds is false.
    preselectedOptionIds = usePreselectedIds ? BasketItem.BasketItemOption.toIntegerArray(basketItem.options) : new ArrayList<Integer>();
    preselectedSizeId = usePreselectedIds ? basketItem.sizeId : 0;

    predefinedComments = usePreselectedIds ? basketItem.additionalInfo : "";
  }

  /**
   * Rebuilds the selection from the controls' current state. sizeId starts at 1 and is replaced by
   * any checked button that carries a tag, which is treated as a size choice; if several tagged
   * buttons are checked, the last one scanned wins. Every other checked button adds its option id.
   * Rows that are not ViewGroups, such as the comment EditText, are skipped, so the comment text
   * is never part of this report.
   */
  @Override
  public void onSelectionChanged() {
    List<Integer> options = new ArrayList<>();
    int sizeId = 1;
    for (View view : generatedViews) {
      if (!(view instanceof ViewGroup)) {
        continue;
      }
      // If a row layout puts its button anywhere other than the third position, that row is
      // silently ignored here.
      View v = ((ViewGroup) view).getChildAt(2); // the compound button is the third child
      if (v != null && (v instanceof CompoundButton)) {
        if (((CompoundButton) v).isChecked()) {
          // Both row builders store the mapping before they first call setChecked, so a button
          // that fires this path already has an entry to unbox.
          int optionId = itemMappings.get(v.getId());
          if (v.getTag() != null) {
            sizeId = optionId;
          } else {
            options.add(optionId);
          }
        }
      }
    }
    listener.onSelectionChanged(sizeId, options);
  }

  /**
   * Adds all controls to the container and makes the first report. Without a basket item, sizeId
   * starts at 1 and ids collects the defaults in group order; for example, a checkbox group whose
   * option 3 is a default, then a sizes group defaulting to 12, then a radio group defaulting to
   * 7, yields size 12 and ids [3, 7]. With a basket item, the stored size and options are reported
   * instead.
   */
  public List<View> createForm(LinearLayout container) {
    List<Integer> ids = new ArrayList<>();
    int sizeId = 1;
    if (menuItem != null && menuItem.options != null) {
      for (Option optionList : menuItem.options) {
        // An empty group gets no title and no controls.
        if (optionList.items.size() > 0) {
          generateTitle(container, optionList.title);

          // The type is compared with the enum constant's name, so every type other than checkbox,
          // sizes included, is shown as a radio group.
          if (optionList.type.equals(Option.OptionType.checkbox.name())) {
            for (Option.OptionChoice option : optionList.items) {
              // Checkbox groups only render OptionSingle choices and radio groups only
              // OptionMultiple ones; any other choice is skipped without a row.
              if (option instanceof Option.OptionSingle) {
                Option.OptionSingle single = (Option.OptionSingle) option;
                final View view = generateCheckboxPreference(container, single);
                generatedViews.add(view);
                if (!usePreselectedIds && single._default) {
                  ids.add(option.optionId);
                }
              }
            }
          } else {
            boolean sizes = optionList.type.equals(Option.OptionType.sizes.name());
            RadioGroup group = new RadioGroup(context);
            RadioGroupHelper helper = new RadioGroupHelper(group, this, sizes);
            for (Option.OptionChoice option : optionList.items) {
              if (option instanceof Option.OptionMultiple) {
                // A preselected sizes group matches the basket's size id, any other preselected
                // radio group looks in the stored option list, and with no basket item the group's
                // default id is checked.
                boolean checked = usePreselectedIds
                                  ? sizes ? preselectedSizeId == option.optionId
                                          : preselectedOptionIds.contains(option.optionId)
                                  : option.optionId == optionList._default;
                final View view = generateRadioPreference(helper, checked, option);
                generatedViews.add(view);
              }
            }
            // The group default counts as selected even before any button is touched; with several
            // sizes groups, the last group's default becomes sizeId.
            if (!usePreselectedIds) {
              if (sizes) {
                sizeId = optionList._default;
              } else {
                ids.add(optionList._default);
              }
            }
            // The helper receives the container only after all of the group's rows have been added
            // to it.
            helper.init(container);
          }
        }
      }
    }

    if (menuItem != null && menuItem.extraTextField) {
      generateTitle(container, context.getString(R.string.menu_item_extra_field_title));
      final View generatedExtraField =
          generateEditTextPreference(container, context.getString(R.string.menu_item_extra_text_field_hint), predefinedComments);
      generatedViews.add(generatedExtraField);
    }

    // With preselection, the report uses the stored basket values rather than reading back the
    // controls.
    if (usePreselectedIds) {
      sizeId = preselectedSizeId;
      ids.addAll(preselectedOptionIds);
    }
    // The first report; later ones come from onSelectionChanged.
    listener.onSelectionChanged(sizeId, ids);
    return generatedViews;
  }

  /**
   * A blank title still produces a title row, only with a transparent background.
   */
  private View generateTitle(ViewGroup parent, String title) {
    final TextView titleView = (TextView) inflater.inflate(R.layout.form_title, parent, false);
    if (Strings.isBlank(title)) {
      titleView.setBackgroundColor(Color.TRANSPARENT);
    }
    titleView.setText(title.toUpperCase());
    parent.addView(titleView);
    return titleView;
  }

  /**
   * Builds one checkbox row. The layout's fixed button id is replaced by a fresh generated id so
   * every button has its own itemMappings key. Tapping anywhere on the row clicks the button.
   * Checking happens last, after the mapping exists; because a change of state fires the listener,
   * the outer listener can already be called while the form is still being built.
   */
  private View generateCheckboxPreference(ViewGroup parent, final Option.OptionSingle option) {
    final View view = inflater.inflate(R.layout.form_checkbox, parent, false);
    final TextView titleView = (TextView) ButterKnife.findById(view, R.id.form_checkbox_title);
    final TextView priceOldPriceView = (TextView) ButterKnife.findById(view, R.id.form_checkbox_price);
    final TextView priceView = (TextView) ButterKnife.findById(view, R.id.form_checkbox_price_new);
    final CheckBox button = (CheckBox) ButterKnife.findById(view, R.id.form_compound_button);
    button.setId(Views.generateViewId());
    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The price of a checked option is shown in bold.
        priceOldPriceView.setTypeface(null, isChecked ? Typeface.BOLD : Typeface.NORMAL);
        // The second price view is only visible for discounted options, so it is only restyled
        // then.
        if (option.price_modifier_old != 0) {
          priceView.setTypeface(null, isChecked ? Typeface.BOLD : Typeface.NORMAL);
        }
        ItemDetailsHelper.this.onSelectionChanged();
      }
    });
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        button.performClick();
      }
    });
    String price = parser.getFormattedCurrency(currencyIsoCode, option.priceModifier, false);

    // Without an old price, the first view shows the single price and its strike-through flag is
    // cleared; with one, the first view shows the old price struck through and the second view
    // shows the current price.
    if (option.price_modifier_old == 0) {
      priceView.setVisibility(View.GONE);
      priceOldPriceView.setPaintFlags(priceOldPriceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
      priceOldPriceView.setText(price);
    } else {
      priceView.setVisibility(View.VISIBLE);
      String priceOld = parser.getFormattedCurrency(currencyIsoCode, option.price_modifier_old, false);
      priceOldPriceView.setPaintFlags(priceOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      priceOldPriceView.setText(priceOld);
      priceView.setText(price);
    }

    titleView.setText(option.title);
    parent.addView(view);
    itemMappings.put(button.getId(), option.optionId);
    if (usePreselectedIds) {
      button.setChecked(preselectedOptionIds.contains(option.optionId));
    } else {
      button.setChecked(option._default);
    }
    return view;
  }

  /**
   * Builds one radio row, with the same id, click and price handling as the checkbox row. Its
   * checked listener only restyles the prices and does not call onSelectionChanged; radio changes
   * reach it through the helper's listener instead.
   */
  private View generateRadioPreference(RadioGroupHelper helper, boolean checked,
      final Option.OptionChoice option) {
    final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.form_radio, helper.getGroup(),
        false);
    final TextView title = (TextView) ButterKnife.findById(view, R.id.form_radio_title);
    final TextView priceView = (TextView) ButterKnife.findById(view, R.id.form_radio_price);
    final TextView priceViewNew = (TextView) ButterKnife.findById(view, R.id.form_radio_price_new);
    final RadioButton button = (RadioButton) ButterKnife.findById(view, R.id.form_compound_button);
    button.setId(Views.generateViewId());
    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        priceView.setTypeface(null, isChecked ? Typeface.BOLD : Typeface.NORMAL);
        if (option.price_modifier_old != 0) {
          priceViewNew.setTypeface(null, isChecked ? Typeface.BOLD : Typeface.NORMAL);
        }
      }
    });
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        button.performClick();
      }
    });
    String price = parser.getFormattedCurrency(currencyIsoCode, option.priceModifier, false);

    if (option.price_modifier_old == 0) {
      priceViewNew.setVisibility(View.GONE);
      priceView.setPaintFlags(priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
      priceView.setText(price);
    } else {
      priceViewNew.setVisibility(View.VISIBLE);
      String priceOld = parser.getFormattedCurrency(currencyIsoCode, option.price_modifier_old, false);
      priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      priceView.setText(priceOld);
      priceViewNew.setText(price);
    }

    title.setText(option.title);
    // The row goes to the helper rather than straight into a parent view.
    helper.addRadioButton(view, button);
    itemMappings.put(button.getId(), option.optionId);
    button.setChecked(checked);
    return view;
  }

  /**
   * The field starts with the basket item's comment, or with the constructor's default when there
   * is no basket item.
   */
  private View generateEditTextPreference(ViewGroup parent, String hint, String defaultValue) {
    final EditText editText = (EditText) inflater.inflate(R.layout.form_edit_text, parent, false);
    editText.setHint(hint);
    editText.setText(defaultValue);
    parent.addView(editText);
    return editText;
  }

  /**
   * Receives size id 1 when no size choice is selected, together with the checked option ids.
   */
  public interface OnSelectionChangedListener {
    void onSelectionChanged(int sizeId, List<Integer> optionIds);
  }

}
