/*
 * Plays chess on one screen through a GameDriver that runs the chess activity, taps the board, and
 * then checks the ChessBoard it exposes. start builds the game info and driver for beginner or
 * expert mode and caches the board, so every test calls it before any helper. sq, tap and play
 * turn square names like "e2" into board indices or tap points. at reads what stands on a square,
 * and close taps outside the board and reads the game result.
 */
package com.att.pgc.activities.gameactivities.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.att.pgc.GameDriver;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.chess.game.KingStates;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.logic.ChessBoard;
import com.att.pgc.games.chess.logic.ChessGameInfo;
import com.att.pgc.games.chess.logic.ChessStrings;
import com.att.pgc.objects.PGCGameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chess on one screen, started as its init screen starts it and played by taps on the board. */
@RunWith(RobolectricTestRunner.class)
public class GameChessActivityTest {
    private GameDriver<GameChessActivity> game;
    private ChessBoard board;

    private void start(boolean beginnerMode) throws Exception {
        // Only the beginnerMode flag changes between tests; the other arguments stay the same, so
        // Ann and Bob are the two names every test plays with.
        ChessGameInfo info = new ChessGameInfo(true, "Ann", "", "", "Ann", "Bob", GameMode.SAMESCREEN, beginnerMode, true);
        game = new GameDriver<>(GameChessActivity.class, "CHESSGAMEINFO", info, ChessStrings.neededStrings());
        board = game.board();
    }

    private Square sq(String s) {
        // The file letter minus 'a' gives the column and the rank digit minus '1' gives the row,
        // both 0 to 7, so "e2" maps to (4, 1).
        return board.getSquare(s.charAt(0) - 'a', s.charAt(1) - '1');
    }

    private void tap(String s) {
        // Squares are 1.25 wide and the first one is offset by 0.625, half a square, so each tap
        // lands mid-square; "e4" becomes (1.625 + 5.0, 5.625 + 3.75) = (6.625, 9.375).
        game.tap(1.625f + 1.25f * (s.charAt(0) - 'a'), 5.625f + 1.25f * (s.charAt(1) - '1'));
    }

    /** Each move as a player makes it: the piece, then the target twice. */
    private void play(String... moves) {
        for (String m : moves) {
            // The first tap activates the piece, the second chooses the target square and the
            // third confirms the move, as aGameOnOneScreen checks step by step.
            tap(m.substring(0, 2));
            tap(m.substring(2));
            tap(m.substring(2));
        }
    }

    private String at(String s) {
        Piece p = sq(s).getPiece();
        // The symbol and the owner's name are joined, giving "KAnn" for a king; a pawn reads as
        // the bare name, since the tests expect "Ann".
        return p == null ? null : p.getSymbol() + p.getPlayer().getName();
    }

    private PGCGameResult close() {
        // This point lies outside the board, and the tests expect the game ended this way to
        // report GameEnding.ABORT.
        game.tap(11.3f, 19.2f);
        return game.result(1000);
    }

    @Test
    public void aGameOnOneScreen() throws Exception {
        start(true);
        game.controller.pause();
        tap("e2"); // paused: the board takes no tap
        assertNull(board.getActivatedFigure());
        game.controller.resume();
        // e7 holds Bob's pawn while it is White's turn, so the tap activates nothing.
        tap("e7");
        assertNull(board.getActivatedFigure());
        tap("e2");
        assertSame(sq("e2").getPiece(), board.getActivatedFigure());
        // From the start position the e2 pawn may step to e3 or double-step to e4.
        assertEquals(java.util.Set.of(sq("e3"), sq("e4")), board.getActivatedFigure().getAllMoves(true));
        // e5 is not among the pawn's moves, so no square is chosen.
        tap("e5");
        assertNull(board.getChosenSquare());
        tap("e4");
        assertSame(sq("e4"), board.getChosenSquare());
        // The pawn stays on e2 until e4 is tapped a second time.
        assertEquals("Ann", at("e2"));
        tap("e4");
        assertEquals("Ann", at("e4"));
        assertNull(at("e2"));
        assertFalse(board.isPlayerwhitesturn());
        // It is Black's turn, so Ann's attempt to move her pawn again changes nothing.
        play("e4e5");
        assertEquals("Ann", at("e4"));
        play("e7e5");
        assertEquals("Bob", at("e5"));
        PGCGameResult result = close();
        assertEquals(PGCGame.Chess.getNo(), result.getGame());
        assertEquals(GameEnding.ABORT, result.getGe());
    }

    @Test
    public void castlingEnPassantAndPromotion() throws Exception {
        start(true);
        // e1g1 castles short, so the rook has to jump from h1 to f1.
        play("e2e4", "b8c6", "g1f3", "d7d6", "f1e2", "c8e6", "e1g1");
        assertEquals("KAnn", at("g1"));
        assertEquals("RAnn", at("f1"));
        assertNull(at("h1"));
        // e8c8 castles long for Black, so the rook moves from a8 to d8.
        play("d8d7", "e4e5", "e8c8");
        assertEquals("KBob", at("c8"));
        assertEquals("RBob", at("d8"));
        assertNull(at("a8"));
        // f7f5 double-steps beside the e5 pawn, so e5f6 captures en passant and empties f5.
        play("a2a3", "f7f5", "e5f6");
        assertEquals("Ann", at("f6"));
        assertNull(at("f5"));
        // The pawn reaches h8 by capturing and is promoted to a queen.
        play("a7a6", "f6g7", "a6a5", "g7h8");
        assertEquals("QAnn", at("h8"));
        assertEquals(GameEnding.ABORT, close().getGe());
    }

    @Test
    public void beginnerModeRefusesSelfCheckAndShowsKingStates() throws Exception {
        start(true);
        // After the fool's mate White is mated, so beginner mode refuses a2a3 and the pawn stays
        // on a2.
        play("f2f3", "e7e5", "g2g4", "d8h4", "a2a3");
        assertEquals("Ann", at("a2"));
        assertEquals(KingStates.CHECKMATE, board.getKingStateWhite());
        assertEquals(KingStates.NOTHING, board.getKingStateBlack());
        close();
        // A second start builds a new driver and a new board, so the next line begins from the
        // opening position.
        start(true);
        // The game ends with Ann's queen on d7 giving check to Black's king.
        play("e2e3", "a7a5", "d1h5", "a8a6", "h5a5", "h7h5", "h2h4", "a6h6", "a5c7", "f7f6", "c7d7");
        assertEquals(KingStates.CHECK, board.getKingStateBlack());
        play("e8f7", "d7b7", "d8d3", "b7b8", "d3h7", "b8c8", "f7g6", "c8e6");
        // After c8e6 Black's king is not in check but Black has no legal move, which is stalemate.
        assertEquals(KingStates.STALE, board.getKingStateBlack());
        assertEquals("QAnn", at("e6"));
        close();
    }

    @Test
    public void expertModeCapturingTheKingWins() throws Exception {
        start(false);
        play("f2f3", "e7e5", "g2g4", "d8h4");
        // A mated king shows as in check in expert mode, where moves remain.
        assertEquals(KingStates.CHECK, board.getKingStateWhite());
        // Expert mode lets White make a move that ignores the mate, so Bob's queen captures the
        // king on e1.
        play("a2a3", "h4e1");
        assertEquals("QBob", at("e1"));
        // Bob, player 2, won, so the result is not reported as a win.
        PGCGameResult result = game.result(15000);
        assertEquals(GameEnding.PLAYER2_WON, result.getGe());
        assertFalse(result.isWon());
        // Once a few more frames have run, the activity is finishing.
        game.frames(5);
        assertTrue(game.activity.isFinishing());
    }
}
