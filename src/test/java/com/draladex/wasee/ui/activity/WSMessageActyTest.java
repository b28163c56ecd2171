/*
 * Taps each shortcut on the message screen and checks the class of the activity it launches; the
 * home button must also finish the message screen. nextStarted removes the launch it reads, so
 * each assertion sees only the intent from the click just before it.
 */
package com.draladex.wasee.ui.activity;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSMessageActyTest extends AppTestBase {

    private static String nextStarted() {
        // Throws a NullPointerException when nothing was started, so a click that launches nothing
        // fails the test as an error.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theShortcutsOpenTheirScreensAndHomeIsBack() throws Exception {
        login("Msg");
        WSMessageActy messages = Robolectric.buildActivity(WSMessageActy.class).setup().get();
        messages.findViewById(R.id.see_ll).performClick();
        assertEquals(WSSeeActy.class.getName(), nextStarted());
        messages.findViewById(R.id.history_ll).performClick();
        assertEquals(WSHistoryOfMeetActy.class.getName(), nextStarted());
        messages.findViewById(R.id.like_ll).performClick();
        assertEquals(WSFavoritePersonActy.class.getName(), nextStarted());
        messages.findViewById(R.id.home_btn).performClick();
        assertEquals(WSHomeActy.class.getName(), nextStarted());
        assertTrue(messages.isFinishing());
    }
}
