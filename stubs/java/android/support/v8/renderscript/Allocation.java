package android.support.v8.renderscript;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Stand-in for RenderScript's allocation (see RenderScript): holds the bitmap it was made from
 * and copies it out.
 */
public class Allocation {

    final Bitmap bitmap;

    private Allocation(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(bitmap);
    }

    /**
     * An empty Element here; RenderScript returns the allocation's element type.
     */
    public Element getElement() {
        return new Element();
    }

    public void copyTo(Bitmap target) {
        if (target != bitmap) {
            new Canvas(target).drawBitmap(bitmap, 0, 0, null);
        }
    }
}
