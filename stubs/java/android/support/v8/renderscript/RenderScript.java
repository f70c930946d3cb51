// Stand-in for the RenderScript support library: there is no RenderScript runtime here, so
// create throws, and no RenderScript context, allocation or script can be made.
package android.support.v8.renderscript;

import android.content.Context;

public final class RenderScript {

    static final String NO_RUNTIME = "no RenderScript runtime";

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        throw new UnsupportedOperationException(NO_RUNTIME);
    }

    public void destroy() {
    }
}
