/*
 * Both routes need a signed-in user and look the cost up by chatId, and consumeBamboo ends with a
 * 400 before deducting anything when the balance is below that cost.
 */
package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static standin.StandInServer.ok;
import static standin.WaseeService.required;

/**
 * Stand-in for the wasee API's paid chat (port 8888; a plain stand-in): what starting a chat with
 * a user costs in bamboo (0 unless set), and paying it, for a chat or an application to be
 * friends, from the signed-in user's bamboo (the money service's), which must cover it.
 */
public class WaseeChatService {

    /** The cost of a chat with a user, by user id. */
    public final Map<String, Integer> costs = new HashMap<>();

    void register(StandInServer server) {
        server.route(WaseeService.PORT, "/record/setChatCost", server.wasee.signedIn((r, u) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("costBamboo", String.valueOf(cost(required(r, "chatId"))));
            return ok(data);
        }));
        server.route(WaseeService.PORT, "/record/consumeBamboo", server.wasee.signedIn((r, u) -> {
            int cost = cost(required(r, "chatId"));
            WaseeMoneyService.Account account = server.money.account(u);
            if (account.bamboo < cost) throw new IllegalArgumentException("竹子不足");
            account.bamboo -= cost;
            // purpose 1: an application to be friends, kept with the person's page
            if ("1".equals(required(r, "purpose"))) server.videos.apply(u, r.param("chatId"), "1");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sendAmount", String.valueOf(cost));
            return ok(data);
        }));
    }

    private int cost(String userId) {
        return costs.getOrDefault(userId, 0);
    }
}
