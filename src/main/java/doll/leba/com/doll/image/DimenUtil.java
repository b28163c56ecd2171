/*
 * Pixel helpers for the doll screens: dp conversion passes straight to DisplayUtil, and the
 * display size is read from the activity's window manager.
 */
package doll.leba.com.doll.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.draladex.lib_uiframework.utils.DisplayUtil;

public class DimenUtil {

    public static int dpToPx(Context context, int dp) {
        return DisplayUtil.dpToPx(context, dp);
    }

    /**
     * The size of the activity's display in pixels.
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        // getSize fills the Point in place and may leave out space taken by system decorations
        // such as the navigation bar.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
