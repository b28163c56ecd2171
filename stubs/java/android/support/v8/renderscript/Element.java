package android.support.v8.renderscript;

/**
 * Stand-in for RenderScript's element type (see RenderScript): carries nothing.
 */
public class Element {
}
