package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.ok;

/**
 * Stand-in for the money part of the wasee API server (port 8888; a plain stand-in): each user's
 * acer (dmos), bamboo and income (tcut) with their records, recharge orders, the exchange of acer
 * for bamboo and invite-code rewards, kept in memory from the requests; the offers, the withdraw
 * scale, the static settings and the presents come from money.json. Recharge orders are only
 * recorded: no payment reaches this server, so an order never credits acer.
 */
public class WaseeMoneyService {

    /** One user's balances and records (newest first). */
    public static class Account {
        public int dmos, bamboo;
        public BigDecimal tcut = BigDecimal.ZERO;
        public WaseeService.User invitedBy;
        public final List<Map<String, Object>> orders = new ArrayList<>();
        public final List<Map<String, String>> acerRecords = new ArrayList<>();
        public final List<Map<String, String>> wacerRecords = new ArrayList<>();
        public final List<Map<String, String>> bambooRecords = new ArrayList<>();
        final Map<String, Integer> inviteRewardsByDay = new HashMap<>();
    }

    private StandInServer server;
    private final JsonObject data;
    private final Map<WaseeService.User, Account> accounts = new HashMap<>();
    private int nextOrderId = 1;

    public WaseeMoneyService() {
        data = JsonParser.parseReader(new InputStreamReader(WaseeMoneyService.class.getResourceAsStream("money.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void register(StandInServer server) {
        this.server = server;
        int port = WaseeService.PORT;
        server.route(port, "/common/acer", r -> ok(data.get("acer")));
        server.route(port, "/common/wacer", r -> ok(data.get("wacer")));
        server.route(port, "/common/aToBConfig", r -> ok(data.get("aToB")));
        server.route(port, "/common/scale", r -> ok(single("scale", data.get("scale").getAsString())));
        server.route(port, "/common/getStatic", this::statics);
        server.route(port, "/record/presents", r -> ok(data.get("presents")));
        server.route(port, "/user/dmosApi", server.wasee.signedIn((r, u) -> ok(single("value", String.valueOf(account(u).dmos)))));
        server.route(port, "/user/bamboo", server.wasee.signedIn((r, u) -> ok(single("value", String.valueOf(account(u).bamboo)))));
        server.route(port, "/user/tcut", server.wasee.signedIn((r, u) -> ok(single("value", account(u).tcut.toPlainString()))));
        server.route(port, "/record/acerRecords", server.wasee.signedIn((r, u) -> ok(account(u).acerRecords)));
        server.route(port, "/record/wacerRecords", server.wasee.signedIn((r, u) -> ok(account(u).wacerRecords)));
        server.route(port, "/record/bambooRecords", server.wasee.signedIn((r, u) -> ok(account(u).bambooRecords)));
        server.route(port, "/record/acerOrder", server.wasee.signedIn(this::acerOrder));
        server.route(port, "/record/aToB", server.wasee.signedIn(this::exchange));
        server.route(port, "/record/revRewards", server.wasee.signedIn(this::inviteReward));
    }

    public synchronized Account account(WaseeService.User user) {
        return accounts.computeIfAbsent(user, u -> new Account());
    }

    /** Credits income to the user, e.g. what others paid to chat with them. */
    public synchronized void earn(WaseeService.User user, String amount, String desc) {
        Account account = account(user);
        account.tcut = account.tcut.add(new BigDecimal(amount));
        record(account.wacerRecords, "+" + amount, desc);
    }

    /** sta: the setting names, comma-separated; the answer lists their values in that order. */
    private Object statics(StandInServer.Request request) {
        JsonObject statics = data.getAsJsonObject("statics");
        List<Map<String, String>> values = new ArrayList<>();
        for (String name : WaseeService.required(request, "sta").split(",")) {
            if (!statics.has(name)) throw new IllegalArgumentException("没有这项设置: " + name);
            Map<String, String> value = single("sta", name);
            value.put("val", statics.get(name).getAsString());
            values.add(value);
        }
        return ok(values);
    }

    /** rmb and type, signed as "rmb=R,type=T": an unpaid order for the offer of that price. */
    private Object acerOrder(StandInServer.Request request, WaseeService.User user) {
        String rmb = WaseeService.required(request, "rmb");
        String type = WaseeService.required(request, "type");
        checkSign(request, String.format("rmb=%s,type=%s", rmb, type));
        JsonObject offer = find("acer", "rmb", rmb);
        if (offer == null) throw new IllegalArgumentException("没有这个充值金额");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", "A" + nextOrderId++);
        order.put("rmb", rmb);
        order.put("type", type);
        order.put("acer", offer.get("num").getAsInt() + offer.get("acNum").getAsInt());
        order.put("paid", false);
        account(user).orders.add(order);
        return ok(single("orderInfo", "out_trade_no=" + order.get("orderId") + "&total_amount=" + rmb + "&subject=" + order.get("acer") + "元宝"));
    }

    /** configId: one of the aToB offers; takes its acer and gives its bamboo. */
    private Object exchange(StandInServer.Request request, WaseeService.User user) {
        JsonObject offer = find("aToB", "configId", WaseeService.required(request, "configId"));
        if (offer == null) throw new IllegalArgumentException("没有这个兑换");
        Account account = account(user);
        int acer = offer.get("acerNum").getAsInt(), bamboo = offer.get("bambooNum").getAsInt();
        if (account.dmos < acer) throw new IllegalArgumentException("元宝余额不足");
        account.dmos -= acer;
        account.bamboo += bamboo;
        record(account.acerRecords, "-" + acer, "兑换" + bamboo + "根竹子");
        record(account.bambooRecords, "+" + bamboo, "元宝兑换");
        return ok(single("value", String.valueOf(account.bamboo)));
    }

    /**
     * inviteCode, signed as "inviteCode=C": the inviter's number (wono). Once per user; the
     * inviter is rewarded up to the daily limit. A code that cannot be taken answers code 6003.
     */
    private Object inviteReward(StandInServer.Request request, WaseeService.User user) {
        String code = WaseeService.required(request, "inviteCode");
        checkSign(request, "inviteCode=" + code);
        WaseeService.User inviter = server.wasee.userByWono(code);
        Account account = account(user);
        if (inviter == null || inviter == user) return notice("邀请码无效");
        if (account.invitedBy != null) return notice("你已领取过邀请奖励");
        JsonObject statics = data.getAsJsonObject("statics");
        int beInvited = statics.get("BAMBOO_BEINVITE_INCR_AMOUNT").getAsInt();
        account.invitedBy = inviter;
        account.bamboo += beInvited;
        record(account.bambooRecords, "+" + beInvited, "填写邀请码奖励");
        Account inviterAccount = account(inviter);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int rewardedToday = inviterAccount.inviteRewardsByDay.getOrDefault(today, 0);
        if (rewardedToday < statics.get("BAMBOO_FRIEND_LIMIT").getAsInt()) {
            int invited = statics.get("BAMBOO_INVITE_INCR_AMOUNT").getAsInt();
            inviterAccount.inviteRewardsByDay.put(today, rewardedToday + 1);
            inviterAccount.bamboo += invited;
            record(inviterAccount.bambooRecords, "+" + invited, "邀请好友奖励");
        }
        Map<String, Object> reply = ok(single("value", String.valueOf(account.bamboo)));
        reply.put("info", "领取成功，获得" + beInvited + "根竹子");
        return reply;
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    private static void checkSign(StandInServer.Request request, String content) {
        if (!md5(content).equals(request.headers.get("sign"))) throw new IllegalArgumentException("签名错误");
    }

    private static String md5(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> notice(String info) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 6003);
        reply.put("info", info);
        return reply;
    }

    private static Map<String, String> single(String name, String value) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(name, value);
        return map;
    }

    private static void record(List<Map<String, String>> records, String num, String desc) {
        Map<String, String> record = single("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.put("num", num);
        record.put("desc", desc);
        records.add(0, record);
    }
}
