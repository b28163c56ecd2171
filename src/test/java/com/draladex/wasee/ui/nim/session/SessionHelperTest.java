/*
 * Checks that SessionHelper opens chats. One test opens the robot session with its own title. The
 * other opens a paid chat to another user, where the cost is read and bamboo spent through HTTP
 * calls before a message is sent. chatAndSend opens the chat, types into the edit field and
 * presses the send button, then returns the chat activity; the test IM server records the message.
 * In the paid test the callbacks write into one-element arrays that the waits poll, since the
 * answers arrive asynchronously.
 */
package com.draladex.wasee.ui.nim.session;

import android.widget.EditText;
import android.widget.TextView;

import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.JsonUtils;
import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.BambooToTime;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.BaseApplication;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;

public class SessionHelperTest extends AppTestBase {

    private static P2PMessageActivity chatAndSend(String account, String text) {
        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), account);
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        ((EditText) chat.findViewById(android.R.id.edit)).setText(text);
        chat.findViewById(android.R.id.button1).performClick();
        return chat;
    }

    @Test
    public void theRobotSessionOpensAndTakesAMessage() throws Exception {
        User ann = login("RobotAnn");
        P2PMessageActivity chat = chatAndSend("0", "你好");
        assertEquals("wasee小助手", ((TextView) chat.findViewById(android.R.id.title)).getText().toString());
        waitFor(() -> server.im.messages(ann.getAccid(), "0").equals(Collections.singletonList("你好")));
    }

    /** The video page's chat: the cost asked, paid in bamboo once agreed, then the chat. */
    @Test
    public void aPaidChatIsPaidBeforeTheMessageGoes() throws Exception {
        User ann = login("PayAnn");
        // The server-side user is found through the token that the login saved in preferences.
        WaseeService.User annOnServer = server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
        String bob = server.wasee.user(server.wasee.login("acc_PayBob", "Bob")).userId;
        server.im.account("acc_PayBob", "Bob");
        // Bob's chat costs 5 bamboo, and Ann is given 8.
        server.chat.costs.put(bob, 5);
        server.money.account(annOnServer).bamboo = 8;

        final String[] cost = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("chatId", bob);
        HttpHelper.send("http://203.0.113.1:8888/record/setChatCost", params, new HttpCallback() {
            @Override
            public void onResponse(Object o) {
                try {
                    // The cost is the costBamboo field of the answer's data object.
                    cost[0] = new JSONObject((String) o).getJSONObject("data").getString("costBamboo");
                } catch (Exception e) {
                    // Errors are stored as text so the wait ends and the assertion fails showing
                    // the error.
                    cost[0] = String.valueOf(e);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                cost[0] = String.valueOf(e);
            }
        });
        waitFor(() -> cost[0] != null);
        assertEquals("5", cost[0]);

        final AbsResponse[] paid = new AbsResponse[1];
        // The same map, now holding both the chat id and a purpose, is sent turned to JSON by
        // JsonUtils, while the cost call passed the map itself.
        params.put("purpose", "2");
        HttpHelper.send("http://203.0.113.1:8888/record/consumeBamboo", JsonUtils.toJson(params), new HttpCallback<AbsResponse<BambooToTime>>() {
            @Override
            public void onResponse(Object o) {
                // An error leaves paid[0] null, so only an answer ends the wait below.
                paid[0] = (AbsResponse) o;
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
        waitFor(() -> paid[0] != null);
        // 8 − 5 = 3: exactly the chat's cost was taken.
        assertEquals(3, server.money.account(annOnServer).bamboo);

        chatAndSend("acc_PayBob", "在吗");
        // The server must then hold this message as the only one from Ann to Bob.
        waitFor(() -> server.im.messages(ann.getAccid(), "acc_PayBob").equals(Collections.singletonList("在吗")));
    }
}
