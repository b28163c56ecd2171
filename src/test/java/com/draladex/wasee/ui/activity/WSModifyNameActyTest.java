/*
 * Opens the rename screen with the current name as the "name" extra, saves a new name and checks
 * the result in three places. These are the activity result, the cached user and the server record
 * found by the stored token.
 */
package com.draladex.wasee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WSModifyNameActyTest extends AppTestBase {

    @Test
    public void savesTheNewNameAndReturnsIt() throws Exception {
        login("Ann");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSModifyNameActy.class).putExtra("name", "Ann");
        // The extra pre-fills the edit text, as the next assert shows.
        final WSModifyNameActy activity = Robolectric.buildActivity(WSModifyNameActy.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.modify_name_et);
        assertEquals("Ann", name.getText().toString());
        name.setText("Bob");
        activity.findViewById(R.id.toolbar_right_text_btn).performClick();
        // The screen finishes only after the save, so waiting on isFinishing orders the checks
        // after the request; the result code is then read from the finished activity.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Bob", UserCache.getInstance().getUser().getName());
        assertEquals("Bob", server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token")).name);
    }
}
