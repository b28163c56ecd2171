/*
 * A CircleImageView subclass that adds no behaviour; its two constructors pass straight through,
 * so it can be built in code or inflated from XML with attributes.
 */
package doll.leba.com.doll.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.draladex.lib_uiframework.view.CircleImageView;

/**
 * The round avatar view of the doll screens.
 */
public class LebaCircleImageView extends CircleImageView {

    public LebaCircleImageView(Context context) {
        super(context);
    }

    public LebaCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
