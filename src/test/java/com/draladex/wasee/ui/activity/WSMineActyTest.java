/*
 * Gives the logged-in user labels and a balance on the server, opens the mine screen and checks
 * what it shows. It then taps the settings and personal-info entries and checks which activities
 * they launch. The server record is found by the token the login saved under "app_token". The
 * changes are made before the activity is built so its requests see them.
 */
package com.draladex.wasee.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.draladex.lib_uiframework.view.UserSettingItem;
import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WSMineActyTest extends AppTestBase {

    @Test
    public void theUserAndTheFiguresAreShownAndTheEntriesOpen() throws Exception {
        User me = login("Mina");
        WaseeService.User serverMe = server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
        // Two labels joined by a comma; the flow layout turns visible once they load.
        serverMe.labels = "音乐,电影";
        server.money.account(serverMe).dmos = 42;
        final WSMineActy mine = Robolectric.buildActivity(WSMineActy.class).setup().get();
        // the balance, the labels and the media earnings each come by their own request
        waitFor(() -> "42".equals(((UserSettingItem) mine.findViewById(R.id.money_item)).getTvThird().getText().toString())
                && mine.findViewById(R.id.id_flowlayout).getVisibility() == View.VISIBLE
                && "0".equals(((UserSettingItem) mine.findViewById(R.id.media_item)).getTvThird().getText().toString()));
        // Name and number come from the logged-in user and are read only after all three requests
        // have settled; the id text carries a fixed prefix before the number.
        assertEquals("Mina", ((TextView) mine.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("哇号：" + me.getWono(), ((TextView) mine.findViewById(R.id.person_id_number_tv)).getText().toString());

        mine.findViewById(R.id.toolbar_right_image_btn).performClick();
        assertEquals(WSSystemSettingActy.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.personal_info_rl).performClick();
        assertEquals(WSUserSettingActy.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
