/*
 * Tests the submit button of WSFeedBackActy. Non-empty text must reach the server's record of the
 * user's feedback and close the screen with the success toast. An empty box must only show the
 * failure toast.
 */
package com.draladex.wasee.ui.activity;

import android.widget.EditText;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WSFeedBackActyTest extends AppTestBase {

    private WaseeService.User serverUser() {
        // The user is found through the token login stored, so it is the one this test logged in.
        return server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
    }

    @Test
    public void sendsTheFeedbackAndCloses() throws Exception {
        login("feedback");
        final WSFeedBackActy activity = Robolectric.buildActivity(WSFeedBackActy.class).setup().get();
        ((EditText) activity.findViewById(R.id.feed_back_et)).setText("视频有点卡");
        activity.findViewById(R.id.toolbar_right_text_btn).performClick();
        // Polled for up to 10 s, because the request is answered on another thread.
        waitFor(activity::isFinishing);
        // The server keeps feedback as a list; toString shows the one entry between brackets.
        assertEquals("[视频有点卡]", serverUser().feedback.toString());
        assertEquals(activity.getString(R.string.feed_back_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefusedAndTheScreenStays() throws Exception {
        login("silent");
        final WSFeedBackActy activity = Robolectric.buildActivity(WSFeedBackActy.class).setup().get();
        activity.findViewById(R.id.toolbar_right_text_btn).performClick();
        // The toast is polled too, so the test passes whether it shows at once or after a reply.
        waitFor(() -> activity.getString(R.string.feed_back_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Nothing reached the server.
        assertTrue(serverUser().feedback.isEmpty());
    }
}
