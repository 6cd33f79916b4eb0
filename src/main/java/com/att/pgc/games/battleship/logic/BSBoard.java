/*
 * Holds one device's view of a Battleship match: both players' boards, whose turn it is, whether
 * this device is player 1, the selected cell, a blocked flag, the game state and the result.
 * isMyTurn, showBoats, isMoveAllowed and getCurrentPlayerName all derive their answers from
 * thisIsPlayer1 and player1sturn, so turns change only through setPlayer1sturn. The state starts
 * at SETTINGSHIPS and changes only through setGameState. The result fields stay unset until
 * setWinString runs.
 */
package com.att.pgc.games.battleship.logic;

import com.att.pgc.R;
import com.att.pgc.core.PGCPlayer;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.battleship.game.rocket.ChasingRocketEnemyProjectile;
import com.badlogic.gdx.math.Vector2;

public class BSBoard{

	private BSPlayerBoard enemyBoard;
	private boolean player1sturn = true;
	private boolean thisIsPlayer1 = true;
	/**
	 * A value of -1 in both selection fields means no cell has been selected yet.
	 */
	private int selectedColumn = -1;
	private int selectedRow = -1;
	/**
	 * While this is true, isMoveAllowed rejects every cell, whatever the boards say.
	 */
	private boolean blocked = false;
	private boolean thisPlayerWon = false;
	/**
	 * Stays null until setWinString runs; after that it is ABORT unless the winner name matches
	 * one of the players.
	 */
	private GameEnding playerWon = null;
	private PGCPlayer player1, player2;
	private String winString;
	private GameMode mode;
	
	private BSPlayerBoard player1board, player2board;
	
	private BSGameState gameState;
	private ChasingRocketEnemyProjectile rocket;
	
	public BSBoard(PGCPlayer player1, PGCPlayer player2, boolean player1sTurn, boolean thisIsPlayer1, GameMode mode, Vector2 myFieldStartPos){
		this.player1sturn = player1sTurn;
		this.player1 = player1;
		this.player2 = player2;
		this.mode = mode;
		this.thisIsPlayer1 = thisIsPlayer1;
		this.player1board = new BSPlayerBoard();
		this.player2board = new BSPlayerBoard();
	
		this.gameState = BSGameState.SETTINGSHIPS;
	}

	
	/**
	 * Removes every EMPTY char from each board's text and compares the lengths that remain, so any
	 * other char counts, whether a boat or a hit or miss marker. For example, texts "oo2" and
	 * "ooo" leave lengths 1 and 0, and the method throws IllegalStateException.
	 */
	public void countEqualBoats(){
		//count if same number of boats
		String empty = String.valueOf(BSBoatChar.EMPTY.c());
		String s1 = player1board.toString().replace(empty, "");
		String s2 = player2board.toString().replace(empty, "");
		if (s1.length() != s2.length()) {
			throw new IllegalStateException("Es wurden nicht gleich viele Boote verteilt! "+s1.length()+" != "+s2.length());
		}
	}

	/**
	 * returns the textual representation of the
	 * opponents name
	 */
	public String getOpponentsName() {
		return thisIsPlayer1 ? player2.getName() : player1.getName();
	}
	
	/**
	 * @return true if the boats of the current player should be shown
	 */
	public boolean showBoats() {
		// Own boats are shown while ships are being placed or are set, and while the opponent is
		// shooting; they are hidden only on this player's own turn in the later states.
		if (this.gameState == BSGameState.SETTINGSHIPS) {
			return true;
		}else if(this.gameState == BSGameState.SHIPSARESET){
			return true;
		}else if (!isMyTurn()) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isMyTurn(){
		// True when the two flags agree; for example, player 2 (thisIsPlayer1 false) with
		// player1sturn false means it is this device's turn.
		return thisIsPlayer1 == player1sturn;
	}
	
	public boolean isMoveAllowed(int column, int row){
		if (blocked) return false;
		if (thisIsPlayer1) {
			// A move targets the opponent's board, so player 1 checks player2board and player 2
			// checks player1board.
			return player2board.isMoveAllowed(column, row);
		}else {
			return player1board.isMoveAllowed(column, row);
		}
	}
	
	public PGCPlayer getPlayer1() {
		return player1;
	}
	
	public PGCPlayer getPlayer2() {
		return player2;
	}
	
	public boolean isThisIsPlayer1() {
		return thisIsPlayer1;
	}

	public String getWinString() {
		return winString;
	}

	public void setWinString(String winString, String winnerName) {
		this.winString = winString;
		this.thisPlayerWon = false;
		this.playerWon = GameEnding.ABORT;
		// The names are checked in order, so if both players share the winner's name, PLAYER2_WON
		// is kept; winnerName must not be null, or equals throws.
		if (winnerName.equals(player1.getName())) {
			playerWon = GameEnding.PLAYER1_WON;
		}
		if(winnerName.equals(player2.getName())){
			playerWon = GameEnding.PLAYER2_WON;
		}
		if (thisIsPlayer1 && winnerName.equals(player1.getName())) {
			this.thisPlayerWon = true;
		}
		if (!thisIsPlayer1 && winnerName.equals(player2.getName())) {
			this.thisPlayerWon = true;
		}
	}
	
	public void setPlayer1sturn(boolean player1sturn) {
		this.player1sturn = player1sturn;
	}
	
	public boolean isPlayer1sturn() {
		return player1sturn;
	}

	public String getCurrentPlayerName() {
		// Network games tell the local player "your turn"; local games always name the player
		// whose turn it is, putting player1's or player2's name in place of "$1".
		if (mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF) {
			if (player1sturn) {
				return thisIsPlayer1 ? PGCStrings.get(R.string.yourturn) : PGCStrings.get(R.string.playersturn).replace("$1", player1.getName());  
			}else {
				return thisIsPlayer1 ? PGCStrings.get(R.string.playersturn).replace("$1", player2.getName()) : PGCStrings.get(R.string.yourturn);  
			}
		}else {
			return player1sturn ? PGCStrings.get(R.string.playersturn).replace("$1", player1.getName()) : PGCStrings.get(R.string.playersturn).replace("$1", player2.getName());  
		}
	}

	public int getSelectedColumn() {
		return selectedColumn;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedField(int selectedColumn, int selectedRow) {
		this.selectedColumn = selectedColumn;
		this.selectedRow = selectedRow;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public BSGameState getGameState() {
		return gameState;
	}

	public void setGameState(BSGameState gameState) {
		this.gameState = gameState;
	}

	public BSPlayerBoard getPlayer1board() {
		return player1board;
	}

	public void setPlayer1board(BSPlayerBoard player1board) {
		this.player1board = player1board;
	}

	public BSPlayerBoard getPlayer2board() {
		return player2board;
	}

	public void setPlayer2board(BSPlayerBoard player2board) {
		this.player2board = player2board;
	}

	public ChasingRocketEnemyProjectile getRocket() {
		return rocket;
	}

	public void setRocket(ChasingRocketEnemyProjectile rocket) {
		this.rocket = rocket;
	}

	public boolean isThisPlayerWon() {
		return thisPlayerWon;
	}

	public GameEnding getPlayerWon() {
		return playerWon;
	}
	
	/**
	 * Sets my enemys Board
	 */
	public void setEnemyBoard(BSPlayerBoard board){
		// Stored apart from player1board and player2board; setting it changes neither of them.
		this.enemyBoard = board;
	}
	
	public BSPlayerBoard getEnemyBoard() {
		return enemyBoard;
	}
}
