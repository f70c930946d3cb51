/*
 * A RelativeLayout that can be positioned with X and Y fractions of its recorded size, plus a
 * plain black View overlay for dimming. onSizeChanged records the size that setXFraction and
 * setYFraction scale by. setOverlayAlpha changes how opaque the overlay added in onFinishInflate
 * is. Calling onLayout or setOverlayAlpha before onFinishInflate would find the overlay null.
 */
package co.solderel.android.foodout.ui.views.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.solderel.android.foodout.ui.util.PaddingHelper;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FractionalRelativeLayout extends RelativeLayout implements Fractional {

    private View overlay;

    private float overlayAlpha;

    private float yFraction;
    private int screenHeight;
    private float xFraction;
    private int screenWidth;

    public FractionalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        PaddingHelper.setPadding(this);
        // Clipping is turned off so children may extend into the padding from PaddingHelper.
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        overlay = new View(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        // Match-parent params, added after the inflated children, so the overlay covers them all.
        addView(overlay, params);
        overlay.setBackgroundColor(0xff000000);
        overlay.setAlpha(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Resets the overlay's left and top to 0 so it also covers the padding that super.onLayout
        // left around it.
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
        // With no recorded height the view goes to y 0. Otherwise y is the fraction times the
        // height, for example 0.25 of 1000 is 250.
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
        // The field mirrors the overlay's alpha, which getOverlayAlpha reports.
        overlay.setAlpha(alpha);
    }
}
