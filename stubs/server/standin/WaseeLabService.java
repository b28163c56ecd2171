package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

/**
 * Stand-in for the wasee API's lab (port 8888; a plain stand-in): the labs and the exchange offers
 * from lab.json, the suggestions users send, and the exchange of a user's bamboo or acer (the
 * money service's) for diamonds of the claw-machine module's user whose token the app sends.
 */
public class WaseeLabService {

    private final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            WaseeLabService.class.getResourceAsStream("lab.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    /** The suggestions sent, in order. */
    public final List<String> advice = new ArrayList<>();

    void register(StandInServer server) {
        WaseeService wasee = server.wasee;
        server.route(WaseeService.PORT, "/lab/list", wasee.signedIn((r, u) -> ok(data.get("labs"))));
        server.route(WaseeService.PORT, "/lab/advice", wasee.signedIn((r, u) -> {
            advice.add(WaseeService.required(r, "advice"));
            return ok(null);
        }));
        server.route(WaseeService.PORT, "/lab/bToWwDConfig", wasee.signedIn((r, u) -> ok(data.get("bToWwDConfig"))));
        server.route(WaseeService.PORT, "/lab/aToWwDConfig", wasee.signedIn((r, u) -> ok(data.get("aToWwDConfig"))));
        server.route(WaseeService.PORT, "/lab/exch", wasee.signedIn((r, u) -> {
            WaseeService.required(r, "accessKey");
            String configId = WaseeService.required(r, "exchConfigId");
            WaseeMoneyService.Account account = server.money.account(u);
            JsonObject offer = offer("bToWwDConfig", configId);
            boolean bamboo = offer != null;
            if (!bamboo) offer = offer("aToWwDConfig", configId);
            if (offer == null) return fail("兑换项不存在");
            int cost = offer.get(bamboo ? "bambooNum" : "acerNum").getAsInt();
            if ((bamboo ? account.bamboo : account.dmos) < cost) return fail(bamboo ? "竹子不足" : "元宝不足");
            int diamonds = offer.get("wwDiamondNum").getAsInt();
            if (!server.doll.credit(WaseeService.required(r, "token"), diamonds, (bamboo ? "竹子" : "元宝") + "兑换钻石")) {
                return fail("娃娃机账号无效");
            }
            if (bamboo) account.bamboo -= cost;
            else account.dmos -= cost;
            return ok(null);
        }));
    }

    private JsonObject offer(String list, String configId) {
        for (JsonElement offer : data.getAsJsonArray(list)) {
            if (offer.getAsJsonObject().get("configId").getAsString().equals(configId)) return offer.getAsJsonObject();
        }
        return null;
    }
}
