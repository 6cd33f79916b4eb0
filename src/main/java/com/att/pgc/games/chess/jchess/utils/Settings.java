package com.att.pgc.games.chess.jchess.utils;

import com.att.pgc.games.chess.jchess.core.ChessPlayer;

/**
 * Holds the two players of a game for the chessboard.
 */
public class Settings {

    protected ChessPlayer playerWhite;
    protected ChessPlayer playerBlack;

    public Settings(ChessPlayer playerWhite, ChessPlayer playerBlack) {
        this.playerWhite = playerWhite;
        this.playerBlack = playerBlack;
    }
}
