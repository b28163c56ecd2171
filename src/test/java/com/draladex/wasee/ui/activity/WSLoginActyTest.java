/*
 * Drives the login screen's sign-in buttons and checks where each leads and what it leaves behind.
 * The checks cover the token preference, the user cache and the NIM client status. The QQ answer
 * is supplied through the "sharesdk.QQ" system property before the activity starts. The @After
 * method clears that property so it cannot carry into other tests. started waits for a launched
 * activity and then takes it.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.BaseApplication;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WSLoginActyTest extends AppTestBase {

    @After
    public void signOut() {
        System.clearProperty("sharesdk.QQ");
    }

    private static Intent started() throws Exception {
        // Peeking first lets the wait leave the intent in place; getNextStartedActivity then
        // removes it, so each call returns the following launch.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewUserIsLoggedInAndGoesToRegisterAKnownOneHome() throws Exception {
        // Three comma-separated values; the first becomes the account id with a "qq_" prefix, as
        // the later assert on "qq_qq-ann" shows.
        System.setProperty("sharesdk.QQ", "qq-ann,qq-token,Ann");
        WSLoginActy login = Robolectric.buildActivity(WSLoginActy.class).setup().get();
        login.findViewById(R.id.qq_btn).performClick();
        Intent intent = started();
        assertEquals(WSRegisterActy.class.getName(), intent.getComponent().getClassName());
        // The token stored under "app_token" is the key the server side takes to find this user's
        // record.
        String token = BaseApplication.getInstance().getPreference("app_token", "app_token");
        WaseeService.User user = server.wasee.user(token);
        assertEquals("qq_qq-ann", user.accid);
        assertEquals(user.accid, UserCache.getInstance().getUser().getAccid());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // registered since, and logged out
        user.comte = "0";
        // Clearing the cached user makes the second screen sign in afresh. With comte set to "0"
        // on the server record, the same button now leads home instead of to registration.
        UserCache.getInstance().saveUser(null);
        login = Robolectric.buildActivity(WSLoginActy.class).setup().get();
        login.findViewById(R.id.qq_btn).performClick();
        assertEquals(WSHomeActy.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aFailedSignInStaysOnTheLogin() throws Exception {
        WSLoginActy login = Robolectric.buildActivity(WSLoginActy.class).setup().get();
        // No answer is set for this button, so sign-in fails and the toast is the only sign of it;
        // the nulls below show no screen opened and nothing was cached.
        login.findViewById(R.id.we_chat_btn).performClick();
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(UserCache.getInstance().getUser());
    }
}
