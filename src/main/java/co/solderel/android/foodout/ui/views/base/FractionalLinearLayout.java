/*
 * A LinearLayout that can be positioned with X and Y fractions of its own size. onSizeChanged
 * records the width and height, and setXFraction and setYFraction multiply the given fraction by
 * them. It has no overlay.
 */
package co.solderel.android.foodout.ui.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import co.solderel.android.foodout.ui.util.PaddingHelper;

public class FractionalLinearLayout extends LinearLayout implements Fractional {

    private float yFraction;
    private int screenHeight;
    private float xFraction;
    private int screenWidth;

    public FractionalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        PaddingHelper.setPadding(this);
        // Children can draw into the padding set by PaddingHelper.
        setClipToPadding(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        setScreenDimensions(w, h);
    }

    @Override
    public void setYFraction(float fraction) {
        yFraction = fraction;
        // Gives 0 until a height is known. For example, height 600 and fraction -1 give y -600.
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
        // A size set here is overwritten by the next onSizeChanged.
        screenHeight = h;
        screenWidth = w;
    }
}
