/*
 * Holds one checkers match around an S_CheckersGUI engine, which keeps the squares, the selected
 * square and the status message and answers clicks. This class adds who the two players are, whose
 * turn it is, whether the local device is player 1, and the result once the game ends. Clicks
 * enter through enterMove, and the renderer reads back the board array, selection, message and
 * turn text. The turn flag changes only through setPlayer1sturn, and setWinString records the
 * outcome.
 */
package com.att.pgc.games.checkers.logic;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.checkers.logic.temp.S_AfterMoveState;
import com.att.pgc.games.checkers.logic.temp.S_CheckersGUI;
import com.att.pgc.games.checkers.logic.temp.S_CheckersMove;

public class CheckersBoard {

    private final String EMPTYBOARD = "         ";

    /**
     * Piece codes for each side, matching the renderer's map: 1 is red and 3 is black.
     */
    private int player1Color = 1;
    private int player2Color = 3;

    /** Players **/
    private CheckersPlayer player1;
    private CheckersPlayer player2;

    /** String containing the current state as a string **/
    private String currentState;
    private S_CheckersGUI boardInternal;
    private GameMode mode;

    /** A boolean that indicates is it player1 or player2 is making a move **/
    private boolean player1sturn = true;

    /** true if the local player is player1 **/
    private boolean thisIsPlayer1 = true;

    /** A String to Display had won **/
    private String winString;

    /** true if this player had won **/
    private boolean thisPlayerWon;

    /** Game ending **/
    private GameEnding playerWon;


    public CheckersBoard(CheckersPlayer p1, CheckersPlayer p2, boolean player1sturn, String yourself, GameMode mode) {
        this.player1 = p1;
        this.player2 = p2;
        this.currentState = "         ";

        this.player1sturn = player1sturn;

        this.mode = mode;
        // The local side is found by name, so yourself must not be null; if both players share a
        // name, the local device counts as player 1.
        this.thisIsPlayer1 = yourself.equals(p1.getName());

        this.boardInternal = new S_CheckersGUI(p1.getName(),p2.getName());
    }

    public String boardToString(){
        return boardInternal.boardToString();
    }

    public S_CheckersMove[] getLegalMoves(){
        return boardInternal.getLegalMoves();
    }

    /**
     * Any name other than player 1's, unknown ones included, gets player 2's colour.
     */
    public int getPlayerColor(String player){
        if(player1.getName().equals(player)){
            return player1Color;
        }else{
            return player2Color;
        }
    }

    /**
     * Mirror of getPlayerColor: player 1's name gives player 2's colour, and any other name gives
     * player 1's.
     */
    public int getOtherColor(String player){
        if(player1.getName().equals(player)){
            return player2Color;
        }else{
            return player1Color;
        }
    }

    public String getMessage(){
        return boardInternal.getMessage();
    }

    public Point getSelected(){
        return boardInternal.getSelected();
    }

    public int[][] getCurrentBoard(){
        return boardInternal.getBoard().getBoard();
    }

    public boolean boardIsFull(){
       return !currentState.contains(" ");
    }


    /* Move of player */
    public S_AfterMoveState enterMove(String player, int row, int col) {

        int color;
        if(player1.getName().equals(player)){
            color = player1Color;
        }else{
            color = player2Color;
        }

        // Row and column go straight to the engine, and its result is returned unchanged.
        return boardInternal.doClickSquare(row, col);
    }

    public String getCurrentPlayerName(){
        // In network modes the local side sees its own turn text and otherwise the other player's
        // name; for example, with player1sturn true and thisIsPlayer1 false, $1 in playersturn is
        // replaced by player 1's name.
        if(mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF)
            return player1sturn ? (thisIsPlayer1 ? PGCStrings.get(R.string.yourturn) : PGCStrings.get(R.string.playersturn).replace("$1", player1.getName())) : (thisIsPlayer1 ? PGCStrings.get(R.string.playersturn).replace("$1", player2.getName()) : PGCStrings.get(R.string.yourturn));
        // In all other modes the name of whoever is to move is shown.
        return player1sturn ? PGCStrings.get(R.string.playersturn).replace("$1", player1.getName()) : PGCStrings.get(R.string.playersturn).replace("$1", player2.getName());
    }


    private Character playerHasWon(){
        if ((currentState.charAt(0)!=' ') && (currentState.charAt(0)==currentState.charAt(1)) && (currentState.charAt(1)==currentState.charAt(2)))
            return currentState.charAt(0);
        else if ((currentState.charAt(3)!=' ') && (currentState.charAt(3)==currentState.charAt(4)) && (currentState.charAt(4)==currentState.charAt(5)))
            return currentState.charAt(3);
        else if ((currentState.charAt(6)!=' ') && (currentState.charAt(6)==currentState.charAt(7)) && (currentState.charAt(7)==currentState.charAt(8)))
            return currentState.charAt(6);
        else if ((currentState.charAt(0)!=' ') && (currentState.charAt(0)==currentState.charAt(3)) && (currentState.charAt(3)==currentState.charAt(6)))
            return currentState.charAt(0);
        else if ((currentState.charAt(1)!=' ') && (currentState.charAt(1)==currentState.charAt(4)) && (currentState.charAt(4)==currentState.charAt(7)))
            return currentState.charAt(1);
        else if ((currentState.charAt(2)!=' ') && (currentState.charAt(2)==currentState.charAt(5)) && (currentState.charAt(5)==currentState.charAt(8)))
            return currentState.charAt(2);
        else if ((currentState.charAt(2)!=' ') && (currentState.charAt(2)==currentState.charAt(4)) && (currentState.charAt(4)==currentState.charAt(6)))
            return currentState.charAt(2);
        else if ((currentState.charAt(0)!=' ') && (currentState.charAt(0)==currentState.charAt(4)) && (currentState.charAt(4)==currentState.charAt(8)))
            return currentState.charAt(0);
        else
            return null;
    }

    public CheckersPlayer getPlayer1() {
        return player1;
    }

    public CheckersPlayer getPlayer2() {
        return player2;
    }

    public String getCurrentState() {
        return currentState;
    }

    public boolean isPlayer1sturn() {
        return player1sturn;
    }

    public void setPlayer1sturn(boolean player1sturn) {
        this.player1sturn = player1sturn;
    }

    public boolean isThisIsPlayer1() {
        return thisIsPlayer1;
    }

    public boolean isMyTurn(){
        // True when the turn flag points at the local side; for example, a device that is player 2
        // (false) during player 2's turn (false) gets true.
        return thisIsPlayer1==player1sturn;
    }

    public void setWinString(String winString, String winnerName) {
        this.winString = winString;

        // ABORT and not-won are the defaults, and they stay when winnerName matches neither
        // player; winnerName must not be null.
        this.thisPlayerWon = false;
        this.playerWon = GameEnding.ABORT;

        if(winnerName.equals(player1.getName()))
            this.playerWon = GameEnding.PLAYER1_WON;

        // Checked after player 1, so if both players share winnerName the result is PLAYER2_WON.
        if(winnerName.equals(player2.getName()))
            this.playerWon = GameEnding.PLAYER2_WON;

        // Example: the local device is player 2 and winnerName is player 2's name, giving
        // PLAYER2_WON with thisPlayerWon true.
        if(thisIsPlayer1 && winnerName.equals(player1.getName()))
            this.thisPlayerWon = true;

        if(!thisIsPlayer1 && winnerName.equals(player2.getName()))
            this.thisPlayerWon = true;
    }

    public String getWinString() {
        return winString;
    }

    public boolean isThisPlayerWon() {
        return thisPlayerWon;
    }

    public GameEnding getPlayerWon() {
        return playerWon;
    }
}
