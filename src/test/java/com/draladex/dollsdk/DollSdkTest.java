/*
 * Robolectric tests of DollSdk's account, room, game and record calls, each waiting for its
 * callback through Result and checking the values that come back. Every test logs in with its own
 * account id, so balances and records start fresh in each test. A starting balance of 100 and a
 * game charge of 16 in room 1 appear only as expected values.
 */
package com.draladex.dollsdk;

import android.content.Context;

import com.draladex.dollsdk.beans.AccountDetail;
import com.draladex.dollsdk.beans.BaseResp;
import com.draladex.dollsdk.beans.GrabRecord;
import com.draladex.dollsdk.beans.RoomQueryBean;
import com.draladex.dollsdk.beans.UserData;
import com.draladex.dollsdk.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import doll.leba.com.doll.DollTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class DollSdkTest extends DollTestBase {

    private Context context;
    private DollSdk sdk;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sdk = DollSdk.getInstance();
    }

    /**
     * Creates a token for the account and fails unless a non-empty token comes back; the calls
     * that follow are made as this user.
     */
    private void login(String accid, String name) throws Exception {
        Result<String> token = new Result<>();
        sdk.createToken(context, accid, "http://img/" + accid, name, "1", token);
        assertFalse(token.await().data.isEmpty());
    }

    private UserData.Data user() throws Exception {
        Result<UserData.Data> user = new Result<>();
        sdk.getUserInfo(context, user);
        // await waits for the SDK's callback; data holds what the success path delivered.
        return user.await().data;
    }

    @Test
    public void userInfoAfterCreateToken() throws Exception {
        login("acc-info", "Ann");
        UserData.Data user = user();
        assertEquals("Ann", user.getName());
        assertEquals("http://img/acc-info", user.getImgpath());
        // A new account starts with 100 diamonds, reported as a string.
        assertEquals("100", user.getAcnt());
        assertFalse(user.getSdkId().isEmpty());
    }

    @Test
    public void roomListIsPagedByTen() throws Exception {
        login("acc-rooms", "Bob");
        // Sizes of pages 1 to 3: 12 rooms at ten per page give 10, 2 and 0.
        int[] sizes = new int[3];
        String firstLid = null;
        for (int page = 1; page <= 3; page++) {
            Result<List<RoomQueryBean.RoomBean>> rooms = new Result<>();
            sdk.queryRooms(context, page, rooms);
            sizes[page - 1] = rooms.await().data.size();
            // Page 2 must begin with a different room than page 1, so paging moves on instead of
            // repeating the first page.
            if (page == 2) assertNotEquals(firstLid, rooms.data.get(0).getLid());
            else if (page == 1) firstLid = rooms.data.get(0).getLid();
        }
        assertEquals(10, sizes[0]);
        assertEquals(2, sizes[1]);
        assertEquals(0, sizes[2]);
    }

    @Test
    public void startThenStopGameChangesBalanceAndRecords() throws Exception {
        login("acc-game", "Cat");
        configRoom("1");

        Result<BaseResp> start = new Result<>();
        sdk.startGame(context, "1", start);
        BaseResp started = start.await().data;
        assertEquals(0, started.getCode());
        // On success the start reply's info is the grab id, which stopGame and the records then
        // use.
        String grabId = started.getInfo();
        // 100 minus 16 leaves 84, and the charge is already made at start.
        assertEquals("84", user().getAcnt());

        Result<String> stop = new Result<>();
        sdk.stopGame(context, grabId, "0", stop);
        // Stopping with result "0" leaves the balance at 84, read from data.mycnt in the raw JSON
        // reply text.
        assertEquals("84", new JSONObject(stop.await().data).getJSONObject("data").getString("mycnt"));

        Result<List<GrabRecord.GrabRecordBean>> records = new Result<>();
        sdk.getGrabRecords(context, 1, records);
        assertEquals(grabId, records.await().data.get(0).getGrabId());
        // The only record is this game, and it keeps the result code given at stop.
        assertEquals("0", records.data.get(0).getStas());

        Result<AccountDetail> account = new Result<>();
        sdk.getDiamondDetails(context, 1, account);
        // The diamond history lists the game's charge as -16.
        assertEquals("-16", account.await().data.getData().getList().get(0).getDis());
    }

    @Test
    public void startGameWithoutEnoughDiamondsIsRefused() throws Exception {
        login("acc-poor", "Dan");
        configRoom("9");
        // Three games bring 100 down to 4, so each costs 32 in room 9; 4 is not enough for a
        // fourth, which is refused with code 1 and the server's message.
        for (int game = 0; game < 4; game++) {
            Result<BaseResp> start = new Result<>();
            sdk.startGame(context, "9", start);
            BaseResp resp = start.await().data;
            if (game < 3) {
                assertEquals(0, resp.getCode());
                Result<String> stop = new Result<>();
                // Each started game is stopped, and the stop awaited, before the next start.
                sdk.stopGame(context, resp.getInfo(), "1", stop);
                stop.await();
            } else {
                assertEquals(1, resp.getCode());
                assertEquals("钻石不足", resp.getInfo());
            }
        }
        // The refused start charges nothing: the balance stays at 4.
        assertEquals("4", user().getAcnt());
    }

    @Test
    public void unsignedRequestIsRefusedAndReachesOnFail() throws Exception {
        login("acc-sign", "Eve");
        // Blanking the stored accessKey makes the next request go out unsigned.
        PrefsHelper.getInstance(context).putString("accessKey", "");
        Result<UserData.Data> user = new Result<>();
        sdk.getUserInfo(context, user);
        // A refused request takes the failure path: data stays null and the server's message
        // arrives in error.
        assertNull(user.await().data);
        assertEquals("缺少签名", user.error);
    }
}
