/*
 * Displays one tour page: a background image, an icon, a text, a row of position dots and a start
 * control that notifies a listener. ButterKnife fills the view fields in onFinishInflate, and
 * bindTo writes through those fields, so bindTo can only run after inflation. Each bindTo also
 * replaces the listener that onStartClick forwards to.
 */
package co.solderel.android.foodout.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.solderel.android.foodout.R;

public class TourItemView extends RelativeLayout {

    @InjectView(R.id.tour_item_background) ImageView background;
    @InjectView(R.id.tour_item_icon) ImageView icon;
    @InjectView(R.id.tour_item_text) TextView text;
    @InjectView(R.id.tour_circles) ViewGroup circles;

    private TourClickListener listener;

    public TourItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    /**
     * Rebuilds the dots on every call. It removes the old ones, adds count square views of
     * circle_size with that same size as the margin on each side, then paints the dot at position
     * white and the rest transparent. Example: count 4 with position 1 gives transparent, white,
     * transparent, transparent, and a position outside 0..count-1 leaves every dot transparent.
     */
    public void bindTo(int count, int position, int backgroundRes, int foregroundRes, int textRes, TourClickListener listener){
        this.listener = listener;
        background.setImageResource(backgroundRes);
        icon.setImageResource(foregroundRes);
        text.setText(textRes);

        circles.removeAllViews();
        for(int i = 0 ; i < count ; i++)
        {
            View v = new View(getContext());
            int size = (int)getContext().getResources().getDimension(R.dimen.circle_size);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size, size, size, size);
            v.setLayoutParams(lp);
            circles.addView(v);
        }
        for(int i = 0 ; i < circles.getChildCount() ; i++)
        {
            circles.getChildAt(i).setBackgroundResource(i == position ? R.drawable.circle_white: R.drawable.circle_transparent);
        }

    }

    /**
     * Forwards to the listener from the most recent bindTo call.
     */
    @OnClick(R.id.tour_start) public void onStartClick() {
        listener.onDoneClick();
    }

    public interface TourClickListener
    {
        public void onDoneClick();
    }
}
