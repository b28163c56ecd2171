package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the RenderScript support library (a compute engine with native parts, not
 * served), as glide-transformations' BlurTransformation calls it: a plain stand-in through which
 * a bitmap passes unchanged.
 */
public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Empty here; RenderScript releases its context's resources.
     */
    public void destroy() {
    }
}
