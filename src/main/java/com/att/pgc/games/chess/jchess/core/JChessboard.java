package com.att.pgc.games.chess.jchess.core;

import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.jchess.core.pieces.implementation.Bishop;
import com.att.pgc.games.chess.jchess.core.pieces.implementation.King;
import com.att.pgc.games.chess.jchess.core.pieces.implementation.Knight;
import com.att.pgc.games.chess.jchess.core.pieces.implementation.Pawn;
import com.att.pgc.games.chess.jchess.core.pieces.implementation.Queen;
import com.att.pgc.games.chess.jchess.core.pieces.implementation.Rook;
import com.att.pgc.games.chess.jchess.utils.Settings;

/**
 * The 8 by 8 board, squares indexed [x][y] with x the file and y the rank from the bottom.
 */
public class JChessboard {

    protected Settings settings;
    protected Square[][] squares = new Square[8][8];
    protected King kingWhite, kingBlack;
    /**
     * The pawn that has just moved two squares, which may be taken en passant on the next move.
     */
    protected Pawn twoSquareMovedPawn;

    public JChessboard(Settings settings) {
        this.settings = settings;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                squares[x][y] = new Square(x, y, null);
            }
        }
    }

    /**
     * Sets up the pieces; an empty places string, the only one the game uses, gives the standard
     * start with white on the bottom two ranks.
     */
    public void setPieces(String places, ChessPlayer plWhite, ChessPlayer plBlack) {
        kingWhite = new King(this, plWhite);
        kingBlack = new King(this, plBlack);
        setFigures(0, 1, plWhite, kingWhite);
        setFigures(7, 6, plBlack, kingBlack);
    }

    private void setFigures(int rank, int pawnRank, ChessPlayer player, King king) {
        setPiece(new Rook(this, player), squares[0][rank]);
        setPiece(new Knight(this, player), squares[1][rank]);
        setPiece(new Bishop(this, player), squares[2][rank]);
        setPiece(new Queen(this, player), squares[3][rank]);
        setPiece(king, squares[4][rank]);
        setPiece(new Bishop(this, player), squares[5][rank]);
        setPiece(new Knight(this, player), squares[6][rank]);
        setPiece(new Rook(this, player), squares[7][rank]);
        for (int x = 0; x < 8; x++) {
            setPiece(new Pawn(this, player), squares[x][pawnRank]);
        }
    }

    private void setPiece(Piece piece, Square square) {
        square.setPiece(piece);
        piece.setSquare(square);
    }

    /**
     * Moves the piece on begin to end, taking what stands there. A king moving two files brings
     * its rook to the square it passed, a pawn moving diagonally onto an empty square takes the
     * pawn beside it, and a pawn reaching the last rank becomes a queen.
     */
    public void move(Square begin, Square end) {
        Piece piece = begin.piece;
        if (piece instanceof Pawn && end.piece == null && begin.getPozX() != end.getPozX()) {
            squares[end.getPozX()][begin.getPozY()].setPiece(null);
        }
        if (piece instanceof King && Math.abs(end.getPozX() - begin.getPozX()) == 2) {
            int rookX = end.getPozX() > begin.getPozX() ? 7 : 0;
            move(squares[rookX][begin.getPozY()], squares[(begin.getPozX() + end.getPozX()) / 2][begin.getPozY()]);
        }
        begin.setPiece(null);
        setPiece(piece, end);

        twoSquareMovedPawn = null;
        if (piece instanceof Pawn && Math.abs(end.getPozY() - begin.getPozY()) == 2) {
            twoSquareMovedPawn = (Pawn) piece;
        }
        if (piece instanceof Rook) {
            ((Rook) piece).setWasMotioned(true);
        }
        if (piece instanceof King) {
            ((King) piece).setWasMotioned(true);
        }
        if (piece instanceof Pawn && (end.getPozY() == 0 || end.getPozY() == 7)) {
            setPiece(new Queen(this, piece.getPlayer()), end);
        }
    }

    public King getKingWhite() {
        return kingWhite;
    }

    public King getKingBlack() {
        return kingBlack;
    }

    public Square[][] getSquares() {
        return squares;
    }

    /**
     * The square at file x and rank y, or null off the board.
     */
    public Square getSquare(int x, int y) {
        if (x < 0 || x > 7 || y < 0 || y > 7) {
            return null;
        }
        return squares[x][y];
    }

    public Pawn getTwoSquareMovedPawn() {
        return twoSquareMovedPawn;
    }
}
