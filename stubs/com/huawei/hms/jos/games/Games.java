// Stand-in for the HMS game services (not served here; a game's server is not rebuilt).
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Games {
    public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId account) {
        return new PlayersClientImpl(account);
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }
}
