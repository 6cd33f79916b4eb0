package com.att.pgc.games.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.chess.game.KingStates;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.logic.ChessBoard;
import com.att.pgc.games.chess.logic.ChessGameInfo;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** The rules, on the board the game builds, moved the way the controller moves it. */
public class ChessRulesTest {
    private ChessBoard board;

    private void start() {
        ChessGameInfo info = new ChessGameInfo(true, "Ann", "", "", "Ann", "Bob", GameMode.SAMESCREEN, true, true);
        board = info.prepareBoard(info.isThisPlayer1(), info.isBeginnerMode());
    }

    private Square sq(String s) {
        return board.getSquare(s.charAt(0) - 'a', s.charAt(1) - '1');
    }

    private Set<String> moves(String from) {
        Set<String> names = new HashSet<>();
        for (Square s : sq(from).getPiece().getAllMoves(board.isBeginnerMode())) {
            names.add("" + (char) ('a' + s.getPozX()) + (s.getPozY() + 1));
        }
        return names;
    }

    private Set<String> set(String... names) {
        return new HashSet<>(java.util.Arrays.asList(names));
    }

    /** Plays moves like "e2e4", each one only if the piece offers it, as the controller does. */
    private void play(String... ms) {
        for (String m : ms) {
            assertTrue(m, moves(m.substring(0, 2)).contains(m.substring(2)));
            board.move(sq(m.substring(0, 2)), sq(m.substring(2)), false);
        }
    }

    private String symbol(String s) {
        Piece p = sq(s).getPiece();
        return p == null ? null : p.getSymbol() + p.getPlayer().getName();
    }

    @Test
    public void movesCapturesAndCheck() {
        start();
        // A tap on the board's top or right edge gives index 8.
        assertNull(board.getSquare(8, 3));
        assertNull(board.getSquare(3, 8));
        assertEquals(set("a3", "c3"), moves("b1"));
        assertEquals(set(), moves("a1"));
        assertEquals(set("e6", "e5"), moves("e7"));
        play("e2e4", "e7e5");
        // A pawn can't take straight ahead.
        assertEquals(set(), moves("e4"));
        play("d2d4", "d7d5");
        assertEquals(set("d5"), moves("e4"));
        assertEquals(set("e5"), moves("d4"));
        play("e4d5", "d8d5", "b1c3");
        assertEquals("QBob", symbol("d5"));
        assertEquals(set("a2", "b3", "c4", "c6", "e6", "e4", "f3", "g2", "d6", "d7", "d8", "d4", "c5", "b5",
                "a5"), moves("d5"));
        play("d5d4", "g1f3", "d4e4");
        assertEquals(KingStates.CHECK, board.getKingStateWhite());
        assertEquals(KingStates.NOTHING, board.getKingStateBlack());
        // In check, only answers to it are offered.
        assertEquals(set(), moves("a2"));
        assertEquals(set("d2"), moves("e1"));
        assertEquals(set("e2", "e4"), moves("c3"));
        play("f1e2", "e4e2");
        assertEquals("QBob", symbol("e2"));
        assertEquals(set("e2"), moves("e1"));
        assertEquals(set("e2"), moves("d1"));
    }

    @Test
    public void castlingAndEnPassantOnlyWhenAllowed() {
        // No castling once the rook has moved, through an attacked square, or out of check.
        start();
        play("g1f3", "a7a6", "g2g3", "a6a5", "f1g2", "b7b6", "h1g1", "b6b5", "g1h1", "c7c6");
        assertFalse(moves("e1").contains("g1"));
        start();
        play("g1f3", "d7d6", "g2g3", "b7b6", "f1h3", "c8h3");
        assertFalse(moves("e1").contains("g1"));
        start();
        play("e2e4", "d7d5", "g1f3", "d5e4", "f1b5", "c7c6", "d2d3", "d8a5");
        assertEquals(set("e2", "f1"), moves("e1"));
        // En passant only right after the two-square step.
        start();
        play("e2e4", "a7a6", "e4e5", "d7d5", "h2h3", "h7h6");
        assertEquals(set("e6"), moves("e5"));
    }
}
