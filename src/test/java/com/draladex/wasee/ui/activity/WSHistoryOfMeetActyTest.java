/*
 * Tests WSHistoryOfMeetActy against the two meetings the server holds for a new user. The tests
 * list and delete them, report one with a chosen reason, and list a third meeting after a call
 * made from WSHomeActy. open builds the screen and stores it in the static activity field, which
 * the report and call tests read by reflection. delete clicks through the confirm dialog and waits
 * for the adapter to shrink.
 */
package com.draladex.wasee.ui.activity;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.HistoryMeetUser;
import com.draladex.wasee.ui.nim.avchat.AVChatProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import standin.WaseeVideoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WSHistoryOfMeetActyTest extends AppTestBase {

    /**
     * Static, so the lambda in open and the reflection in the tests reach the screen opened last;
     * each call to open replaces it.
     */
    private static WSHistoryOfMeetActy activity;

    private static RecyclerView open() throws Exception {
        activity = Robolectric.buildActivity(WSHistoryOfMeetActy.class).setup().get();
        final RecyclerView cards = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        // Done when the adapter is set or the empty view shows, whichever the screen reaches.
        waitFor(() -> cards.getAdapter() != null || activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        return cards;
    }

    private static void delete(final RecyclerView cards) throws Exception {
        // Counted before the click, so the wait below looks for exactly one item fewer, for
        // example 2 then 1.
        final int before = cards.getAdapter().getItemCount();
        cards.getChildAt(0).findViewById(R.id.meet_delete_tv).performClick();
        // Removal goes ahead only after the confirm button in the dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> cards.getAdapter().getItemCount() == before - 1);
    }

    @Test
    public void showsThePeopleMetIn48HoursAndDeletesThem() throws Exception {
        login("meeter");
        final RecyclerView cards = open();
        assertEquals(2, cards.getAdapter().getItemCount());
        // The background is the first card's photo, blurred, loaded half a second after the cards.
        final ImageView background = (ImageView) ((View) cards.getParent().getParent()).findViewById(R.id.blurView);
        // Advances the main looper's clock by half a second, so the delayed background load runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> background.getDrawable() != null);
        delete(cards);
        // A new screen shows one item left, so the deletion reached the server. cards still
        // belongs to the first screen.
        assertEquals(1, open().getAdapter().getItemCount());
        // Removes the last item from the first screen's list, which already held only one.
        delete(cards);
        // the last one gone, the page shows it is empty, without that one's photo
        assertEquals(View.VISIBLE, ((View) cards.getParent().getParent()).findViewById(R.id.empty_view).getVisibility());
        assertNull(background.getDrawable());

        // After both deletions, a fresh load also shows the empty view.
        WSHistoryOfMeetActy again = Robolectric.buildActivity(WSHistoryOfMeetActy.class).setup().get();
        waitFor(() -> again.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void reportsAPersonMetWithTheReasonPicked() throws Exception {
        login("met");
        RecyclerView cards = open();
        waitFor(() -> cards.getChildCount() > 0);
        // as a user would, once the report reasons have come
        java.lang.reflect.Field reasons = WSHistoryOfMeetActy.class.getDeclaredField("reportReasons");
        reasons.setAccessible(true);
        // Waited for so the report dialog has reasons to offer when it opens.
        waitFor(() -> reasons.get(activity) != null);
        // Counted first, so the new report is the one at that index.
        final int reports = server.videos.reports.size();
        cards.getChildAt(0).findViewById(R.id.meet_report_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the reason option with id common_error_2 before submitting.
        dialog.findViewById(R.id.common_error_2).performClick();
        dialog.findViewById(R.id.submit).performClick();
        waitFor(() -> server.videos.reports.size() == reports + 1);
        WaseeVideoService.Report report = server.videos.reports.get(reports);
        // The first card is the seeded meeting with seed_tom.
        assertEquals("seed_tom", report.about);
        assertEquals("色情暴力", report.reason);
    }

    /** A match called from home: once the call has lasted, the person is listed with the seeded two. */
    @Test
    public void listsThePersonMetInACall() throws Exception {
        login("caller");
        final WSHomeActy home = Robolectric.buildActivity(WSHomeActy.class).setup().get();
        // Matches through the helper in WSHomeActyTest, with "1".
        WSHomeActyTest.match(home, "1");
        // The call counts as up once chat data exists and the call timer shows.
        waitFor(() -> home.chatData != null && home.findViewById(R.id.time_tv).getVisibility() == View.VISIBLE);
        // the meeting is sent on the fifth second of the call
        waitFor(() -> home.heartbeatCountdown < 0);
        home.findViewById(R.id.close_iv).performClick();
        // Ends the call, then waits until the server has no calls and the profile no longer
        // reports a chat.
        waitFor(() -> server.im.calls().isEmpty() && !AVChatProfile.getInstance().isAVChatting());

        // the meeting goes to the server from a thread of its own
        waitFor(() -> open().getAdapter().getItemCount() == 3);
        Field meetUsers = WSHistoryOfMeetActy.class.getDeclaredField("meetUsers");
        meetUsers.setAccessible(true);
        // The new meeting comes after the two seeded ones, at index 2, and is with home_leo.
        assertEquals("home_leo", ((List<HistoryMeetUser>) meetUsers.get(activity)).get(2).getAccId());
    }
}
