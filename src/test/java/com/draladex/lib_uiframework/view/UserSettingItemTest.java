/*
 * Builds UserSettingItem from attribute sets, as inflating a layout would. Then checks which child
 * views show which texts, which are visible, invisible or gone, which drawable the right text uses
 * as its background, and that a click on the ripple container reaches the item listener with the
 * item's own id only after the ripple ends.
 */
package com.draladex.lib_uiframework.view;

import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.draladex.lib_uiframework.R;
import com.draladex.wasee.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingItemTest extends AppTestBase {

    private UserSettingItem item() {
        // Sets texts and the show flags for the third text, the right text, the arrow and the
        // lower divider; every other attribute keeps its default.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.secondText, "昵称")
                .addAttribute(R.attr.thirdTvShow, "true")
                .addAttribute(R.attr.thirdText, "2-12")
                .addAttribute(R.attr.tvRightShow, "true")
                .addAttribute(R.attr.rightEndText, "Ann")
                .addAttribute(R.attr.ivRightArrowShow, "false")
                .addAttribute(R.attr.divisionEndShow, "true")
                .build();
        return new UserSettingItem(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void showsTheAttributesOfItsLayout() {
        UserSettingItem item = item();

        assertEquals("昵称", item.getTvSecond().getText().toString());
        assertEquals("2-12", item.getTvThird().getText().toString());
        assertEquals(View.VISIBLE, item.getTvThird().getVisibility());
        assertEquals("Ann", item.getTvRight().getText().toString());
        assertEquals(View.VISIBLE, item.getTvRight().getVisibility());
        // ivRightArrowShow set to false makes the arrow INVISIBLE, so it still takes up its space.
        assertEquals(View.INVISIBLE, item.getIvRightArrow().getVisibility());
        // Parts with no show attribute default to GONE.
        assertEquals(View.GONE, item.getIvFirst().getVisibility());
        assertEquals(View.GONE, item.getRightIv().getVisibility());
        assertEquals(View.GONE, item.getDivisionViewTop().getVisibility());
        assertEquals(View.VISIBLE, item.getDivisionViewEnd().getVisibility());
    }

    @Test
    public void theRightTextTakesTheBackgroundOfItsLayout() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tvRightShow, "true")
                .addAttribute(R.attr.tvRightBackground, "@drawable/bg_round_all_orange")
                .build();
        UserSettingItem item = new UserSettingItem(RuntimeEnvironment.getApplication(), attrs);

        // getCreatedFromResId gives the resource the drawable was loaded from, so the check is on
        // the exact drawable.
        assertEquals(R.drawable.bg_round_all_orange, shadowOf(item.getTvRight().getBackground()).getCreatedFromResId());
    }

    @Test
    public void clickReachesTheListenerWithTheItemsIdOnceTheRippleEnds() {
        UserSettingItem item = item();
        // A generated id matches no id in the layout, so the listener must report the item's own
        // id and not that of the view clicked inside it.
        int id = View.generateViewId();
        item.setId(id);
        final List<Integer> clicked = new ArrayList<>();
        item.setUserSettingItemClickListener(new UserSettingItem.UserSettingItemClickListener() {
            @Override
            public void itemClick(int viewId) {
                clicked.add(viewId);
            }
        });

        // The click lands on the ripple container inside the item, where a touch would land.
        item.findViewById(R.id.ripple_container).performClick();
        // Nothing is reported at once: the item waits for its ripple.
        assertEquals(0, clicked.size());
        // Moving the paused main looper on by 500 ms lets the delayed report run, so the ripple
        // has to end within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicked.size());
        assertEquals(id, (int) clicked.get(0));
    }
}
