// Stand-in for the HMS game services' player client (not served here; a game's server is not rebuilt).
// The current player is the signed-in account's; a game session lasts from its GAMEBEGIN to its GAMEEND.
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlayersClientImpl implements PlayersClient {
    private static final Map<String, Long> SESSION_STARTS = new HashMap<>();
    private final AuthHuaweiId account;

    public PlayersClientImpl(AuthHuaweiId account) {
        this.account = account;
    }

    @Override
    public Task<Player> getCurrentPlayer() {
        if (account == null) {
            return Task.failed(new ApiException(new Status(7018, null)));
        }
        return Task.of(new Player(account.getOpenId(), account.getDisplayName(), System.currentTimeMillis()));
    }

    @Override
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        // The anti-addiction answer here comes from the signed-in account and this stub's own
        // session map, not from HMS servers: the minutes counted are those since the event id's
        // GAMEBEGIN, and 0 when there was none.
        Long start = SESSION_STARTS.get(transactionId);
        int minutes = start == null ? 0 : (int) ((System.currentTimeMillis() - start) / 60000);
        return Task.of(new PlayerExtraInfo(account != null, account != null,
                account == null ? null : account.getOpenId(), minutes));
    }

    @Override
    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        boolean known = "GAMEBEGIN".equals(eventType)
                ? SESSION_STARTS.put(eventId, System.currentTimeMillis()) == null
                : "GAMEEND".equals(eventType) && SESSION_STARTS.remove(eventId) != null;
        if (!known) {
            return Task.failed(new ApiException(new Status(7006, null)));
        }
        try {
            return Task.of(new JSONObject().put("transactionId", eventId).toString());
        } catch (JSONException e) {
            return Task.failed(e);
        }
    }
}
