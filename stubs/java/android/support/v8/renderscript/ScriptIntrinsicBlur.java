// Stand-in for the RenderScript support library's ScriptIntrinsicBlur: needs a RenderScript
// context, which can't be made here.
package android.support.v8.renderscript;

public final class ScriptIntrinsicBlur {

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        throw new UnsupportedOperationException(RenderScript.NO_RUNTIME);
    }

    public void setRadius(float radius) {
        throw new UnsupportedOperationException(RenderScript.NO_RUNTIME);
    }

    public void setInput(Allocation input) {
        throw new UnsupportedOperationException(RenderScript.NO_RUNTIME);
    }

    public void forEach(Allocation output) {
        throw new UnsupportedOperationException(RenderScript.NO_RUNTIME);
    }
}
