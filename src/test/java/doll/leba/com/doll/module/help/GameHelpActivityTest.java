/*
 * Opens the game help screen and checks its title, and that no loading dialog is still showing
 * once setup is done.
 */
package doll.leba.com.doll.module.help;

import android.widget.TextView;

import com.draladex.wasee.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import doll.leba.com.doll.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class GameHelpActivityTest extends AppTestBase {

    @Test
    public void showsTheHelpUnderItsTitleAndClosesTheLoadingDialog() {
        GameHelpActivity activity = Robolectric.setupActivity(GameHelpActivity.class);
        assertEquals("游戏帮助", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The latest dialog is the one the screen opened while loading.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
