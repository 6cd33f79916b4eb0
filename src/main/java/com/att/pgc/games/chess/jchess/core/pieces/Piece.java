package com.att.pgc.games.chess.jchess.core.pieces;

import com.att.pgc.games.chess.jchess.core.ChessPlayer;
import com.att.pgc.games.chess.jchess.core.JChessboard;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.traits.behaviors.Behavior;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A piece on the board. What it can reach comes from its behaviors.
 */
public abstract class Piece {

    protected JChessboard chessboard;
    protected Square square;
    protected ChessPlayer player;
    protected String symbol = "";
    protected Collection<Behavior> behaviors = new ArrayList<Behavior>();

    public Piece(JChessboard chessboard, ChessPlayer player) {
        this.chessboard = chessboard;
        this.player = player;
    }

    public void addBehavior(Behavior behavior) {
        behaviors.add(behavior);
    }

    /**
     * The squares this piece may move to; in beginner mode only those that keep its king safe.
     */
    public Set<Square> getAllMoves(boolean beginnerMode) {
        Set<Square> result = new HashSet<Square>();
        for (Behavior behavior : behaviors) {
            result.addAll(behavior.getLegalMoves(beginnerMode));
        }
        return result;
    }

    /**
     * The squares this piece reaches, whoever stands on them.
     */
    public Set<Square> getSquaresInRange() {
        Set<Square> result = new HashSet<Square>();
        for (Behavior behavior : behaviors) {
            result.addAll(behavior.getSquaresInRange());
        }
        return result;
    }

    public ChessPlayer getPlayer() {
        return player;
    }

    public JChessboard getChessboard() {
        return chessboard;
    }

    public Square getSquare() {
        return square;
    }

    public void setSquare(Square square) {
        this.square = square;
    }

    public String getSymbol() {
        return symbol;
    }

    public abstract Texture getTexture();
}
