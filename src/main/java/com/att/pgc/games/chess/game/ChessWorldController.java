/*
 * Applies chess moves to the shared ChessBoard from local taps and from network messages, and
 * turns a finished board into a game result. A local move needs two taps on the same target after
 * a piece is chosen: the first tap marks the target, the second makes the move and sends it to the
 * peer. Network moves are checked against the side to move and the piece's legal targets before
 * they are applied. update watches the board for a win string and, ten seconds later, publishes a
 * PGCGameResult that the screen polls through gameOver and getResult.
 */
package com.att.pgc.games.chess.game;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.battleship.logic.ClickAndDrawObjectVector;
import com.att.pgc.games.chess.jchess.core.Colors;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.logic.ChessBoard;
import com.att.pgc.games.chess.logic.ChessCommunication;
import com.att.pgc.objects.PGCGameResult;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

import java.util.Set;

public class ChessWorldController {
    private GameMode mode;
    private PGCMessageSender messageSender;
    private ChessBoard board;
    private PGCGameResult result;
    /**
     * Stays null until gameEnd sets it to true, and the screen tests it for non-null each frame.
     */
    public Boolean gameOver = null;
    private boolean timerActivated = false;
    public float seconds = 0;
    /**
     * Static, so every controller shares one sound: each constructor loads it anew and dispose
     * releases it.
     */
    public static Sound chessMove;

    long start;

    public ChessWorldController(ChessBoard board, GameMode mode, boolean player1FirstTurn) {
        this.mode = mode;

        this.board = board;

        // Load the move sound.
        chessMove = Gdx.audio.newSound(Gdx.files.internal("sounds/chess_move.ogg"));
        // Start time used by gameEnded to compute the match duration.
        start = System.currentTimeMillis();

        // In network mode, a device that does not move first has its board blocked, so the screen
        // swallows its board taps.
        if (isNetworkMode() && !this.board.isMyTurn()){
            board.setBlocked(true);
        }
    }

    public void sendMessage(Point fromField, Point targetedField) {
        if (messageSender != null) {
            messageSender.sendMsg(ChessCommunication.getMoveString(fromField, targetedField));
        }
    }

    /**
     * Controlls the moves of the local player.
     * @param clickedField The clicked field, null if the click was outside the board.
     * @return always false
     */
    public boolean handlePlayerMove(ClickAndDrawObjectVector clickedField){
        // Tapping a piece of the side to move selects it and clears any chosen target; tapping an
        // opponent piece or an empty square treats that square as a target for the selected piece.
        if (clickedField != null) {
            Point clicked = clickedField.getClicked();
            if (clicked != null) {
                Square square = board.getSquare(clicked.x, clicked.y);

                if (square != null) {
                    Piece piece = square.piece;

                    if (piece != null) {
                        boolean isWhite;
                        if (piece.getPlayer().getColor() == Colors.WHITE) {
                            isWhite = true;
                        } else {
                            isWhite = false;
                        }
                        // The side to move comes from the board's turn flag, not from which device
                        // owns the piece, so on a shared screen both players select pieces through
                        // this path.
                        if ((board.isPlayerwhitesturn() && isWhite) || !board.isPlayerwhitesturn() && !isWhite) {
                            board.setActivatedFigure(piece);
                            board.setChosenSquare(null);
                        } else {
                            Piece activeFigure = board.getActivatedFigure();
                            if (activeFigure != null) {
                                checkNewMove(activeFigure.getSquare(), square, activeFigure);
                            }
                        }
                    } else {
                        piece = board.getActivatedFigure();

                        if (piece != null) {
                            checkNewMove(piece.getSquare(), square, piece);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A network move is applied only with two non-null points, both squares on the board, a piece
     * that belongs to the side to move and a target among that piece's legal moves; otherwise it
     * is ignored, while an empty origin square throws.
     */
    private void handleNetworkPlayerMove(Point[] move){
        if (move == null || move.length < 2
                || move[0] == null || move[1] == null) {
            return;
        }
        Square square = board.getSquare(move[0].x, move[0].y);
        Square target = board.getSquare(move[1].x, move[1].y);

        if (square == null || target == null) {
            return;
        }

        Piece piece = square.getPiece();

        if (piece != null) {
            boolean isWhite = piece.getPlayer().getColor() == Colors.WHITE;
            if (board.isPlayerwhitesturn() != isWhite) {
                return;
            }
            Set<Square> possibleMoves = piece.getAllMoves(board.isBeginnerMode());
            if (possibleMoves == null || !possibleMoves.contains(target)) {
                return;
            }
            board.setActivatedFigure(piece);
            // The received move is applied at once, without the two-tap confirmation used for
            // local moves, and is not sent back to the peer.
            board.move(square, target, true);
            chessMove.play();
        } else {
            throw new IllegalStateException("Piece darf an dieser Stelle nicht null sein.");
        }
    }


    public void onMessageReceived(String msg) {
        boolean isValidCommunication;

        // Ist die Nachricht von "ChessLogic"?
        isValidCommunication = ChessCommunication.isChessLogicCommunication(msg);

        if (isValidCommunication) {
            //Es ist mein Zug und mir wird ein Feld übergeben...
            if (board.isMyTurn()) {
                // A chess move received while the local side is to move is treated as a protocol
                // error.
                throw new IllegalStateException("ITS MY TURN AND I GOT A MESSAGE: " + msg);
            }

            Point[] move = ChessCommunication.getMove(msg);

            handleNetworkPlayerMove(move);

        } else {
            // Of the non-chess messages, only the peer's stop notice is handled.
            if(GlobalCommunication.getMessageType(msg)==GlobalCommunication.MessageType.ISTOPPEDGAME) {
                enemyLeft();
            }
        }
    }


    /**
     * If no winner is recorded yet, the player who stayed wins: on the white device white wins and
     * black is named as having left, and the reverse on the black device. The board is then
     * blocked and the end is scheduled.
     */
    private void enemyLeft() {
        if (board.getWinString() == null) {
            String winner = board.getPlayerWhite().getName();
            String winString = board.getPlayerBlack().getName() + " " + PGCStrings.get(R.string.leftGame);

            if (!board.isThisIsPlayerWhite()) {
                winString = board.getPlayerWhite().getName() + " " + PGCStrings.get(R.string.leftGame);
                winner = board.getPlayerBlack().getName();
            }
            board.setWinString(winString, winner);
        }
        board.setBlocked(true);
        gameEnded(board.getGameEnding(), board.isThisPlayerWon());
    }


    /**
     * The first tap on a legal target only stores it as the chosen square; a second tap on that
     * same square object makes the move, sends the from and to coordinates and plays the sound. A
     * tap on a different legal target replaces the choice, and illegal targets change nothing.
     */
    private void checkNewMove(Square start, Square end, Piece activeFigure) {
        if (activeFigure != null) {
            Set<Square> possibleMoves = activeFigure.getAllMoves(board.isBeginnerMode());
            if (possibleMoves.contains(end)) {
                if (board.getChosenSquare() == end) {
                    board.move(start, end, isNetworkMode());
                    sendMessage(new Point(start.getPozX(), start.getPozY()), new Point(end.getPozX(), end.getPozY()));
                    chessMove.play();
                } else {
                    board.setChosenSquare(end);
                }
            }
        }
    }

    private boolean isNetworkMode() {
        return mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF;
    }

    public void pausePressed() {

    }

    public void settingsReleased() {

    }

    /**
     * Called every frame; once a win string exists, gameEnded keeps the end from being scheduled
     * more than once.
     */
    public void update(float delta) {
        // Controles if there is a string set.
        if (board.getWinString() != null) {
            gameEnded(board.getGameEnding(), board.isThisPlayerWon());
        }

    }


    /**
     * The timerActivated flag makes this schedule at most once. Example: a win detected 95400 ms
     * after start gives 95.4 seconds, passed on as 95 when the task runs ten seconds later.
     */
    private void gameEnded(final GameEnding ge, final boolean won) {
        if(!timerActivated) {
            //Enemy left is handled through same way as if we won.
            long time = System.currentTimeMillis() - start;
            seconds = time / 1000f;
            timerActivated = true;
            // Wait 10 seconds and transfer the dialog.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    gameEnd(ge, (int) seconds, won);
                }
            }, 10);

        }
    }

    /**
     * This is called, when someone won or draw. The result is picked up by the game screen.
     */
    private void gameEnd(GameEnding ge, int seconds, boolean won) {
        // The result carries the chess game's number together with the outcome, the duration and
        // whether this player won.
        result = new PGCGameResult(PGCGame.Chess.getNo(), ge, seconds, won);
        gameOver = true;
    }

    public void dispose(){
        chessMove.dispose();
    }

    /**
     * With no sender set, local moves are still made on the board but are not transmitted.
     */
    public void setMessageSender(PGCMessageSender messageSender) {
        this.messageSender = messageSender;

    }

    public PGCGameResult getResult() {
        return result;
    }
}
