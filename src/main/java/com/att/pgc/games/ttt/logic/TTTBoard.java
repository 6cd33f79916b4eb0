/*
 * Holds a tic-tac-toe game as a nine-character string, read row by row, where a space marks a free
 * cell and a player's sign marks a taken one ('o' for player1, 'x' for player2). enterMove writes
 * a sign and reports the winning sign through playerHasWon, but never switches turns; callers do
 * that with setPlayer1sturn. The local player is identified once, by comparing a name with
 * player1's, and that flag drives isMyTurn and the turn text. setWinString records the final
 * result apart from the board itself.
 */
package com.att.pgc.games.ttt.logic;

import com.att.pgc.R;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;

public class TTTBoard {

	/**
	 * Nine spaces, one per cell; index 0 is top left, index 8 bottom right.
	 */
	private final String EMPTYBOARD = "         ";
	private String currentState;
	private TTTPlayer player1, player2;
	private char player1Sign='o', player2Sign='x';
	private boolean player1sturn=true;
	/**
	 * True when the constructor's name matches player1's name; it never changes afterwards.
	 */
	private boolean thisIsPlayer1=true;
	private String winString;
	private boolean thisPlayerWon;
	private GameEnding playerWon;
	private GameMode mode;
	
	public TTTBoard(TTTPlayer player1,TTTPlayer player2, boolean player1sturn, String yourself, GameMode mode) {
		this.player1 = player1;
		this.player2 = player2;
		this.currentState = EMPTYBOARD;
		this.player1sturn = player1sturn;
		this.mode = mode;
		
		// yourself must not be null, or equals is called on null and throws.
		thisIsPlayer1 = yourself.equals(player1.getName());
		
	}
	
	/**
	 * Rejects indexes outside 0 to 8 and any occupied cell; for example, field 9 or a cell holding
	 * 'x' both give false.
	 */
	public boolean isMoveAllowed(int field){
		if(field<0 || field>=currentState.length())
			return false;
		if(currentState.charAt(field)==' '){
			return true;
		}else
			return false;
	}
	
	public boolean boardIsFull(){
		// Full only means no space is left; a full board can still hold a winning line.
		return !currentState.contains(" ");
	}
	
	/**
	 * Any name other than player1's, including an unknown one, gets player2's sign.
	 */
	public Character getPlayerSign(String playerName){
		char sign=player2Sign;
		if(player1.getName().equals(playerName)){
			sign=player1Sign;
		}
		return sign;
	}
	
	/**
	 * Mirror of getPlayerSign: player1 gets player2's sign, and every other name gets player1's.
	 */
	public Character getOtherSign(String playerName){
		char sign=player1Sign;
		if(player1.getName().equals(playerName)){
			sign=player2Sign;
		}
		return sign;
	}
	
	/**
	 * Returns the winning sign after the move, or null. A rejected position leaves the board
	 * unchanged and only reports the current winner. Example: "oo       " with player1 at 2
	 * becomes "ooo      " and returns 'o'.
	 */
	public Character enterMove(String playerName, int position){
		if(!isMoveAllowed(position)){
			return playerHasWon();
		}
		char sign = player2Sign;
		if(player1.getName().equals(playerName)){
			sign=player1Sign;
		}
		// Strings are immutable, so the cell is set on a copy that then replaces the state.
		StringBuilder newState = new StringBuilder(this.currentState);
		newState.setCharAt(position, sign);
		currentState = newState.toString();
		return playerHasWon();
	}
	
	/**
	 * In network modes the local player sees the yourturn text and the other player's turn names
	 * them in place of "$1"; in other modes the text always names whoever's turn it is.
	 */
	public String getCurrentPlayerName(){
		String tmp;
		if (mode == GameMode.NETWORK_BT || mode==GameMode.NETWORK_WF) {
			if (player1sturn) { //Turn of player1
				if (thisIsPlayer1) {//Its my turn
					tmp = PGCStrings.get(R.string.yourturn);
				} else {//Other player player1
					tmp = PGCStrings.get(R.string.playersturn).replace("$1", player1.getName());
				}
			} else//Turn of other player player2
				if (thisIsPlayer1) {
					tmp = PGCStrings.get(R.string.playersturn).replace("$1", player2.getName());
				} else {//Its my turn
					tmp = PGCStrings.get(R.string.yourturn);
				}
		} else {
			// Single and couch mode
			if (player1sturn) {
				tmp = PGCStrings.get(R.string.playersturn).replace("$1", player1.getName());
			} else {
				tmp = PGCStrings.get(R.string.playersturn).replace("$1", player2.getName());
			}
		}
		
		return tmp;
	}
	
	/**
	 * Checks the three rows, then the three columns, then both diagonals, and returns the sign on
	 * the first full line; the blank test keeps three empty cells from counting as a line.
	 */
	private Character playerHasWon(){
		if(currentState.charAt(0)!=' '){
			if(currentState.charAt(0)==currentState.charAt(1) 
					&& currentState.charAt(1)==currentState.charAt(2)){
				return currentState.charAt(0);
			}
		}
		if(currentState.charAt(3)!=' '){
			if(currentState.charAt(3)==currentState.charAt(4) 
					&& currentState.charAt(4)==currentState.charAt(5)){
				return currentState.charAt(3);
			}
		}
		if(currentState.charAt(6)!=' '){
			if(currentState.charAt(6)==currentState.charAt(7) 
					&& currentState.charAt(7)==currentState.charAt(8)){
				return currentState.charAt(6);
			}
		}
		if(currentState.charAt(0)!=' '){
			if(currentState.charAt(0)==currentState.charAt(3) 
					&& currentState.charAt(3)==currentState.charAt(6)){
				return currentState.charAt(0);
			}
		}
		if(currentState.charAt(1)!=' '){
			if(currentState.charAt(1)==currentState.charAt(4) 
					&& currentState.charAt(4)==currentState.charAt(7)){
				return currentState.charAt(1);
			}
		}
		if(currentState.charAt(2)!=' '){
			if(currentState.charAt(2)==currentState.charAt(5) 
					&& currentState.charAt(5)==currentState.charAt(8)){
				return currentState.charAt(2);
			}
		}
		//diagonal
		if(currentState.charAt(2)!=' '){
			if(currentState.charAt(2)==currentState.charAt(4) 
					&& currentState.charAt(4)==currentState.charAt(6)){
				return currentState.charAt(2);
			}
		}
		if(currentState.charAt(0)!=' '){
			if(currentState.charAt(0)==currentState.charAt(4) 
					&& currentState.charAt(4)==currentState.charAt(8)){
				return currentState.charAt(0);
			}
		}
		return null;
	}

	public TTTPlayer getPlayer1() {
		return player1;
	}

	public TTTPlayer getPlayer2() {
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

	/**
	 * True when the local role matches the turn flag; for example, with thisIsPlayer1 false and
	 * player1sturn false it is the local player's turn.
	 */
	public boolean isMyTurn(){
		return thisIsPlayer1 == player1sturn;
	}

	/**
	 * A null winner means a draw; a name matching neither player leaves ABORT. thisPlayerWon is
	 * true only when the winner's name belongs to the local player's role.
	 */
	public void setWinString(String winString, String winnerName) {
		this.winString = winString;
		thisPlayerWon=false;
		playerWon = GameEnding.ABORT;
		if(winnerName==null){
			playerWon = GameEnding.DRAW;
			thisPlayerWon=false;
		}else{
			if(winnerName.equals(player1.getName())){
				playerWon = GameEnding.PLAYER1_WON;
			}
			if(winnerName.equals(player2.getName())){
				playerWon = GameEnding.PLAYER2_WON;
			}
			if(thisIsPlayer1 && winnerName.equals(player1.getName())){
				thisPlayerWon=true;
			}
			if(!thisIsPlayer1 && winnerName.equals(player2.getName())){
				thisPlayerWon=true;
			}
		}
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
