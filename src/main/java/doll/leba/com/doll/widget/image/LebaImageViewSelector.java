/*
 * An image view whose background is a state list built from up to three drawables. They come from
 * the image_normal, image_press and image_unable attributes, or from setDrawables. The constructor
 * fills the state sets and reuses an existing StateListDrawable background or creates a new one.
 * It then passes the attribute drawables to setDrawables, which adds the state entries and sets
 * the list as the background.
 */
package doll.leba.com.doll.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import doll.leba.com.doll.R;

public class LebaImageViewSelector extends AppCompatImageView {

    private Drawable normalDrawable;
    private Drawable pressDrawable;
    private Drawable unableDrawable;
    private StateListDrawable stateDrawable;

    /**
     * The sets are 0 pressed and enabled, 1 enabled and focused, 2 enabled, and 3 not enabled.
     */
    private int[][] stateSets = new int[4][];

    public LebaImageViewSelector(Context context) {
        this(context, null);
    }

    public LebaImageViewSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LebaImageViewSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateSets[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        stateSets[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        // A negative attribute means that state must be absent, so this set matches a disabled
        // view.
        stateSets[3] = new int[]{-android.R.attr.state_enabled};
        stateSets[2] = new int[]{android.R.attr.state_enabled};

        // Here getBackground returns whatever the superclass constructor set from the layout's
        // background attribute.
        Drawable oldBg = getBackground();
        if (oldBg != null && oldBg instanceof StateListDrawable) {
            stateDrawable = (StateListDrawable) oldBg;
        } else {
            stateDrawable = new StateListDrawable();
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LebaImageViewSelector);
        normalDrawable = typedArray.getDrawable(R.styleable.LebaImageViewSelector_image_normal);
        pressDrawable = typedArray.getDrawable(R.styleable.LebaImageViewSelector_image_press);
        unableDrawable = typedArray.getDrawable(R.styleable.LebaImageViewSelector_image_unable);
        setDrawables(normalDrawable, pressDrawable, unableDrawable);
        typedArray.recycle();
    }

    /**
     * Each call appends to the same state list, so entries from earlier calls stay ahead and keep
     * winning for the states they match.
     */
    public void setDrawables(Drawable normal, Drawable press, Drawable disable) {
        this.normalDrawable = normal;
        this.pressDrawable = press;
        this.unableDrawable = disable;

        // The pressed and focused entries go in before the plain enabled one, because the first
        // matching entry wins. A pressed, enabled view matches both stateSets[0] and stateSets[2],
        // yet it shows pressDrawable.
        if (this.pressDrawable != null) {
            stateDrawable.addState(stateSets[0], pressDrawable);
            stateDrawable.addState(stateSets[1], pressDrawable);
        }

        if (this.unableDrawable != null) {
            stateDrawable.addState(stateSets[3], unableDrawable);
        }

        if (this.normalDrawable != null) {
            stateDrawable.addState(stateSets[2], this.normalDrawable);
        }

        setBackgroundDrawable(stateDrawable);
    }
}
