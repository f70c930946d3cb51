// Stand-in for the RenderScript support library's Allocation: needs a RenderScript context, which
// can't be made here.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public final class Allocation {

    private Allocation() {
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        throw new UnsupportedOperationException(RenderScript.NO_RUNTIME);
    }

    public void copyTo(Bitmap bitmap) {
        throw new UnsupportedOperationException(RenderScript.NO_RUNTIME);
    }
}
