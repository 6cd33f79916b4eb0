package com.att.pgc.games.nmm.controller;

import android.graphics.Point;

import com.att.pgc.games.nmm.NMMTouchEvent;
import com.att.pgc.games.nmm.game.NMMChangePlayerListener;
import com.att.pgc.games.nmm.interfaces.GameException;
import com.att.pgc.games.nmm.interfaces.Move;
import com.att.pgc.games.nmm.interfaces.Token;
import com.att.pgc.games.nmm.model.AbstractPlayer;
import com.att.pgc.games.nmm.model.Buffer;
import com.att.pgc.games.nmm.model.GameField;
import com.att.pgc.games.nmm.model.MyPlayerInterface;
import com.att.pgc.games.nmm.model.OptionObject;
import com.att.pgc.games.nmm.model.Queue;

/**
 * Rules engine of one game, run in its own thread. Each player places his
 * stones, then moves them along the lines, or anywhere once he has three left.
 * Closing a mill lets him take a stone of the other. He wins when the other
 * has fewer than three stones or can't move; {@link OptionObject#drawAfter}
 * moves without a mill are a draw. Player 1 plays black and begins.
 */
public class GameController extends Thread {

    private Queue<GameField> fieldBuf;
    private Queue<String> msgBuf;
    private NMMChangePlayerListener changePlayerListener;

    /**
     * The live field: the GUI keeps this instance
     */
    private GameField field = new GameField();

    private AbstractPlayer p1;
    private AbstractPlayer p2;
    private volatile AbstractPlayer currentPlayer;
    private volatile AbstractPlayer winner;
    private volatile GameState state = GameState.PLACE;

    private volatile boolean run = true;
    private boolean isP1Com;
    private boolean isP2Com;

    private volatile int whiteStonesDead;
    private volatile int blackStonesDead;

    /**
     * Moves since the last mill, counted once the stones are placed
     */
    private int movesWithoutMill;

    /**
     * @param numberOfStones the stones of both players together
     */
    public GameController(Queue<GameField> fieldBuf, Buffer<NMMTouchEvent> inputBuf, Queue<String> msgBuf,
            int numberOfStones, String p1Name, String p2Name, NMMChangePlayerListener changePlayerListener) {
        this.fieldBuf = fieldBuf;
        this.msgBuf = msgBuf;
        this.changePlayerListener = changePlayerListener;
        p1 = new NMMHumanPlayer(inputBuf, true, p1Name, numberOfStones / 2);
        p1.setColor(Token.BLACK);
        p2 = new NMMHumanPlayer(inputBuf, false, p2Name, numberOfStones / 2);
        p2.setColor(Token.WHITE);
        currentPlayer = p1;
    }

    @Override
    public void run() {
        while (run) {
            AbstractPlayer other = currentPlayer == p1 ? p2 : p1;
            boolean placing = state == GameState.PLACE;
            Point dest;
            try {
                dest = placing ? place() : move();
            } catch (GameException ex) {
                dest = null;
            }
            if (dest == null) {
                // an invalid move: the same player is asked again
                continue;
            }
            if (field.isInMill(dest.x, dest.y) && other.getNumberOfStonesOnBoard() > 0) {
                state = GameState.TAKE;
                take(other);
                movesWithoutMill = 0;
            } else if (!placing) {
                movesWithoutMill++;
            }
            fieldBuf.write(field);

            if (other.getNumberOfStonesOnBoard() + other.getNumberOfStonesLeftToPlace() < 3) {
                end(currentPlayer);
                return;
            }
            currentPlayer = other;
            state = currentPlayer.getNumberOfStonesLeftToPlace() > 0 ? GameState.PLACE : GameState.MOVE;
            changePlayerListener.playerChanged(currentPlayer.isPlayerOne());
            if (state == GameState.MOVE && currentPlayer.getNumberOfStonesOnBoard() > 3
                    && !field.canMove(currentPlayer.getColor())) {
                end(currentPlayer == p1 ? p2 : p1);
                return;
            }
            if (movesWithoutMill >= OptionObject.drawAfter) {
                end(null);
                return;
            }
        }
    }

    /**
     * @return the point placed on, null if it was not free
     */
    private Point place() throws GameException {
        Point dest = currentPlayer.getNextSetMove(field, 0).getDest();
        if (field.getFieldStatus(dest.x, dest.y) != Token.EMPTY) {
            return null;
        }
        field.setFieldStatus(dest.x, dest.y, currentPlayer.getColor());
        currentPlayer.lowerNumberOfStonesLeftToPlace();
        currentPlayer.raiseNumberOfStonesOnBoard();
        return dest;
    }

    /**
     * @return the point moved to, null if it was not free or, unless the
     * player flies with three stones, not next to the source
     */
    private Point move() throws GameException {
        Move m = currentPlayer.getNextMove(field, 0);
        Point dest = m.getDest();
        boolean flying = currentPlayer.getNumberOfStonesOnBoard() == 3;
        if (field.getFieldStatus(dest.x, dest.y) != Token.EMPTY || !(flying || field.areNeighbours(m.getSource(), dest))) {
            return null;
        }
        field.setFieldStatus(m.getSource().x, m.getSource().y, Token.EMPTY);
        field.setFieldStatus(dest.x, dest.y, currentPlayer.getColor());
        return dest;
    }

    /**
     * Asks the current player until he names a stone of the other that may be taken
     */
    private void take(AbstractPlayer other) {
        while (run) {
            Point p = currentPlayer.getRemoveMove(field).getDest();
            try {
                if (field.removeStoneAtPosition(currentPlayer, p.x, p.y)) {
                    other.lowerNumberOfStonesOnBoard();
                    if (other.getColor() == Token.WHITE) {
                        whiteStonesDead++;
                    } else {
                        blackStonesDead++;
                    }
                    return;
                }
            } catch (GameException ex) {
                // not a point: ask again
            }
        }
    }

    /**
     * Ends the game with this winner, or with a draw if it is null
     */
    private void end(AbstractPlayer winner) {
        this.winner = winner;
        state = winner == null ? GameState.DRAW : GameState.WIN;
        msgBuf.write(winner == null ? "draw" : winner.getName() + " won");
    }

    /**
     * Stops the game after the current input. A thread waiting for a touch
     * waits on, as the buffer only returns touches.
     */
    public void kill() {
        run = false;
    }

    public void setIsP1Com(boolean isP1Com) {
        this.isP1Com = isP1Com;
    }

    public void setIsP2Com(boolean isP2Com) {
        this.isP2Com = isP2Com;
    }

    public int getWidth() {
        return field.getWidth();
    }

    public int getHeight() {
        return field.getHeight();
    }

    public boolean getBelongsToGame(int r, int c) {
        return GameField.belongsToGame(r, c);
    }

    public GameState getCurrentState() {
        return state;
    }

    public MyPlayerInterface getCurrentPlayer() {
        return currentPlayer;
    }

    public MyPlayerInterface getWinner() {
        return winner;
    }

    public boolean isDraw() {
        return state == GameState.DRAW;
    }

    public GameField getField() {
        return field;
    }

    public Point getCurrentMarker() {
        return currentPlayer.getMarker();
    }

    public int getWhiteStonesDead() {
        return whiteStonesDead;
    }

    public int getBlackStonesDead() {
        return blackStonesDead;
    }

    public String getP1Name() {
        return p1.getName();
    }

    public String getP2Name() {
        return p2.getName();
    }
}
