/*
 * Shows discount rows in a list, each with an image fetched from the discount service at a size
 * based on the image view's height, plus its text and title. A tap sends the row position to the
 * presenter. The adapter is itself the touch listener of every row: it shifts the image and button
 * margins while a row is pressed, and on release it decides whether the gesture counts as a click.
 * Because every row shares this one listener, the press coordinates are a single pair of fields
 * that each new press overwrites.
 */
package co.solderel.android.foodout.ui.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.solderel.android.foodout.R;
import co.solderel.android.foodout.data.api.services.DiscountService;
import co.solderel.android.foodout.data.models.Discount;
import co.solderel.android.foodout.ui.SquareImageView;
import co.solderel.android.foodout.ui.screens.DiscountScreen;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscountAdapter extends BaseAdapter implements OnTouchListener {

    private Context context;
    /**
     * Held by reference. setDiscountList does not call notifyDataSetChanged, so the list view is
     * not refreshed by the setter alone.
     */
    private List<Discount> discountList;
    private ImageLoader imageLoader;
    /**
     * Pixel coordinates of the last ACTION_DOWN, compared with the release point in onTouch.
     */
    private float pressedX;
    private float pressedY;

    private final DiscountScreen.Presenter presenter;

    public List<Discount> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<Discount> discountList) {
        this.discountList = discountList;
    }

    public DiscountAdapter(DiscountScreen.Presenter presenter, Context ctx, List<Discount> discounts) {
        this.presenter = presenter;
        context = ctx;
        discountList = discounts;
        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public int getCount() {
        return discountList.size();
    }

    @Override
    public Object getItem(int position) {
        return discountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the discount's place value, not the position.
        return discountList.get(position).getPlace();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.discount_list_item, null);
        }
        SquareImageView ivDiscount = (SquareImageView) convertView.findViewById(R.id.ivDiscount);
        // The placeholder is set first so a recycled row never shows the previous discount's image
        // while the new one loads.
        ivDiscount.setImageDrawable(context.getResources().getDrawable(R.drawable.ui_food_restaurant_placeholder_picture));
        // Until the view has been laid out, its measured height is 0, so a freshly inflated row
        // requests size 500. An already measured height of 320 requests size 320.
        String url = DiscountService.getImageUrl()
                + "?imagename=/"
                + discountList.get(position).getImage()
                + "&size="
                + (ivDiscount.getMeasuredHeight() == 0 ? 500 : ivDiscount.getMeasuredHeight());
        imageLoader.displayImage(url, ivDiscount);
        TextView tvDiscountText = (TextView) convertView.findViewById(R.id.tvDiscountText);
        tvDiscountText.setText(discountList.get(position).getText());
        TextView tvDiscountTitle = (TextView) convertView.findViewById(R.id.tvDiscountTitle);
        tvDiscountTitle.setText(discountList.get(position).getTitle());
        convertView.setOnTouchListener(this);
        // The click listener reads the position from this tag, so the tag must be set on every
        // bind as rows are recycled.
        convertView.setTag(position);
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the list position, not getItemId's place value.
                presenter.goToRestaurant((Integer) v.getTag());
            }
        });

        return convertView;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 8dp converted to pixels; at a density of 2 this is 16 px.
        final int dp8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

        View image = v.findViewById(R.id.ivDiscount);
        View takeDiscount = v.findViewById(R.id.tvGetThisDiscount);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // On press the image's top margin drops to 0, and the button's margins become 0 at the
            // bottom and twice dp8 at the top.
            MarginLayoutParams imageParams = (MarginLayoutParams) image.getLayoutParams();
            imageParams.topMargin = 0;
            image.setLayoutParams(imageParams);
            MarginLayoutParams buttonParams = (MarginLayoutParams) takeDiscount.getLayoutParams();
            buttonParams.bottomMargin = 0;
            buttonParams.topMargin = dp8 * 2;
            takeDiscount.setLayoutParams(buttonParams);

            pressedX = event.getX();
            pressedY = event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            // Release or cancel puts the image's top margin back to dp8 and writes 8dp bottom and
            // 0 top into the button's margin params.
            MarginLayoutParams imageParams = (MarginLayoutParams) image.getLayoutParams();
            imageParams.bottomMargin = 0;
            imageParams.topMargin = dp8;
            image.setLayoutParams(imageParams);

            MarginLayoutParams buttonParams = (MarginLayoutParams) takeDiscount.getLayoutParams();
            buttonParams.bottomMargin = dp8;
            buttonParams.topMargin = 0;

            float endX = event.getX();
            float endY = event.getY();

            // distance returns dp, so at density 3 a 24 px move is 8dp and clicks, while a 30 px
            // move is 10dp and does not. A cancel never clicks.
            if (distance(pressedX, pressedY, endX, endY) < 10 && event.getAction() == MotionEvent.ACTION_UP) {
                v.performClick();
            }

        }
        // Returning true consumes every event, so the row's click listener runs only through the
        // performClick above.
        return true;
    }

    /**
     * Euclidean distance between the two points, converted from pixels to dp.
     */
    private float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        float distanceInPx = (float) Math.sqrt(x * x + y * y);
        return pxToDp(distanceInPx);
    }

    private float pxToDp(float px) {
        return px / (context.getResources().getDisplayMetrics().density);
    }
}
