/*
 * A FractionalFrameLayout that, once layout has settled, keeps the header container and the
 * optional list background at their current tops across later layouts. Offsets applied to them
 * elsewhere are therefore not undone by a relayout.
 */
package co.solderel.android.foodout.ui.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;
import butterknife.Optional;

import co.solderel.android.foodout.R;

public class ParallaxFrameLayout extends FractionalFrameLayout {

    @InjectView(R.id.parallax_header_container)
    View headerContainer;

    @InjectView(R.id.parallax_list_background) @Optional
    View listBackground;

    private boolean isInitialized;

    public ParallaxFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // With no header there is nothing to hold in place.
        if(headerContainer == null) {
            super.onLayout(changed, left, top, right, bottom);
        } else if(!isInitialized) {
            super.onLayout(changed, left, top, right, bottom);

            // Normal layout continues until the background sits exactly at the header's height, or
            // ends at once when there is no background.
            if(listBackground == null || listBackground.getTop() == headerContainer.getHeight()) {
                isInitialized = true;
            }
        } else {
            // Tops are read before super.onLayout so any move it makes can be reversed.
            int headerTopPrevious = headerContainer.getTop();
            int listViewBackgroundTopPrevious = 0;
            if(listBackground != null) {
                listViewBackgroundTopPrevious = listBackground.getTop();
            }
            super.onLayout(changed, left, top, right, bottom);

            if(headerContainer != null) {
                int headerTopCurrent = headerContainer.getTop();
                if(headerTopCurrent != headerTopPrevious) {
                    // For example, a previous top of -120 reset to 0 is offset by -120, back to
                    // -120.
                    headerContainer.offsetTopAndBottom(headerTopPrevious - headerTopCurrent);
                }
            }

            if(listBackground != null) {
                int listViewBackgroundTopCurrent = 0;
                if(listBackground != null) {
                    listViewBackgroundTopCurrent = listBackground.getTop();
                }
                // The background gets the same restoration as the header.
                if(listViewBackgroundTopCurrent != listViewBackgroundTopPrevious) {
                    listBackground.offsetTopAndBottom(listViewBackgroundTopPrevious - listViewBackgroundTopCurrent);
                }
            }
        }
    }
}
