package android.support.v8.renderscript;

/**
 * Stand-in for RenderScript's blur script (see RenderScript): the output keeps the input's
 * pixels.
 */
public class ScriptIntrinsicBlur {

    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * The radius is ignored and nothing is blurred; RenderScript rejects radii outside (0, 25].
     */
    public void setRadius(float radius) {
    }

    public void forEach(Allocation output) {
        input.copyTo(output.bitmap);
    }
}
