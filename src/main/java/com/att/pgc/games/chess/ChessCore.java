/*
 * Connects the libGDX game lifecycle and the network receiver to a single chess game screen. The
 * constructor stores its collaborators and registers itself as the receiver's listener. create
 * then builds a ChessGameScreen from them and makes it the current screen, and incoming messages
 * are forwarded to that screen once it exists. dispose runs the base class teardown, then disposes
 * the screen and the shared chess assets.
 */
package com.att.pgc.games.chess;

import com.att.pgc.core.PGCListener;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.chess.game.ChessGameScreen;
import com.att.pgc.games.chess.logic.ChessAssets;
import com.att.pgc.games.chess.logic.ChessBoard;
import com.badlogic.gdx.Game;

public class ChessCore extends Game implements PGCListener {
    private GameEndInterface gameEnd;
    private ChessGameScreen gs;
    private PGCReceiver receiver;
    private PGCMessageSender sender;
    private GameMode mode;
    private ChessBoard board;
    private boolean player1sTurn = true;

    public ChessCore(GameEndInterface gameEnd, PGCReceiver receiver,
                       PGCMessageSender sender, ChessBoard board, GameMode mode, boolean player1FirstTurn) {
        this.gameEnd = gameEnd;
        this.receiver = receiver;
        this.sender = sender;
        this.mode = mode;
        this.board = board;
        this.player1sTurn = player1FirstTurn;
        // A null receiver, as when both players share one device, leaves no listener registered,
        // so no messages reach this instance through it.
        if (receiver != null) {
            receiver.setListener(this);
        }
    }

    @Override
    public void create() {
        gs = new ChessGameScreen(gameEnd, sender, board, mode, player1sTurn);
        setScreen(gs);
    }
    @Override
    public void pause(){
        gs.pause();

    }

    @Override
    public void resume(){
        super.resume();
    }

    @Override
    public void dispose() {
        super.dispose();
        gs.dispose();
        ChessAssets.dispose();
    }

    @Override
    public boolean onMessageReceived(String msg, boolean mainActionHandled) {
        // Messages that arrive before create has built the screen are dropped, yet the method
        // reports every message as handled.
        if (gs != null) {
            gs.onMessageReceived(msg);
        }
        return true;
    }

}
