/*
 * Holds the connection mode and player count chosen for a game, and derives a GameMode from them
 * once, in the constructor; getGameMode returns that value.
 */
package com.att.pgc.core.game;

import com.att.pgc.core.network.ConnectionMode;

import java.io.Serializable;

/**
 * Capsulates the game parameters.
 */
public class GameData implements Serializable {
    private static final long serialVersionUID = 1L;

    private ConnectionMode connectionMode;
    private int playerCount;

    private GameMode mode;

    /**
     * Calculates mode.
     *
     * @param connectionMode Connection mode.
     * @param playerCount    Player count.
     */
    public GameData(ConnectionMode connectionMode, int playerCount) {
        this.connectionMode = connectionMode;
        this.playerCount = playerCount;
        // BLUETOOTH maps to NETWORK_BT and WIFI to NETWORK_WF whatever the player count. SINGLE
        // gives VSAI only for exactly one player, so SINGLE with 2 (or 0) gives SAMESCREEN. A null
        // connection mode leaves mode null. The setters below do not redo this, so mode keeps its
        // constructor value.
        if (connectionMode == ConnectionMode.BLUETOOTH) {
            this.mode = GameMode.NETWORK_BT;
        }
        if (connectionMode == ConnectionMode.WIFI) {
            this.mode = GameMode.NETWORK_WF;
        }
        if (connectionMode == ConnectionMode.SINGLE) {
            if (playerCount == 1) {
                this.mode = GameMode.VSAI;
            } else {
                this.mode = GameMode.SAMESCREEN;
            }
        }
    }

    public GameMode getGameMode() {
        return this.mode;
    }

    public ConnectionMode getConnectionMode() {
        return connectionMode;
    }

    public void setConnectionMode(ConnectionMode connectionMode) {
        this.connectionMode = connectionMode;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }


}
