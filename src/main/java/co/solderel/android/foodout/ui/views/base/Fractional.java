/*
 * Places a view at x and y given as fractions of the width and height stored by
 * setScreenDimensions.
 */
package co.solderel.android.foodout.ui.views.base;

public interface Fractional {

    public abstract void setYFraction(float fraction);
    public abstract float getYFraction();

    public abstract void setXFraction(float fraction);
    public abstract float getXFraction();

    public abstract void setScreenDimensions(int width, int height);

}
