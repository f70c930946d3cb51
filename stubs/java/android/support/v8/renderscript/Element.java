// Stand-in for the RenderScript support library's Element: needs a RenderScript context, which
// can't be made here.
package android.support.v8.renderscript;

public final class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        throw new UnsupportedOperationException(RenderScript.NO_RUNTIME);
    }
}
