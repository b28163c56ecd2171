/*
 * Builds a real Toolbar in a Robolectric activity and has ToolbarHelper add a title, a left image,
 * a right text and a right image. It then clicks each button and checks that one shared listener
 * sees the three buttons' own ids in click order, and that the texts come from the string
 * resources.
 */
package com.draladex.lib_uiframework.helper;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.draladex.lib_uiframework.R;
import com.draladex.wasee.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ToolbarHelperTest extends AppTestBase {

    @Test
    public void buttonsCallTheirListenersWithTheirIds() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Toolbar toolbar = new Toolbar(activity);
        activity.setContentView(toolbar);
        final List<Integer> clicked = new ArrayList<>();
        View.OnClickListener screen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getId());
            }
        };

        ToolbarHelper helper = new ToolbarHelper(toolbar);
        helper.setTitle(R.string.app_name);
        helper.setLeftImage(R.drawable.setting_item_arrow, screen);
        helper.setRightText(R.string.back, screen);
        helper.setRightImage(R.drawable.setting_item_arrow, screen);
        // The left button is found by id on the toolbar itself, so the helper must place its
        // buttons inside the toolbar's view tree.
        toolbar.findViewById(R.id.toolbar_left_image_btn).performClick();
        helper.getRightTextView().performClick();
        helper.getRightImageView().performClick();

        // The list is compared whole, so each click must be reported exactly once and in order.
        assertEquals(Arrays.asList(R.id.toolbar_left_image_btn, R.id.toolbar_right_text_btn, R.id.toolbar_right_image_btn), clicked);
        assertEquals(activity.getString(R.string.app_name), helper.getTitleView().getText().toString());
        assertEquals(activity.getString(R.string.back), helper.getRightTextView().getText().toString());
    }
}
