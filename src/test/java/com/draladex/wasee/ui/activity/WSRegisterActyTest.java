/*
 * Drives the registration screen under Robolectric. After a login, the age and constellation are
 * chosen from popup lists. A confirm with an empty nickname must only toast, while a confirm with
 * a nickname goes through a tips dialog to the home screen. The profile the server holds for the
 * saved app token is then checked field by field, so what the screen collects has to reach the
 * server unchanged.
 */
package com.draladex.wasee.ui.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.view.dialog.TipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WaseeService;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WSRegisterActyTest extends AppTestBase {

    /** Opens the field's options and picks one. */
    private static void pick(WSRegisterActy register, int field, String option) {
        register.findViewById(field).performClick();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < options.getCount(); i++) {
            if (option.equals(options.getItemAtPosition(i))) options.performItemClick(null, i, i);
        }
        assertEquals(option, ((TextView) register.findViewById(field)).getText().toString());
    }

    @Test
    public void theProfileIsSentAndAnEmptyNicknameRefused() throws Exception {
        login("Reg");
        final WSRegisterActy register = Robolectric.buildActivity(WSRegisterActy.class).setup().get();
        // Runs half a second of posted main-looper work so the screen's start-up tasks finish
        // before the first click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        pick(register, R.id.register_age_tv, "26-35岁");
        pick(register, R.id.register_constellation_tv, "魔羯座");
        register.findViewById(R.id.confirm_btn).performClick();
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        // No dialog may have appeared, because the empty nickname is refused before the
        // confirmation step.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) register.findViewById(R.id.register_name_et)).setText("Regina");
        register.findViewById(R.id.confirm_btn).performClick();
        ((TipsDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm).performClick();
        waitFor(() -> register.isFinishing());
        assertEquals(WSHomeActy.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The server user is looked up by the token stored under the app_token key of the
        // app_token preferences.
        WaseeService.User user = server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
        assertEquals("Regina", user.name);
        // The test never picks a sex, so "2" is whatever the screen sends without a choice.
        assertEquals("2", user.sex);
        assertEquals("魔羯座", user.consts);
    }
}
