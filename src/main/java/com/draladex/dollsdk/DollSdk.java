/*
 * Wraps a claw machine game server behind one shared DollSdk object that apps get through
 * getInstance. Most methods follow the same path: put the arguments in a map or query string, send
 * them through HttpUtil, parse the JSON reply with Gson into a bean, and report the outcome to a
 * ResultCallback. The room methods also share one RoomMqClient. configRoom creates and connects
 * it. startGame, sendCommand and sendRoomMessage need it to exist. stopGame and leaveRoom
 * unsubscribe it, and release disconnects and drops it. initAccessKey must run separately to store
 * the channel key that is read from the manifest.
 */
package com.draladex.dollsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draladex.dollsdk.beans.AccountDetail;
import com.draladex.dollsdk.beans.AcerData;
import com.draladex.dollsdk.beans.BaseResp;
import com.draladex.dollsdk.beans.GrabData;
import com.draladex.dollsdk.beans.GrabRecord;
import com.draladex.dollsdk.beans.RoomConfigData;
import com.draladex.dollsdk.beans.RoomData;
import com.draladex.dollsdk.beans.RoomQueryBean;
import com.draladex.dollsdk.beans.TokenData;
import com.draladex.dollsdk.beans.UserData;
import com.draladex.dollsdk.game.RoomMqClient;
import com.draladex.dollsdk.util.HttpUtil;
import com.draladex.dollsdk.util.LogUtil;
import com.draladex.dollsdk.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DollSdk {
    /**
     * Created lazily by getInstance and never reset, so every caller shares one roomController.
     */
    private static DollSdk instance = null;
    /**
     * Set only by a successful configRoom and cleared only by release; every room method checks it
     * for null before use.
     */
    private RoomMqClient roomController;
    /**
     * HttpUtil hands back either the raw response body or an error text through this; each method
     * turns that into a ResultCallback outcome.
     */
    public interface ResponseListener {
        void onResponse(String result);

        void onError(String info);
    }

    /**
     * Prefix for every endpoint except getAcerList, which targets a different host.
     */
    private final String baseUrl = "http://203.0.113.10:8088";

    /**
     * Reads the "access_key" meta-data from the app's own manifest and stores it in PrefsHelper
     * under "accessKey". NameNotFoundException is swallowed, so a missing package falls through to
     * the empty check, and the app then fails with a RuntimeException instead of running without a
     * key.
     */
    public static void initAccessKey(Context context) {
        String accessKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            accessKey = appInfo.metaData.getString("access_key");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (TextUtils.isEmpty(accessKey)) throw new RuntimeException("渠道accessKey未定义");
        PrefsHelper.getInstance(context).putString("accessKey", accessKey);
    }

    private DollSdk() {
    }

    /**
     * Not synchronized; the private constructor makes this the only way to obtain an instance.
     */
    public static DollSdk getInstance() {
        if (instance == null) instance = new DollSdk();
        return instance;
    }

    /**
     * 获取用户信息
     *
     * @param context App上下文
     */
    public void getUserInfo(Context context, ResultCallback<UserData.Data> resultCallback) {
        // Three outcomes: an unparseable (null) reply fails with the generic message, a reply with
        // data succeeds with that data, and any other reply fails with the server's info text.
        HttpUtil.get(context, baseUrl + "/user/basicInfo", new ResponseListener() {
            @Override
            public void onResponse(String result) {
                LogUtil.logError("dolltest", "getUserInfor result: " + result);
                Gson gson = new Gson();
                UserData userData = gson.fromJson(result, UserData.class);
                if (userData == null) {
                    resultCallback.onFail("未知错误");
                } else if (userData.getData() != null) {
                    resultCallback.onSuccess(userData.getData());
                } else resultCallback.onFail(userData.getInfo());
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 创建用户Token
     *
     * @param context App上下文
     * @param accid   用户id
     * @param img     头像
     * @param name    昵称
     * @param sex     性别
     */
    public void createToken(Context context, String accid, String img, String name, String sex, ResultCallback<String> resultCallback) {
        // Logs each profile field before sending; the same four values become the POST map below.
        LogUtil.logError("dolltest", "accid: " + accid);
        LogUtil.logError("dolltest", "img: " + img);
        LogUtil.logError("dolltest", "name: " + name);
        LogUtil.logError("dolltest", "sex: " + sex);
        Map<String, Object> map = new HashMap<>();
        map.put("accid", accid);
        map.put("img", img);
        map.put("name", name);
        map.put("sex", sex);
        HttpUtil.post(context, baseUrl + "/user/createToken", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                LogUtil.logError("dolltest", "createToken result received");
                Gson gson = new Gson();
                TokenData tokenData = gson.fromJson(result, TokenData.class);
                if (tokenData == null) {
                    resultCallback.onFail("未知错误");
                } else if (tokenData.getData() != null) {
                    // Only the token string is passed on; the rest of the TokenData reply is
                    // discarded.
                    resultCallback.onSuccess(tokenData.getData().getToken());
                } else resultCallback.onFail(tokenData.getInfo());
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    public void queryRooms(Context context, final int page, ResultCallback<List<RoomQueryBean.RoomBean>> resultCallback) {
        // The page number is appended as a query parameter. If data is present but its list is
        // missing, the call succeeds with an empty list, so callers can tell an empty page from a
        // failed request.
        HttpUtil.get(context, baseUrl + "/record/roomQuery?page=" + page, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                RoomQueryBean roomQueryBeans = gson.fromJson(result, RoomQueryBean.class);
                if (roomQueryBeans == null) {
                    resultCallback.onFail("未知错误");
                } else if (roomQueryBeans.getData() != null) {
                    if (roomQueryBeans.getData().getList() == null) {
                        resultCallback.onSuccess(new ArrayList<>());
                    } else {
                        resultCallback.onSuccess(roomQueryBeans.getData().getList());
                    }
                } else resultCallback.onFail(roomQueryBeans.getInfo());
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    public void getGrabDetails(Context context, final int page, ResultCallback<GrabRecord.GrabRecordData> resultCallback) {
        // Unlike getGrabRecords, this passes on the whole GrabRecordData. When its list is
        // missing, a freshly built empty GrabRecordData is returned in its place, so any other
        // fields the server sent are dropped.
        HttpUtil.get(context, baseUrl + "/record/accDetails?page=" + page, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                GrabRecord grabRecords = gson.fromJson(result, GrabRecord.class);
                if (grabRecords == null) {
                    resultCallback.onFail("未知错误");
                } else if (grabRecords.getData() != null) {
                    if (grabRecords.getData().getList() == null) {
                        resultCallback.onSuccess(new GrabRecord.GrabRecordData());
                    } else {
                        resultCallback.onSuccess(grabRecords.getData());
                    }
                } else resultCallback.onFail(grabRecords.getInfo());
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 抓取记录
     */
    public void getGrabRecords(Context context, final int page, ResultCallback<List<GrabRecord.GrabRecordBean>> resultCallback) {
        // Parses the same GrabRecord shape as getGrabDetails but returns only the list, which is
        // empty when the server sent data without one.
        HttpUtil.get(context, baseUrl + "/record/grabRecord?page=" + page, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                GrabRecord grabRecords = gson.fromJson(result, GrabRecord.class);
                if (grabRecords == null) {
                    resultCallback.onFail("未知错误");
                } else if (grabRecords.getData() != null) {
                    if (grabRecords.getData().getList() == null) {
                        resultCallback.onSuccess(new ArrayList<>());
                    } else {
                        resultCallback.onSuccess(grabRecords.getData().getList());
                    }
                } else resultCallback.onFail(grabRecords.getInfo());
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    public void getDeliverableRecords(Context context, final int page, ResultCallback<List<GrabRecord.GrabRecordBean>> resultCallback) {
        // Same parsing and empty-list rule as getGrabRecords, only the endpoint differs.
        HttpUtil.get(context, baseUrl + "/record/delDetails?page=" + page, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                GrabRecord grabRecords = gson.fromJson(result, GrabRecord.class);
                if (grabRecords == null) {
                    resultCallback.onFail("未知错误");
                } else if (grabRecords.getData() != null) {
                    if (grabRecords.getData().getList() == null) {
                        resultCallback.onSuccess(new ArrayList<>());
                    } else {
                        resultCallback.onSuccess(grabRecords.getData().getList());
                    }
                } else resultCallback.onFail(grabRecords.getInfo());
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 用抓取记录兑换爪币
     */
    public void exchangeAcer(Context context, String grabId, ResultCallback<BaseResp> resultCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("grabId", grabId);
        // There is no failure branch for the reply. Any HTTP success reaches onSuccess with the
        // parsed BaseResp, so the caller must check its code and info itself.
        HttpUtil.post(context, baseUrl + "/record/excAcer", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                BaseResp base = gson.fromJson(result, BaseResp.class);
                resultCallback.onSuccess(base);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 公仔至邮
     *
     * @param grabIds         (多个grabId使用 , 链接)
     */
    public void applyDelivery(Context context, String grabIds, String username, String mobile, String address,
                            ResultCallback<BaseResp> resultCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("grabIds", grabIds);
        map.put("username", username);
        map.put("mobile", mobile);
        map.put("address", address);
        // As with exchangeAcer, a business-level failure still arrives through onSuccess inside
        // the BaseResp.
        HttpUtil.post(context, baseUrl + "/record/delApply", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                BaseResp base = gson.fromJson(result, BaseResp.class);
                resultCallback.onSuccess(base);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 连接对战房
     */
    public void configRoom(Context context, String lid, GameListener listener, ResultCallback<RoomConfigData.Data> resultCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("lid", lid);
        // Must succeed before startGame, sendCommand or sendRoomMessage can do anything, because
        // this is the only place roomController is assigned.
        HttpUtil.post(context, baseUrl + "/api/configRoom", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                RoomConfigData base = gson.fromJson(result, RoomConfigData.class);
                // A null parse or missing data fails without touching roomController, so any
                // earlier client is kept.
                if (base == null || base.getData() == null) {
                    resultCallback.onFail(base == null ? "未知错误" : base.getInfo());
                    return;
                }
                RoomConfigData.Data configData = base.getData();
                // The new client replaces the field before connecting, and success is reported
                // right after connect() is called, not after the listener's onConnect fires.
                roomController = new RoomMqClient(configData);
                roomController.setListener(listener);
                roomController.connect();
                resultCallback.onSuccess(configData);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 进入房间
     */
    public void gotoRoom(Context context, String lid, ResultCallback<RoomData> resultCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("lid", lid);
        // The parsed RoomData is passed on as-is, with no check of its contents.
        HttpUtil.post(context, baseUrl + "/api/gotoRoom", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                RoomData base = gson.fromJson(result, RoomData.class);
                resultCallback.onSuccess(base);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 开始游戏
     */
    public void startGame(Context context, String lid, ResultCallback<BaseResp> resultCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("lid", lid);
        HttpUtil.post(context, baseUrl + "/api/startGame", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                BaseResp base = new BaseResp();
                // Checked before the reply is parsed. If configRoom never succeeded or release has
                // run, the caller gets the reconnect message even though the HTTP request itself
                // succeeded.
                if (roomController == null) {
                    resultCallback.onFail("链接已断开，请退出房间重新进入");
                    return;
                }
                Gson gson = new Gson();
                GrabData grabData = gson.fromJson(result, GrabData.class);
                // A failure is reported as a BaseResp through onSuccess, not through onFail. For
                // example, a reply whose data has grabId "g1" gives code 0 and info "g1" and
                // starts the grab. A reply with no data, or with an empty grabId, gives code 1 and
                // the server's info text.
                if (grabData.getData() != null) {
                    if (!TextUtils.isEmpty(grabData.getData().getGrabId())) {
                        base.setCode(0);
                        base.setInfo(grabData.getData().getGrabId());
                        // The room client is told about the grab only when a non-empty grabId came
                        // back.
                        roomController.startGrab(context, grabData.getData().getGrabId());
                    } else {
                        base.setCode(1);
                        base.setInfo(grabData.getInfo());
                    }
                } else {
                    base.setCode(1);
                    base.setInfo(grabData.getInfo());
                }
                resultCallback.onSuccess(base);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 发送控制指令 {@link #startGame(Context, String, ResultCallback)}之后使用
     */
    public void sendCommand(String grabId, DollCommand command) {
        // Each command starts its own thread, so the HTTP-free send never blocks the caller.
        // Because separate threads have no ordering guarantee, two quick commands may reach the
        // client in either order. Without a controller the command is dropped silently.
        if (roomController != null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    roomController.sendAction(command, grabId);
                }
            }).start();
    }

    public void sendRoomMessage(String message, int type) {
        // Unlike sendCommand, this runs on the caller's thread and is also silently ignored
        // without a controller.
        if (roomController != null)
            roomController.sendCommand(message, type);
    }

    /**
     * 结束游戏
     */
    public void stopGame(Context context, String grabId, String res, ResultCallback<String> resultCallback) {
        LogUtil.logError("test", "stopGame!!!");
        // The unsubscribe happens before the request is sent, so it takes effect even when the
        // stopGame POST fails. The raw reply text is passed on unparsed.
        if (roomController != null) roomController.unsubscribeRes();
        Map<String, Object> map = new HashMap<>();
        map.put("grabId", grabId);
        map.put("res", res);
        HttpUtil.post(context, baseUrl + "/api/stopGame", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                resultCallback.onSuccess(result);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 离开房间
     */
    public void leaveRoom(Context context, String lid, ResultCallback<String> resultCallback) {
        // Unsubscribes first, as stopGame does, but keeps the client connected. Only release
        // disconnects it.
        if (roomController != null) roomController.unsubscribeRes();
        Map<String, Object> map = new HashMap<>();
        map.put("lid", lid);
        HttpUtil.post(context, baseUrl + "/api/leaveRoom", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                resultCallback.onSuccess(result);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        // After this, startGame fails with the reconnect message and sendCommand and
        // sendRoomMessage do nothing until configRoom runs again.
        if (roomController != null) {
            roomController.disconnect();
            roomController = null;
        }
    }

    /**
     * 获取爪币账目
     */
    public void getDiamondDetails(Context context, final int page, ResultCallback<AccountDetail> resultCallback) {
        HttpUtil.get(context, baseUrl + "/record/diamQuery?page=" + page, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                AccountDetail detail = gson.fromJson(result, AccountDetail.class);
                resultCallback.onSuccess(detail);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    public void getAcerList(Context context, ResultCallback<List<AcerData.Data>> resultCallback) {
        // Uses a separately hard-coded host instead of baseUrl, with no page parameter.
        HttpUtil.get(context, "http://203.0.113.20:8089/common/acer", new ResponseListener() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                AcerData acer = gson.fromJson(result, AcerData.class);
                if (acer == null)
                    resultCallback.onFail("未知错误");
                else if (acer.getData() != null)
                    resultCallback.onSuccess(acer.getData());
                else resultCallback.onFail(acer.getInfo());
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    public void getExpDetail(Context context, String grabId, ResultCallback<String> resultCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("grabId", grabId);
        HttpUtil.post(context, baseUrl + "/record/expDetail", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                // The raw response body is returned; parsing is left to the caller.
                resultCallback.onSuccess(result);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }

    /**
     * 赠送好友
     */
    public void giveFriend(Context context, String grabId, String uid, ResultCallback<String> resultCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("grabId", grabId);
        map.put("uid", uid);
        HttpUtil.post(context, baseUrl + "/record/giveFriend", map, new ResponseListener() {
            @Override
            public void onResponse(String result) {
                // Like getExpDetail, this reports the raw body, so server-side refusals also
                // arrive through onSuccess.
                resultCallback.onSuccess(result);
            }

            @Override
            public void onError(String info) {
                resultCallback.onFail(info);
            }
        });
    }
}
