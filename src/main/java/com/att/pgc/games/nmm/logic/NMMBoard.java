/*
 * Wraps a MainController for one Nine Men's Morris game and tracks which color this device plays,
 * whose turn it is, and whether input is blocked. Touch points go to the controller through
 * handleMove, and state, winner and stone counts are read back from it. In network modes the
 * controller reports turn changes through playerChanged, which blocks this side while the opponent
 * moves. A winner's name is mapped to a GameEnding and to a flag saying whether this side won.
 */
package com.att.pgc.games.nmm.logic;

import android.graphics.Point;

import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.nmm.NMMTouchEvent;
import com.att.pgc.games.nmm.controller.GameState;
import com.att.pgc.games.nmm.controller.MainController;
import com.att.pgc.games.nmm.game.NMMChangePlayerListener;
import com.att.pgc.games.nmm.model.GameField;
import com.att.pgc.games.nmm.model.MyPlayerInterface;
import com.badlogic.gdx.math.Vector2;

public class NMMBoard implements NMMChangePlayerListener {
	private Square chosenSquare;
	private Piece activatedFigure;
	private MainController mainController;
	private GameField gamefield;
	private String p1Name,p2Name;
	private boolean playerwhitesturn=true;
	private boolean thisIsPlayerWhite = true;
	/**
	 * Set by the constructor and playerChanged only in network modes; otherwise it changes only
	 * through setBlocked.
	 */
	private boolean blocked = false;
	private GameMode mode;

	
	public NMMBoard(String p1Name, String p2Name, boolean player1sturn, boolean thisIsplayer1 ,GameMode mode,Vector2 position) {
		this.p1Name = p1Name;
		this.p2Name=p2Name;
		// Player 1 plays black, so white is on turn when player 1 is not.
		this.playerwhitesturn = !player1sturn;
		this.thisIsplayer1 = thisIsplayer1;
		this.mode = mode;
		this.thisIsPlayerWhite = !thisIsplayer1;
    	mainController = new MainController(p1Name, p2Name, this);
    	gamefield = mainController.getField();
		// White starts blocked and black unblocked; the choice depends only on this side's color,
		// not on playerwhitesturn.
		if (this.isNetworkMode()) {
			//you block if you are the white player
			if (thisIsPlayerWhite)
				blocked = true;
			else
				blocked = false;
		}
	}

	private boolean isNetworkMode() {
		return this.mode == GameMode.NETWORK_BT || this.mode == GameMode.NETWORK_WF;
	}

	public void startGame() {
		mainController.startGame();
		// Re-read after starting so that getGamefield returns the field the controller holds once
		// the game has begun.
		gamefield = mainController.getField();
	}

	public void handleMove(Point move) {
		mainController.processInput(new NMMTouchEvent(move));
	}
	
	public Point getCurrentMarker() {
		return mainController.getCurrentMarker();
	}
	
	public boolean getBelongsToGame(Point move) {
		return mainController.getBelongsToGame(move.x, move.y);
	}
	
	public boolean isMyTurn() {
		// Equal flags mean this side's color is on turn: a white side with playerwhitesturn true
		// gives true, and a black side gives false.
		return this.thisIsPlayerWhite == this.playerwhitesturn;
	}

	public Piece getActivatedFigure() {
		return activatedFigure;
	}

	public void setActivatedFigure(Piece activatedFigure) {
		this.activatedFigure = activatedFigure;
	}

	public MyPlayerInterface getWinner() {
		return mainController.getWinner();
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isPlayerwhitesturn() {
		return playerwhitesturn;
	}

	public void setPlayerwhitesturn(boolean playerwhitesturn) {
		this.playerwhitesturn = playerwhitesturn;
	}

	public boolean isThisIsPlayerWhite() {
		return thisIsPlayerWhite;
	}

	public void setThisIsPlayerWhite(boolean thisIsPlayerWhite) {
		this.thisIsPlayerWhite = thisIsPlayerWhite;
	}

	public Square getChosenSquare() {
		return chosenSquare;
	}

	public void setChosenSquare(Square chosenSquare) {
		this.chosenSquare = chosenSquare;
	}

	public String getCurrentPlayerName() {
		return mainController.getCurrentPlayer().getName();
	}
	
	public GameState getCurrentState() {
		return mainController.getCurrentState();
	}

	public MyPlayerInterface getCurrentPlayer() {
		return mainController.getCurrentPlayer();
	}

	public GameField getGamefield() {
		return gamefield;
	}

	public int noOfStones() {
		return mainController.noOfStones();
	}
	public int getWhiteStonesDead() {
		return mainController.getWhiteStonesDead();
	}

	public int getBlackStonesDead() {
		return mainController.getBlackStonesDead();
	}

	public boolean isDraw() {
		return mainController.isDraw();
	}

	
	@Override
	public void playerChanged(boolean newPlayerIsBlack) {
			if (isNetworkMode()) {
				// A match here means the new player has the other color: a white side with black
				// to move is blocked, and a white side with white to move is unblocked.
				if (thisIsPlayerWhite == newPlayerIsBlack)
					blocked = true;
				else
					blocked = false;
			}
	}

	public String getEnemyName() {
		// Player 1 plays black, so a white side's opponent is player 1 and a black side's is
		// player 2; getThisPlayerName picks the reverse.
		return thisIsPlayerWhite?mainController.getP1Name():mainController.getP2Name();
	}
	
	public String getThisPlayerName() {
		return thisIsPlayerWhite?mainController.getP2Name():mainController.getP1Name();
	}

	private String leftString;
	private GameEnding playerWon;
	private boolean thisPlayerWon;
	private boolean thisIsplayer1;
	
	public String getLeftString() {
		return leftString;
	}

	/**
	 * Stores the leave message and records the winner exactly as enterWinner does; winnerName must
	 * not be null, since equals is called on it.
	 */
	public void setLeftString(String leftString,String winnerName) {
		this.leftString = leftString;
		thisPlayerWon = false;
		playerWon = GameEnding.ABORT;
		if(winnerName.equals(p1Name)) {
			playerWon=GameEnding.PLAYER1_WON;
		} 
		if (winnerName.equals(p2Name)) {
			playerWon=GameEnding.PLAYER2_WON;
		}
		//case if thisGamer won
		if(this.thisIsplayer1 && winnerName.equals(p1Name)) {
			thisPlayerWon=true;
		}
		if(!this.thisIsplayer1 && winnerName.equals(p2Name)) {
			thisPlayerWon=true;
		}

	
	}
	
	/**
	 * Starts from ABORT and no win, which a name matching neither player keeps. If both player
	 * names are equal and match, the later check leaves PLAYER2_WON, and thisPlayerWon follows the
	 * side thisIsplayer1 names.
	 */
	public void enterWinner(String winnerName) {
		//set Playerwon
		thisPlayerWon = false;
		playerWon = GameEnding.ABORT;
		if(winnerName.equals(p1Name)) {
			playerWon=GameEnding.PLAYER1_WON;
		} 
		if (winnerName.equals(p2Name)) {
			playerWon=GameEnding.PLAYER2_WON;
		}
		//case if thisGamer won
		if(this.thisIsplayer1 && winnerName.equals(p1Name)) {
			thisPlayerWon=true;
		}
		if(!this.thisIsplayer1 && winnerName.equals(p2Name)) {
			thisPlayerWon=true;
		}
	}
	public boolean isThisPlayerWon() {
		return this.thisPlayerWon;
	}

	public GameEnding getPlayerWon() {
		return this.playerWon;
	}
}
