/*
 * Tests the label editor. Suggestions load into a common flow layout. Tapping one, or typing into
 * the field and pressing add, puts the label into the user's own flow layout, and the toolbar's
 * right button saves the comma-joined labels to the local user cache and to the server. The second
 * test starts the user with five labels and checks that neither a suggestion nor a typed label is
 * taken beyond that.
 */
package com.draladex.wasee.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class WSSetLabelsActyTest extends AppTestBase {

    /**
     * Joins the shown label texts with commas, the same form that getLabels and the server hold;
     * for example, children showing x and y give "x,y". A child that is itself a TextView is read
     * directly, otherwise its labels_tv child is read, so both flow layouts can be passed in.
     */
    private static String labelsShown(ViewGroup flow) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            TextView label = flow.getChildAt(i) instanceof TextView ? (TextView) flow.getChildAt(i)
                    : (TextView) flow.getChildAt(i).findViewById(R.id.labels_tv);
            text.append(i > 0 ? "," : "").append(label.getText());
        }
        return text.toString();
    }

    @Test
    public void savesPickedAndTypedLabels() throws Exception {
        login("labels");
        final WSSetLabelsActy activity = Robolectric.buildActivity(WSSetLabelsActy.class).setup().get();
        final ViewGroup common = (ViewGroup) activity.findViewById(R.id.label_uses_flowlayout);
        // Suggestions arrive asynchronously, so the first one is read only after it exists.
        waitFor(() -> common.getChildCount() > 0);
        String first = ((TextView) common.getChildAt(0)).getText().toString();
        common.getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.set_label_et)).setText("滑板");
        activity.findViewById(R.id.set_label_btn).performClick();
        // the field emptied, the add button adds nothing
        ((EditText) activity.findViewById(R.id.set_label_et)).setText("");
        activity.findViewById(R.id.set_label_btn).performClick();
        ViewGroup mine = (ViewGroup) activity.findViewById(R.id.my_labels_flowlayout);
        // The order must be the tapped suggestion first, then the typed label, with nothing from
        // the empty add.
        assertEquals(first + ",滑板", labelsShown(mine));
        // each label keeps the colour picked for it
        assertNotEquals(((GradientDrawable) mine.getChildAt(0).findViewById(R.id.labels_tv).getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) mine.getChildAt(1).findViewById(R.id.labels_tv).getBackground()).getColor().getDefaultColor());

        // The right toolbar button saves and finishes the screen; both stores are checked only
        // after it is finishing.
        activity.findViewById(R.id.toolbar_right_text_btn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(first + ",滑板", UserCache.getInstance().getUser().getLabels());
        assertEquals(first + ",滑板", server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token")).labels);
    }

    @Test
    public void aSixthLabelIsNotTaken() throws Exception {
        User user = login("five");
        // The five labels are set on the user that login returned, before the screen is built.
        user.setLabels("a,b,c,d,e");
        final WSSetLabelsActy activity = Robolectric.buildActivity(WSSetLabelsActy.class).setup().get();
        final ViewGroup common = (ViewGroup) activity.findViewById(R.id.label_uses_flowlayout);
        waitFor(() -> common.getChildCount() > 0);
        // The suggestion count is kept so the last assert can show the tapped suggestion stayed in
        // the common list.
        int suggestions = common.getChildCount();
        common.getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.set_label_et)).setText("f");
        activity.findViewById(R.id.set_label_btn).performClick();
        // Neither the tapped suggestion nor the typed f was added, so five labels remain.
        assertEquals("a,b,c,d,e", labelsShown((ViewGroup) activity.findViewById(R.id.my_labels_flowlayout)));
        assertEquals(suggestions, common.getChildCount());
    }
}
