/*
 * Runs a Battleship match as a libGDX Game. The constructor stores its collaborators and registers
 * itself as the receiver's listener. create builds the BSGameScreen from them and shows it, and
 * network messages reach that screen through onMessageReceived.
 */
package com.att.pgc.games.battleship;

import com.att.pgc.core.PGCListener;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.battleship.game.BSGameScreen;
import com.att.pgc.games.battleship.logic.BSAssets;
import com.att.pgc.games.battleship.logic.BSBoard;
import com.badlogic.gdx.Game;

/**
 * Provides functionality for the game Battleship.
 *
 */
public class BSCore extends Game implements PGCListener {

    private PGCMessageSender sender;
    private PGCReceiver receiver;
    private GameEndInterface gameEnd;

    private BSGameScreen gs;

    private GameMode mode;

    private BSBoard board;

    private boolean player1sTurn;
    private int[] boatsToSet;

    public BSCore(GameEndInterface gameEnd, PGCReceiver receiver, PGCMessageSender sender, BSBoard board, GameMode mode, boolean player1FirstTurn, int[] boatsToSet) {
        player1sTurn = true;
        this.gameEnd = gameEnd;
        this.receiver = receiver;
        this.sender = sender;
        this.mode = mode;
        this.board = board;
        this.player1sTurn = player1FirstTurn;
        this.boatsToSet = boatsToSet;
        if (this.receiver != null) {
            this.receiver.setListener(this);
        }
    }

    @Override
    public void create() {
        // gs is assigned only here, from the turn flag and boat list given to the constructor.
        gs = new BSGameScreen(gameEnd, sender, board, mode, player1sTurn, boatsToSet);
        setScreen(gs);
    }

    @Override
    public void pause() {
        gs.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first; the screen and then the shared BSAssets are
        // released afterwards.
        super.dispose();
        gs.dispose();
        BSAssets.dispose();
    }

    @Override
    public boolean onMessageReceived(String msg, boolean mainActionHandled) {
        // Messages arriving before create are dropped, and true is returned in every case.
        if (gs != null) {
            gs.onMessageReceived(msg);
        }
        return true;
    }

}
