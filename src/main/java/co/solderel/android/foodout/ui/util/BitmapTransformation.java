/*
 * Fluent holder for one working Bitmap. A chain starts with setBitmap or drawViewToBitmap, then
 * applies resize, blur and dim in any order, and ends with get. blur and dim recycle the previous
 * bitmap after copying it, so a bitmap passed to setBitmap becomes unusable once either runs.
 */
package co.solderel.android.foodout.ui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import co.solderel.foodout.android.ScriptC_dim;

public class BitmapTransformation {

  private Bitmap source;

  public BitmapTransformation setBitmap(final Bitmap source) {
    this.source = source;
    return this;
  }

  public BitmapTransformation drawViewToBitmap(final View view, final float downscale,
                                               final boolean clipStatusBar) {

    // Example: downscale 4 gives resampling 0.25. A 1080×1920 view with a 75 px status bar clipped
    // yields a 270×461 bitmap.
    final float resampling = 1.0f / downscale;
    final int statusBarHeight =
        clipStatusBar ? ScreenHelper.getStatusBarHeightResources(view.getContext()) : 0;

    source = Bitmap.createBitmap((int) (view.getWidth() * resampling),
        (int) ((view.getHeight() - statusBarHeight) * resampling),
        Bitmap.Config.ARGB_8888);

    final Canvas c = new Canvas(source);

    // Scaling applies only for values above 1. With downscale below 1 the bitmap is larger, but
    // the drawing is not enlarged to fill it.
    if (downscale > 1.0f) {
      c.scale(resampling, resampling);
    }

    // The translate comes after the scale, so it is scaled too. In the example, −75 becomes −18.75
    // px, which matches the shorter bitmap.
    c.translate(0, -statusBarHeight);
    view.draw(c);

    return this;
  }

  public BitmapTransformation resize(final float fold) {
    if (source == null) {
      throw new IllegalArgumentException("Must set bitmap before transforming");
    }

    // Division by fold truncates: fold 2 turns 270×461 into 135×230. Filtering is off, so pixels
    // are sampled without smoothing. The previous bitmap is not recycled here.
    source = Bitmap.createScaledBitmap(source, (int) (source.getWidth() / fold),
        (int) (source.getHeight() / fold), false);

    return this;
  }

  public BitmapTransformation blur(final RenderScript rs, final float radius) {
    if (source == null) {
      throw new IllegalArgumentException("Must set bitmap before transforming");
    }

    // A mutable copy with the same config serves as the output target for the script.
    final Bitmap outBitmap = source.copy(source.getConfig(), true);

    // U8_4 is four unsigned bytes per pixel, which matches ARGB_8888 bitmaps like the one
    // drawViewToBitmap creates.
    final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    final Allocation tmpIn = Allocation.createFromBitmap(rs, source);
    final Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
    // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25.
    theIntrinsic.setRadius(radius);
    theIntrinsic.setInput(tmpIn);
    theIntrinsic.forEach(tmpOut);
    tmpOut.copyTo(outBitmap);
    // The input is recycled only after the output has been copied back.
    source.recycle();
    source = outBitmap;

    return this;
  }

  public BitmapTransformation dim(final RenderScript rs, final float dim) {
    if (source == null) {
      throw new IllegalArgumentException("Must set bitmap before transforming");
    }

    final Bitmap outBitmap = source.copy(source.getConfig(), true);

    final ScriptC_dim script = new ScriptC_dim(rs);

    // The dimming value is set before forEach_dim so the kernel uses it for every pixel.
    script.set_dimmingValue(dim);
    final Allocation allocIn = Allocation.createFromBitmap(rs, source);
    final Allocation allocOut = Allocation.createFromBitmap(rs, outBitmap);
    script.forEach_dim(allocIn, allocOut);
    allocOut.copyTo(outBitmap);
    source.recycle();
    source = outBitmap;

    return this;
  }

  public Bitmap get() {
    // Returns null if no bitmap was ever set or drawn.
    return source;
  }
}
