// Stand-in for the HMS game services' player (not served here).
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId;
    private final String displayName;
    private final long signTs;

    public Player(String playerId, String displayName, long signTs) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.signTs = signTs;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getLevel() {
        return 1;
    }

    public String getSignTs() {
        return String.valueOf(signTs);
    }

    /**
     * Here this is a hex hash of the id and timestamp, not a signature issued by HMS servers.
     */
    public String getPlayerSign() {
        return Integer.toHexString((playerId + signTs).hashCode());
    }
}
