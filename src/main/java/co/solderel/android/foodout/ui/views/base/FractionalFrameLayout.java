/*
 * A FrameLayout that can be positioned with X and Y fractions of its last reported size, and that
 * carries a full-size black overlay whose alpha dims its content. onSizeChanged stores the size,
 * setXFraction and setYFraction multiply by it, and setOverlayAlpha drives the overlay created in
 * onFinishInflate. onLayout and the overlay setter use the overlay, so they need onFinishInflate
 * to have run first.
 */
package co.solderel.android.foodout.ui.views.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.solderel.android.foodout.ui.util.PaddingHelper;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FractionalFrameLayout extends FrameLayout implements Fractional {

    protected ImageView overlay;

    private float overlayAlpha;

    private float yFraction;
    private int screenHeight;
    private float xFraction;
    private int screenWidth;

    public FractionalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        PaddingHelper.setPadding(this);
        // With clipping off, children can draw into the padding that PaddingHelper applies.
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        overlay = new ImageView(getContext());
        // -1 is MATCH_PARENT in both directions, so the overlay spans the whole layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        // Added last, so it draws above every child inflated before it.
        addView(overlay, params);
        overlay.setBackgroundColor(0xff000000);
        overlay.setAlpha(0f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // super.onLayout places the overlay inside the padding. Moving its left and top to 0
        // stretches it over the top and left padding as well.
        overlay.layout(0, 0, overlay.getRight(), overlay.getBottom());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        setScreenDimensions(w, h);
    }

    @Override
    public void setYFraction(float fraction) {
        yFraction = fraction;
        // The height is 0 until the first size change, so any fraction gives y 0. For example, a
        // height of 800 and a fraction of 0.5 give y 400. A later size change does not reapply a
        // stored fraction.
        setY((screenHeight > 0) ? (yFraction * screenHeight) : 0f);
    }

    @Override
    public float getYFraction() {
        return yFraction;
    }

    @Override
    public void setXFraction(float fraction) {
        xFraction = fraction;
        setX((screenWidth > 0) ? (xFraction * screenWidth) : 0f);
    }

    @Override
    public float getXFraction() {
        return xFraction;
    }

    @Override
    public void setScreenDimensions(int w, int h) {
        screenHeight = h;
        screenWidth = w;
    }

    public float getOverlayAlpha() {
        return overlayAlpha;
    }

    public void setOverlayAlpha(float alpha) {
        overlayAlpha = alpha;
        // The alpha is also kept in a field, so getOverlayAlpha returns the last value set.
        overlay.setAlpha(alpha);
    }
}
