// Stand-in for the class the RenderScript compiler makes from the app's dim script: there is no
// RenderScript runtime here to run it.
package co.solderel.foodout.android;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

public class ScriptC_dim {

    public ScriptC_dim(RenderScript rs) {
        throw new UnsupportedOperationException("no RenderScript runtime");
    }

    public void set_dimmingValue(float value) {
        throw new UnsupportedOperationException("no RenderScript runtime");
    }

    public void forEach_dim(Allocation in, Allocation out) {
        throw new UnsupportedOperationException("no RenderScript runtime");
    }
}
