/*
 * Tests the settings screen. Its about item opens the about screen, which must show the version
 * text. The log-out button must start the login screen, finish the settings screen and clear the
 * cached user, and the NIM client must then leave the logged-in state.
 */
package com.draladex.wasee.ui.activity;

import android.os.Looper;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.cache.UserCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSSystemSettingActyTest extends AppTestBase {

    @Test
    public void aboutShowsTheVersionAndLogOutGoesBackToTheLogin() throws Exception {
        login("Set");
        WSSystemSettingActy settings = Robolectric.buildActivity(WSSystemSettingActy.class).setup().get();
        // The click goes to the item's ripple_container child, and the looper then runs for half a
        // second before the started activity is taken.
        settings.findViewById(R.id.about_item).findViewById(R.id.ripple_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WSAboutActy about = next(WSAboutActy.class);
        assertEquals("版本 1.0.1", ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());

        settings.findViewById(R.id.login_and_exit_btn).performClick();
        assertEquals(WSLoginActy.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(UserCache.getInstance().getUser());
        // The NIM status is awaited rather than asserted, because it changes only after the click
        // has returned.
        waitFor(() -> NIMClient.getStatus() != StatusCode.LOGINED);
    }
}
