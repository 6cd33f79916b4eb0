package com.att.pgc.games.checkers.logic.temp;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.PGCStrings;

/**
 * Holds the state of a checkers game between a red and a black player and
 * handles the clicks on the board squares.
 */
public class S_CheckersGUI {

    /**
     * The values 1 and 3 go unchanged to the board's move queries, so they must match the board's
     * own player codes.
     */
    int currentPlayer; // 1 is red, 3 is black
    boolean gameInProgress;
    S_CheckersMove[] legalMoves;
    String message;
    int selectedRow, selectedCol;
    S_CheckersBoard board = new S_CheckersBoard();  // The playing board.

    private String playerRed, playerBlack; //Map to the owners of the red and black tokens respectively.


    /**
     * The player names are used only to fill in the messages shown to the players.
     */
    public S_CheckersGUI(String playerRed, String playerBlack) {
        this.playerRed = playerRed;
        this.playerBlack = playerBlack;
        doNewGame();
    }

    public String boardToString()
    {
        return board.boardToString();
    }

    public S_CheckersBoard getBoard()
    {
        return board;
    }

    public String getMessage()
    {
        return message;
    }


    /**
     * The Point holds the row in x and the column in y, and a row of -1 means nothing is selected.
     */
    public Point getSelected()
    {
        return new Point(selectedRow, selectedCol);
    }

    /**
     * The constructor calls this while gameInProgress is still false. Later calls only work after
     * gameOver() has cleared the flag.
     */
    public void doNewGame()
    {
        if( gameInProgress )
        {
            message = PGCStrings.get(R.string.chk_finishgame);
            return;
        }
        board.setUpGame();
        currentPlayer = 1; // red starts
        legalMoves = board.getLegalMoves(1);
        // Only selectedRow marks "nothing selected", and selectedCol keeps its old value.
        selectedRow = -1;
        message = PGCStrings.getReplace(R.string.chk_makeMove, playerRed);
        gameInProgress = true;
    }

    /**
     * Declare the game to be over, and set the message to the given String.
     * This is called by doMakeMove() when the game ends.
     */
    void gameOver(String string)
    {
        // Clearing the flag is what lets doNewGame() set up a fresh board.
        message = string;
        gameInProgress = false;
    }

    /**
     * This is called when a player clicks on the square in
     * the specified row and col.
     */
    public S_AfterMoveState doClickSquare(int row, int col)
    {

        /* First, check if the player cliked on a piece of the correct color.
        If so, remember the row and column */

        for (int i = 0; i < legalMoves.length; i++)
            if (legalMoves[i].fromRow == row && legalMoves[i].fromCol == col) {
                // Any square that starts a legal move replaces the current selection. During a
                // multi-jump, legalMoves holds only jumps from the jumping piece, so no other
                // piece can be picked.
                selectedRow = row;
                selectedCol = col;
                if (currentPlayer == 1)
                    message = PGCStrings.getReplace(R.string.chk_makeMove, playerRed);
                else
                    message = PGCStrings.getReplace(R.string.chk_makeMove, playerBlack);

                //A piece is selected, no move is made at this point.
                return S_AfterMoveState.NOMOVE;
            }

        /* If no piece has been selected to be moved, the user must first
          select a piece.  Show an error message and reutrn.*/
        if (selectedRow < 0) {
            // This is reached when the click is not a legal start square and nothing is selected
            // yet.
            message = PGCStrings.get(R.string.chk_clickPieceToMove);
            return S_AfterMoveState.NOMOVE;
        }

        //See if currentPlayer can move the piece to the clicked square
        for (int i = 0; i < legalMoves.length; i++)
            if (legalMoves[i].fromRow == selectedRow && legalMoves[i].fromCol == selectedCol
                    && legalMoves[i].toRow == row && legalMoves[i].toCol == col) {
                //Yes, If the player clicked on a marked square.
                //Make the move and end the turn.
                S_CheckersGameState state = doMakeMove(legalMoves[i]);
                // ONGOING and any other state become MOVED.
                if( state == S_CheckersGameState.BLACKWON )
                    return S_AfterMoveState.BLACKWON;
                else if( state == S_CheckersGameState.REDWON)
                    return S_AfterMoveState.REDWON;
                else if( state == S_CheckersGameState.JUMP_AGAIN)
                    return S_AfterMoveState.JUMPAGAIN;
                else
                    return S_AfterMoveState.MOVED;
            }
        //The clicked square is not a legal destination of the selected piece.
        message = PGCStrings.get(R.string.chk_moveToSquare);
        return S_AfterMoveState.NOMOVE;  // Continue with the current game.

    } // end doClickSquare()


    /**
     * This is called when the current player has chosen the specified
     * move.  Make the move, and continue play.
     */
    private S_CheckersGameState doMakeMove(S_CheckersMove move) {
        // The state stays ONGOING unless a further jump is forced or the next player has no legal
        // move.
        S_CheckersGameState state = S_CheckersGameState.ONGOING;

        board.makeMove(move);
        if (move.isJump()) {
            // A null result means the landing piece cannot jump again. Then the legalMoves set
            // here is replaced below when the turn switches.
            legalMoves = board.getLegalJumpsFrom(currentPlayer, move.toRow, move.toCol);
            if (legalMoves != null) {
                if (currentPlayer == 1)
                    message = PGCStrings.getReplace(R.string.chk_continueJumping, playerRed);
                else
                    message = PGCStrings.getReplace(R.string.chk_continueJumping, playerBlack);
                selectedRow = move.toRow; // Since only one piece can be moved,
                selectedCol = move.toCol; // select it.
                state = S_CheckersGameState.JUMP_AGAIN;
                // The player is not switched and no game-over test runs, so the same side must
                // finish the jump.
                return state;    // The return statement ends processing of the
            } // current move.
        }
/* If we get to this point, the current player's turn is over.  Switch to the other player.  Get that player's legal moves.  If the player has no legal moves, then the game ends. */
        if (currentPlayer == 1) {
            currentPlayer = 3;
            legalMoves = board.getLegalMoves(currentPlayer);
            // A null list means the player to move has no legal move and loses. The message is
            // chosen from the first move alone.
            if (legalMoves == null)
            {
                gameOver(PGCStrings.getReplace(R.string.chk_noMovesLeft, playerBlack, playerRed));
                state = S_CheckersGameState.REDWON;
            }
            else if (legalMoves[0].isJump())
                message = PGCStrings.getReplace(R.string.chk_moveMustJump, playerBlack);
            else
                message = PGCStrings.getReplace(R.string.chk_makeMove, playerBlack);
        } else {
            currentPlayer = 1;
            legalMoves = board.getLegalMoves(currentPlayer);
            if (legalMoves == null)
            {
                gameOver(PGCStrings.getReplace(R.string.chk_noMovesLeft, playerRed, playerBlack));
                state = S_CheckersGameState.BLACKWON;
            }
            else if (legalMoves[0].isJump())
                message = PGCStrings.getReplace(R.string.chk_moveMustJump, playerRed);
            else
                message = PGCStrings.getReplace(R.string.chk_makeMove, playerRed);
        }
/* Set selectedRow = -1 to record that the player has not yet selected a piece to move. */
        selectedRow = -1;
/* As a courtesy to the user, if all legal moves use the same piece, then select
  that piece automatically so the use won't have to click on it to select it. */
        if( legalMoves != null )
        {
            // A single legal move always counts as one start square, so it gets selected
            // automatically.
            boolean sameStartSquare = true;
            for (int i = 1; i < legalMoves.length; i++)
                if (legalMoves[i].fromRow != legalMoves[0].fromRow ||
                        legalMoves[i].fromCol != legalMoves[0].fromCol) {
                    sameStartSquare = false;
                    break;
                }
            if (sameStartSquare)
            {
                selectedRow = legalMoves[0].fromRow;
                selectedCol = legalMoves[0].fromCol;
            }
            return state;
        }
        return state;

    }

    /**
     * After a game ends because a player has no moves, this returns null.
     */
    public S_CheckersMove[] getLegalMoves() {
        return legalMoves;
    }
}
