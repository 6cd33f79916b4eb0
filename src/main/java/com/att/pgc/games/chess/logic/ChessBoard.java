/*
 * Game-level state around a JChessboard: whose turn it is, which side the local user plays,
 * whether input is blocked, the current selection and how the game ended. move advances the board
 * and turn together, and getKingState combines check and mate tests into one state. setWinString
 * records the result for both the shared game-ending value and the local player's view.
 */
package com.att.pgc.games.chess.logic;

import com.att.pgc.R;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.chess.game.KingStates;
import com.att.pgc.games.chess.jchess.core.ChessPlayer;
import com.att.pgc.games.chess.jchess.core.JChessboard;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.implementation.King;
import com.att.pgc.games.chess.jchess.utils.Settings;
import com.badlogic.gdx.math.Vector2;

public class ChessBoard {

    /**
     * True while it is white's move; move flips it each time.
     */
    private boolean playerwhitesturn = true;
    private boolean thisIsPlayerWhite = true;
    /**
     * When true the local player may not act; move recomputes it only if asked to.
     */
    private boolean blocked = false;
    private boolean beginnerMode = false;
    private boolean showKingStates = false;
    private String winString;
    private Piece activatedFigure;
    private Square chosenSquare;
    private GameMode mode;
    private ChessPlayer playerWhite, playerBlack;
    private JChessboard jchessboard;
    private King kingWhite, kingBlack;
    private boolean thisPlayerWon;
    private GameEnding gameEnding;

    public ChessBoard(ChessPlayer playerWhite, ChessPlayer playerBlack, boolean player1sturn,
            boolean thisIsplayer1, GameMode mode, Vector2 pos, boolean beginnerMode, boolean showKingStates) {
        this.playerwhitesturn = player1sturn;
        this.playerWhite = playerWhite;
        this.playerBlack = playerBlack;
        this.mode = mode;
        this.thisIsPlayerWhite = thisIsplayer1;
        this.beginnerMode = beginnerMode;
        this.showKingStates = showKingStates;
        Settings settings = new Settings(playerWhite, playerBlack);
        jchessboard = new JChessboard(settings);
        jchessboard.setPieces("", playerWhite, playerBlack);
        this.kingWhite = jchessboard.getKingWhite();
        this.kingBlack = jchessboard.getKingBlack();
        
    }

    public KingStates getKingStateBlack() {
        return getKingState(false);
    }

    public KingStates getKingStateWhite() {
        return getKingState(true);
    }

    /**
     * A checkmate or stalemate result from the king takes precedence; otherwise CHECK is reported
     * when the king is not safe, else NOTHING. For example, an unsafe king with a NOTHING mate
     * result yields CHECK.
     */
    private KingStates getKingState(boolean white) {
        King king = kingBlack;
        if (white) {
            king = kingWhite;
        }
        boolean inCheck = !king.isSafe();
        KingStates otherState = king.isCheckmatedOrStalemated(beginnerMode);
        KingStates state = KingStates.NOTHING;
        state = otherState != KingStates.NOTHING ? otherState : state;
        state = state == KingStates.NOTHING && inCheck ? KingStates.CHECK : state;
        return state;
    }

    /**
     * Updates the board, passes the turn and clears the selection. With withBlockedChange, a white
     * local player who just moved sees playerwhitesturn become false, so blocked becomes true
     * until the turn comes back.
     */
    public void move(Square begin, Square end, boolean withBlockedChange) {
        jchessboard.move(begin, end);
        playerwhitesturn = !playerwhitesturn;
        if(withBlockedChange){
            blocked = thisIsPlayerWhite == playerwhitesturn ? false : true;
        }
        activatedFigure = null;
        chosenSquare = null;
    }

    public boolean isMyTurn() {
        return thisIsPlayerWhite == playerwhitesturn;
    }

    public Square[][] getSquares() {
        return jchessboard.getSquares();
    }

    public Square getSquare(int x, int y) {
        return jchessboard.getSquare(x, y);
    }

    public Piece getActivatedFigure() {
        return activatedFigure;
    }

    public void setActivatedFigure(Piece activatedFigure) {
        this.activatedFigure = activatedFigure;
    }

    public ChessPlayer getPlayerWhite() {
        return playerWhite;
    }

    public ChessPlayer getPlayerBlack() {
        return playerBlack;
    }

    public String getWinString() {
        return winString;
    }

    /**
     * The ending defaults to ABORT when winnerName matches neither player. If both players have
     * the same name, the black check runs last, so PLAYER2_WON wins out. A null winnerName throws
     * a NullPointerException at the first equals.
     */
    public void setWinString(String winString, String winnerName) {
        this.winString = winString;
        thisPlayerWon = false;
        gameEnding = GameEnding.ABORT;
        if (winnerName.equals(playerWhite.getName())) {
            gameEnding = GameEnding.PLAYER1_WON;
        }
        if (winnerName.equals(playerBlack.getName())) {
            gameEnding = GameEnding.PLAYER2_WON;
        }
        // thisPlayerWon is true only when the winner's name matches the side the local user plays.
        if (thisIsPlayerWhite){
            if (winnerName.equals(playerWhite.getName())) {
                thisPlayerWon = true;
            }
        }
        else {
            if (winnerName.equals(playerBlack.getName())) {
                thisPlayerWon = true;
            }
        }
    }

    /**
     * In the two network modes the local side is shown as your turn and the remote side by name.
     * In every other mode both sides are named, with $1 replaced by the mover's name.
     */
    public String getCurrentPlayerName() {
        if (mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF) {
            if (playerwhitesturn) {
                if (thisIsPlayerWhite) {
                    return PGCStrings.get(R.string.yourturn);
                } else {
                    return PGCStrings.get(R.string.playersturn).replace("$1", playerWhite.getName());
                }
            } else {
                if (thisIsPlayerWhite) {
                    return PGCStrings.get(R.string.playersturn).replace("$1", playerBlack.getName());
                } else {
                    return PGCStrings.get(R.string.yourturn);
                }
            }
        } else {
            if (playerwhitesturn) {
                return PGCStrings.get(R.string.playersturn).replace("$1", playerWhite.getName());
            } else {
                return PGCStrings.get(R.string.playersturn).replace("$1", playerBlack.getName());
            }
        }
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Overrides the value computed in move; the next move with withBlockedChange recomputes it.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isPlayerwhitesturn() {
        return playerwhitesturn;
    }

    /**
     * Changing this alone does not update blocked.
     */
    public void setPlayerwhitesturn(boolean playerwhitesturn) {
        this.playerwhitesturn = playerwhitesturn;
    }

    public boolean isThisIsPlayerWhite() {
        return thisIsPlayerWhite;
    }

    /**
     * Affects isMyTurn, blocked, the turn text and thisPlayerWon, which all compare against this
     * flag.
     */
    public void setThisIsPlayerWhite(boolean thisIsPlayerWhite) {
        this.thisIsPlayerWhite = thisIsPlayerWhite;
    }

    public Square getChosenSquare() {
        return chosenSquare;
    }

    public void setChosenSquare(Square chosenSquare) {
        this.chosenSquare = chosenSquare;
    }

    public boolean isBeginnerMode() {
        return beginnerMode;
    }

    public void setBeginnerMode(boolean beginnerMode) {
        this.beginnerMode = beginnerMode;
    }

    public boolean isShowKingStates() {
        return showKingStates;
    }

   
    public boolean isThisPlayerWon() {
        return thisPlayerWon;
    }

    public GameEnding getGameEnding() {
        return gameEnding;
    }
}
