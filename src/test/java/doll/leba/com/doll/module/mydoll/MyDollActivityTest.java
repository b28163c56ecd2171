/*
 * Drives the doll screens in Robolectric against the doll SDK. Each test signs a player in with
 * startMain and plays rounds with catchDolls so the player holds dolls. It then opens the doll
 * list with myDolls and works the rows, dialogs and the screens they lead to, checking toasts,
 * texts and the balance. The helpers find rows by adapter position, so callers first wait until
 * the row they want is bound. The asserted texts imply a starting balance of 100, a cost of 16 per
 * room-1 round and 40 back for each exchanged room-1 doll. refused runs one request with the
 * stored accessKey blanked, so a test can check that the failure is reported and that the screen
 * recovers.
 */
package doll.leba.com.doll.module.mydoll;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.beans.BaseResp;
import com.draladex.dollsdk.beans.GrabRecord;
import com.draladex.dollsdk.beans.UserData;
import com.draladex.dollsdk.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import doll.leba.com.doll.DollTestBase;
import doll.leba.com.doll.R;
import doll.leba.com.doll.module.account_detaiil.AccountDetailActivity;
import doll.leba.com.doll.module.applydelivery.ApplyDeliveryActivity;
import doll.leba.com.doll.module.catchrecord.CatchRecordActivity;
import doll.leba.com.doll.module.invite_friend.InviteFriendActivity;
import doll.leba.com.doll.module.main.SDKMainActivity;
import doll.leba.com.doll.module.mymoney.MyMoneyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyDollActivityTest extends DollTestBase {

    /** Plays rounds of room 1 that the player reports as caught (res "0"). */
    private void catchDolls(int count) throws Exception {
        catchDolls("1", count);
    }

    /**
     * Configures the room once, then plays count rounds one after another. stopGame needs the info
     * from startGame's answer, and each stop is awaited, so the next round starts only after the
     * last one has ended.
     */
    private void catchDolls(String lid, int count) throws Exception {
        DollSdk sdk = DollSdk.getInstance();
        configRoom(lid);
        for (int i = 0; i < count; i++) {
            Result<BaseResp> start = new Result<>();
            sdk.startGame(RuntimeEnvironment.getApplication(), lid, start);
            Result<String> stop = new Result<>();
            // Each round is paid from the balance: two room-1 rounds take 2 * 16, leaving 68 of
            // 100, as the first test asserts.
            sdk.stopGame(RuntimeEnvironment.getApplication(), start.await().data.getInfo(), "0", stop);
            stop.await();
        }
    }

    /**
     * Opens the doll screen from the main screen's toolbar and returns once row 0, the header, is
     * bound. Later rows may still be loading, so tests wait for the item count themselves.
     */
    private MyDollActivity myDolls(SDKMainActivity main) throws Exception {
        main.findViewById(R.id.toolbar_right).performClick();
        MyDollActivity dolls = next(MyDollActivity.class);
        RecyclerView list = (RecyclerView) dolls.findViewById(R.id.doll_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return dolls;
    }

    /**
     * Throws NullPointerException if no holder is bound at that position, so callers wait for the
     * row first.
     */
    private static View row(MyDollActivity dolls, int position) {
        return ((RecyclerView) dolls.findViewById(R.id.doll_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A pull down from the top of the list. */
    private static void pull(RecyclerView list) {
        // Down at y 10, then move and up at y 300: a 290-pixel drag downward within 100 ms, sent
        // straight to the list and not through its parent.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    private static void loadMore(RecyclerView list) {
        // Idling the main looper runs the pending layout for the scroll before the idle state is
        // reported. The state is reported by a direct call because scrollToPosition on an idle
        // list changes no scroll state.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Runs a request while the service refuses it (unsigned), then signs again. */
    private static void refused(Runnable request) throws Exception {
        // The key is saved first and written back only after the refusal toast shows. This way the
        // request goes out unsigned, and later requests are signed again.
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        String key = prefs.getString("accessKey", "");
        prefs.putString("accessKey", "");
        // Clears earlier toasts so that a 缺少签名 toast from a previous call cannot satisfy the wait.
        ShadowToast.reset();
        request.run();
        waitFor(() -> "缺少签名".equals(ShadowToast.getTextOfLatestToast()));
        prefs.putString("accessKey", key);
    }

    private String balance() throws Exception {
        Result<UserData.Data> user = new Result<>();
        DollSdk.getInstance().getUserInfo(RuntimeEnvironment.getApplication(), user);
        // The balance as the service reports it, a string such as 108.
        return user.await().data.getAcnt();
    }

    @Test
    public void showsDollsAndRecordsThenGivesAndExchanges() throws Exception {
        // The friend account is made and its sdk id read before startMain, so the gift below has a
        // real player to go to.
        Result<String> token = new Result<>();
        DollSdk.getInstance().createToken(RuntimeEnvironment.getApplication(), "acc-friend", AVATAR, "Fay", "2", token);
        token.await();
        Result<UserData.Data> friend = new Result<>();
        DollSdk.getInstance().getUserInfo(RuntimeEnvironment.getApplication(), friend);
        String friendId = friend.await().data.getSdkId();

        SDKMainActivity main = startMain("acc-dolls", "Dai");
        catchDolls(2);
        MyDollActivity dolls = myDolls(main);
        // Three items: the header at 0 and the two caught dolls at 1 and 2.
        waitFor(() -> ((RecyclerView) dolls.findViewById(R.id.doll_list)).getAdapter().getItemCount() == 3);
        View header = row(dolls, 0);
        assertEquals("抓中2次", text(header, R.id.catch_succ_no));
        // 68 = 100 - 2 * 16 after the two room-1 rounds.
        assertEquals("钻石：68", text(header, R.id.my_money));

        // give the first doll to a friend
        row(dolls, 1).findViewById(R.id.top).performClick();
        View give = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) give.findViewById(R.id.friend_id_et)).setText(friendId);
        give.findViewById(R.id.confirm).performClick();
        waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "已赠送朋友".equals(text(row(dolls, 1), R.id.center)));

        // exchange the second for its worth in diamonds
        row(dolls, 2).findViewById(R.id.bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 68 + 40 for the exchanged doll.
        assertEquals("108", balance());
        // the row shows it exchanged and offers no second exchange
        waitFor(() -> "已兑换".equals(text(row(dolls, 2), R.id.top)));
        assertEquals(View.GONE, row(dolls, 2).findViewById(R.id.bottom).getVisibility());

        // the records
        dolls.findViewById(R.id.toolbar_right).performClick();
        CatchRecordActivity records = next(CatchRecordActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.doll_list);
        // There are two records, one per round, even though one doll was given away and one
        // exchanged. The adapter may still be null until the records load, hence the null check.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("成功", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.center));
    }

    @Test
    public void deliveryChecksTheFormAndTheShippingFee() throws Exception {
        SDKMainActivity main = startMain("acc-post", "Po");
        catchDolls(6);
        MyDollActivity dolls = myDolls(main);
        // Row 0 is the header; its delivery button opens the form with every held doll, six here.
        row(dolls, 0).findViewById(R.id.apply_for_delivery).performClick();
        ApplyDeliveryActivity apply = next(ApplyDeliveryActivity.class);
        RecyclerView list = (RecyclerView) apply.findViewById(R.id.doll_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);

        // an empty name is refused before anything is sent
        apply.findViewById(R.id.apply_for_delivery).performClick();
        assertEquals("收件人不能为空", ((EditText) apply.findViewById(R.id.post_name)).getError().toString());

        ((EditText) apply.findViewById(R.id.post_name)).setText("Po");
        ((EditText) apply.findViewById(R.id.post_phone)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.post_address)).setText("Road 1");
        // one doll while the balance (100 - 6 * 16 = 4) cannot pay the shipping fee
        for (int i = 1; i < 6; i++) {
            // Rows off screen have no holder until they are laid out, so each is scrolled to and
            // awaited before its box is clicked. Position 0 is never touched.
            list.scrollToPosition(i);
            final int position = i;
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            // performClick toggles the box. Starting from all six selected, this loop leaves only
            // position 0, and the same loop below selects 1 to 5 again.
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.checkbox).performClick();
        }
        apply.findViewById(R.id.apply_for_delivery).performClick();
        assertEquals("运费不足", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));

        // all six go together
        for (int i = 1; i < 6; i++) {
            list.scrollToPosition(i);
            final int position = i;
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.checkbox).performClick();
        }
        apply.findViewById(R.id.apply_for_delivery).performClick();
        // The form finishing is the sign that the service accepted the six dolls.
        waitFor(apply::isFinishing);

        // the doll list now shows them sent, with their express number
        MyDollActivity again = myDolls(main);
        // Row 1 now offers 查看单号 in place of its earlier action, and its dialog is titled with the
        // courier name.
        waitFor(() -> "查看单号".equals(text(row(again, 1), R.id.bottom)));
        row(again, 1).findViewById(R.id.bottom).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title).equals("顺丰速运"));
    }

    @Test
    public void moneyScreenWithTilesAccountInviteAndShare() throws Exception {
        SDKMainActivity main = startMain("acc-money", "Mo");
        catchDolls(1);
        MyDollActivity dolls = myDolls(main);
        row(dolls, 0).findViewById(R.id.recharge).performClick();
        MyMoneyActivity money = next(MyMoneyActivity.class);
        // The tiles fill after the screen opens, so the wait is on price_1 having text.
        waitFor(() -> text(money.getWindow().getDecorView(), R.id.price_1).length() > 0);
        // 84 = 100 - 16 after one room-1 round.
        assertEquals("账户余额：84", text(money.getWindow().getDecorView(), R.id.account_money));
        assertEquals("60 钻石\n¥6", text(money.getWindow().getDecorView(), R.id.price_1));
        // A tile is chosen before the payment way; the alipay click is checked only by its toast.
        money.findViewById(R.id.price_2).performClick();
        money.findViewById(R.id.alipay).performClick();
        assertEquals("支付宝", ShadowToast.getTextOfLatestToast());

        money.findViewById(R.id.insert_invite_code).performClick();
        View code = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // An empty code is refused at once with a toast, and the same dialog view is used again
        // for the second try.
        code.findViewById(R.id.confirm).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.friend_id_et)).setText("12345");
        code.findViewById(R.id.confirm).performClick();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        money.findViewById(R.id.toolbar_right).performClick();
        AccountDetailActivity account = next(AccountDetailActivity.class);
        RecyclerView entries = (RecyclerView) account.findViewById(R.id.detail_lv);
        waitFor(() -> entries.findViewHolderForAdapterPosition(0) != null);
        // The newest entry is the single round's cost of 16.
        assertEquals("-16", text(entries.findViewHolderForAdapterPosition(0).itemView, R.id.number));

        money.findViewById(R.id.invite_friends).performClick();
        InviteFriendActivity invite = next(InviteFriendActivity.class);
        // Only the end of the invite code text is compared, so the text before it may differ.
        assertTrue(text(invite.getWindow().getDecorView(), R.id.invite_code).endsWith("37619560"));
        invite.findViewById(R.id.invite_friends).performClick();
        // Sharing goes through a second dialog, and its wechat_share button is checked by its
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat_share).performClick();
        assertEquals("微信", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void refreshShowsTheNewBalanceAndSurvivesAFailure() throws Exception {
        SDKMainActivity main = startMain("acc-fresh", "Fu");
        catchDolls(1);
        MyDollActivity dolls = myDolls(main);
        RecyclerView list = (RecyclerView) dolls.findViewById(R.id.doll_list);
        // The header plus the one doll.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(dolls, 1).findViewById(R.id.bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // pulled down: the header shows the balance with the exchange (84 + 40)
        pull(list);
        waitFor(() -> "钻石：124".equals(text(row(dolls, 0), R.id.my_money)));

        // a refresh that fails is told, and the list still refreshes afterwards
        refused(() -> pull(list));
        catchDolls(1);
        pull(list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The list is still the same view, so the failure did not replace it in the layout.
        assertSame(list, dolls.findViewById(R.id.doll_list));
    }

    @Test
    public void recordsAndDeliveryLoadTheirNextPageAfterAFailure() throws Exception {
        SDKMainActivity main = startMain("acc-many", "Ma");
        // room 6 costs 10: ten dolls, one exchanged (20) for two more; 12 records, 11 dolls held
        catchDolls("6", 10);
        Result<List<GrabRecord.GrabRecordBean>> held = new Result<>();
        // Page 1 of the deliverable records. Its first doll is the one exchanged, giving 20 back,
        // so two more rounds at 10 can be played from 100 - 10 * 10 = 0.
        DollSdk.getInstance().getDeliverableRecords(RuntimeEnvironment.getApplication(), 1, held);
        Result<BaseResp> exchanged = new Result<>();
        DollSdk.getInstance().exchangeAcer(RuntimeEnvironment.getApplication(), held.await().data.get(0).getGrabId(), exchanged);
        exchanged.await();
        catchDolls("6", 2);
        MyDollActivity dolls = myDolls(main);

        dolls.findViewById(R.id.toolbar_right).performClick();
        CatchRecordActivity records = next(CatchRecordActivity.class);
        RecyclerView recordList = (RecyclerView) records.findViewById(R.id.doll_list);
        // Pages hold ten items: the first page of the 12 records, then the refused load-more, then
        // a load-more that brings the last two.
        waitFor(() -> recordList.getAdapter() != null && recordList.getAdapter().getItemCount() == 10);
        refused(() -> loadMore(recordList));
        loadMore(recordList);
        waitFor(() -> recordList.getAdapter().getItemCount() == 12);
        assertSame(recordList, records.findViewById(R.id.doll_list));

        row(dolls, 0).findViewById(R.id.apply_for_delivery).performClick();
        ApplyDeliveryActivity apply = next(ApplyDeliveryActivity.class);
        RecyclerView list = (RecyclerView) apply.findViewById(R.id.doll_list);
        // The same paging over the 11 held dolls: ten first, then one more after the refused
        // attempt.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        refused(() -> loadMore(list));
        loadMore(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // an address of spaces is refused by the service; the form stays and sends once mended
        ((EditText) apply.findViewById(R.id.post_name)).setText("Ma");
        ((EditText) apply.findViewById(R.id.post_phone)).setText("13800000000");
        ((EditText) apply.findViewById(R.id.post_address)).setText("  ");
        apply.findViewById(R.id.apply_for_delivery).performClick();
        waitFor(() -> "请填写收货信息".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) apply.findViewById(R.id.post_address)).setText("Road 2");
        apply.findViewById(R.id.apply_for_delivery).performClick();
        waitFor(apply::isFinishing);
    }
}
