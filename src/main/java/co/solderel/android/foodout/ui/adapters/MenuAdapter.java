/*
 * Feeds a pinned-section menu list with three row kinds: a loading row, category headers and menu
 * items. The list starts with a single null entry, so position 0 shows a loading row sized to fill
 * the screen below the header until setItems replaces the content. getItemViewType picks the kind
 * from each entry, and getView inflates or reuses the matching layout. Category headers are the
 * pinned type. Item rows cache their child views in a ContentViewHolder stored as the row's tag.
 */
package co.solderel.android.foodout.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.CurrencyParser;
import co.solderel.android.foodout.data.models.BaseMenuItem;
import co.solderel.android.foodout.data.models.Menu.SortedMenuItem;
import co.solderel.android.foodout.data.models.MenuCategory;
import co.solderel.android.foodout.ui.util.ScreenHelper;
import co.solderel.android.foodout.ui.views.base.PinnedSectionListView.PinnedSectionListAdapter;
import co.solderel.android.foodout.util.Strings;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter implements PinnedSectionListAdapter {

    /**
     * CATEGORY is -1, the same value as Adapter.IGNORE_ITEM_VIEW_TYPE, so the list never recycles
     * header rows and getView always inflates a new one.
     */
    private static final int LOADING = 0;
    private static final int CATEGORY = -1;
    private static final int CONTENT = 1;

    private final Context context;
    private final List<SortedMenuItem> items;
    private final LayoutInflater inflater;
    private final Picasso picasso;
    private final CurrencyParser currencyParser;
    /**
     * Screen height minus the parallax header height, so the loading row covers the visible area
     * below the header.
     */
    private final int emptyItemMinHeight;

    /**
     * Copies the given entries into the adapter's own list, dropping the initial null. An empty
     * list leaves zero rows and no loading row.
     */
    public void setItems(List<SortedMenuItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public MenuAdapter(Context context, Picasso picasso, CurrencyParser currencyParser) {
        this.context = context;
        this.picasso = picasso;
        this.currencyParser = currencyParser;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        // getItemViewType reports this null entry at position 0 as LOADING.
        this.items.add(null);
        this.emptyItemMinHeight = ScreenHelper.getScreenHeight(context) - context.getResources().getDimensionPixelSize(R.dimen.parallax_header_height);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public SortedMenuItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a tag set by the CONTENT branch is reused; other rows carry no tag.
        Object tag = convertView != null ? convertView.getTag() : null;

        switch (getItemViewType(position)) {
            case CATEGORY:
                convertView = this.inflater.inflate(R.layout.menu_category_view, parent, false);
                MenuCategory menuCategory = (MenuCategory) getItem(position);
                // Only the header at position 0 shows the picker. The others use INVISIBLE, so the
                // container still keeps its layout space.
                convertView.findViewById(R.id.menu_category_picker_container).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                ((TextView) convertView.findViewById(R.id.menu_category_title)).setText(menuCategory.name);
                break;
            case LOADING:
                convertView = this.inflater.inflate(R.layout.menu_pending_view, parent, false);
                convertView.setMinimumHeight(this.emptyItemMinHeight);
                break;
            case CONTENT:
                // A null tag means there was no convertView or it was not an item row, so a new
                // row and holder are created.
                if (tag == null) {
                    convertView = this.inflater.inflate(R.layout.menu_item_view, parent, false);
                    convertView.setTag(tag = new ContentViewHolder(convertView));
                }
                BaseMenuItem menuItem = (BaseMenuItem) getItem(position);
                ContentViewHolder contentHolder = (ContentViewHolder) tag;
                contentHolder.title.setText(menuItem.title);
                contentHolder.ingredients.setText(menuItem.ingredients);

                // Old and new prices appear only when both old bounds are non-zero. For example,
                // minimum_old 0 with maximum_old 12 gives the single price row.
                if (menuItem.priceRange.minimum_old != 0 && menuItem.priceRange.maximum_old != 0) {
                    contentHolder.priceOld.setText(currencyParser.getFormattedCurrency(menuItem.priceRange, true));
                    contentHolder.priceNew.setText(currencyParser.getFormattedCurrency(menuItem.priceRange, false));
                } else {
                    contentHolder.price.setText(currencyParser.getFormattedCurrency(menuItem.priceRange, false));
                }

                // Visibility is set on every bind because a recycled row may still carry the other
                // price mode's state.
                contentHolder.price.setVisibility((menuItem.priceRange.minimum_old != 0 && menuItem.priceRange.maximum_old != 0) ? View.GONE : View.VISIBLE);
                contentHolder.priceNew.setVisibility((menuItem.priceRange.minimum_old != 0 && menuItem.priceRange.maximum_old != 0) ? View.VISIBLE : View.GONE);
                contentHolder.priceOld.setVisibility((menuItem.priceRange.minimum_old != 0 && menuItem.priceRange.maximum_old != 0) ? View.VISIBLE : View.GONE);

                contentHolder.discount.setText(menuItem.priceRange.discount_text);
                // Blank discount text hides the label.
                contentHolder.discount.setVisibility(!Strings.isBlank(menuItem.priceRange.discount_text)
                        ? View.VISIBLE
                        : View.GONE);

                // The thumbnail URL is built for the menu_item_image pixel size. The image is then
                // resized to that square and fitted inside it, with the placeholder shown until it
                // arrives.
                this.picasso.load(menuItem.getThumbnailUrl(this.context.getResources().getDimensionPixelSize(R.dimen.menu_item_image)))
                        .centerInside().resizeDimen(R.dimen.menu_item_image, R.dimen.menu_item_image)
                        .placeholder(R.drawable.ui_food_restaurant_placeholder_picture)
                        .into(contentHolder.image);
                break;
        }
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == CATEGORY;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        SortedMenuItem item = getItem(position);
        // Only a null at position 0 is the loading row. Every other entry is a header or an item,
        // according to isCategory.
        return position == 0 && item == null
                ? LOADING
                : item.isCategory() ? CATEGORY : CONTENT;
    }

    /**
     * Holds an item row's views; ButterKnife fills the annotated fields from the row view.
     */
    public static class ContentViewHolder {

        @InjectView(R.id.menu_item_image) ImageView image;

        @InjectView(R.id.menu_item_price) TextView price;
        @InjectView(R.id.menu_item_price_new) TextView priceNew;
        @InjectView(R.id.menu_item_price_old) TextView priceOld;

        @InjectView(R.id.menu_item_title) TextView title;
        @InjectView(R.id.menu_item_ingredients) TextView ingredients;

        @InjectView(R.id.menu_item_discount) TextView discount;

        public ContentViewHolder(View view) {
            ButterKnife.inject(this, view);
            // The strike-through flag is added once here, so the old price stays struck out every
            // time the holder is reused.
            priceOld.setPaintFlags(priceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
