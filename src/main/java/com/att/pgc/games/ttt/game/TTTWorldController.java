/*
 * Applies moves to the shared TTTBoard and decides when a match ends. Local taps arrive through
 * playerMove, and moves from the peer through onMessageReceived; both go to handlePlayerMove. That
 * method enters the move, checks for a win or a draw, flips the turn and, against the AI, sends
 * the AI trigger messages. gameEnded measures the elapsed time and builds the result on a 4-second
 * timer, after which the screen sees gameOver set.
 */
package com.att.pgc.games.ttt.game;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.ttt.images.PauseAssets;
import com.att.pgc.games.ttt.logic.TTTBoard;
import com.att.pgc.games.ttt.logic.TTTCommunication;
import com.att.pgc.objects.PGCGameResult;
import com.badlogic.gdx.utils.Timer;

public class TTTWorldController {
	private PGCGameResult result;

	private PGCMessageSender messageSender;
	/**
	 * Stays null until gameEnd builds the result; the screen polls it for non-null.
	 */
	public Boolean gameOver = null;
	/**
	 * Ensures only one end timer is scheduled even if several end conditions fire.
	 */
	private boolean timerActivated = false;

	private boolean player1sTurn = true;
	/**
	 * Set after sending a move to the peer, which holds further local moves until the reply
	 * arrives, and set at game end.
	 */
	private boolean blockGame = false;

	public float seconds = 0;
	private long start;

	private GameMode mode;
	private TTTBoard board;

	public TTTWorldController(TTTBoard board, GameMode mode, boolean player1FirstTurn) {
		this.mode = mode;
		this.board = board;
		start = System.currentTimeMillis();
		player1sTurn = player1FirstTurn;
	}

	public ErrorMessage playerMove(int targetField) {
		// A move the board rejects is ignored and returns null; the only error returned is a
		// network move out of turn.
		if(board.isMoveAllowed(targetField)){
			if((mode==GameMode.NETWORK_BT || mode==GameMode.NETWORK_WF) && !board.isMyTurn()){ //not your turn...
				return new ErrorMessage(2, PGCStrings.get(R.string.notyourturn));
			}
			handlePlayerMove(targetField, true);
		}
		return null;
	}

	/**
	 * sendIt is true for local moves, which are sent to the peer and may trigger the AI; moves
	 * received from the peer pass false.
	 */
	private void handlePlayerMove(int targetedField, boolean sendIt) {
		if (!blockGame) {
			String playername = board.getPlayer1().getName();
			if (!player1sTurn)
				playername = board.getPlayer2().getName();

			if (messageSender != null && sendIt) {
				messageSender.sendMsg(TTTCommunication.getMoveString(targetedField));
				blockGame = true;
			}

			Character won = board.enterMove(playername, targetedField);

			if (won != null) {
				String winner;
				String s;
				// enterMove returns the winning sign or null; 'o' is credited to player 1, and any
				// other sign to player 2.
				if (won == 'o') {
					winner = board.getPlayer1().getName();
					// "You" is shown only in network play, when the winner is this device's
					// player.
					if(board.isThisIsPlayer1() && isNetworkMode())
						s = PGCStrings.get(R.string.playerwon).replace("$1", PGCStrings.get(R.string.you));
					else
						s = PGCStrings.get(R.string.playerwon).replace("$1", board.getPlayer1().getName());
				} else {
					winner = board.getPlayer2().getName();
					if(!board.isThisIsPlayer1() && isNetworkMode())
						s = PGCStrings.get(R.string.playerwon).replace("$1", PGCStrings.get(R.string.you));
					else
						s = PGCStrings.get(R.string.playerwon).replace("$1", board.getPlayer2().getName());
				}

				board.setWinString(s, winner);
				blockGame = true;
				gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
			}

			// A draw is a full board with no winner.
			if (board.boardIsFull() && won == null) {
				board.setWinString(PGCStrings.get(R.string.draw), null);
				blockGame = true;
				gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
			}

			// change player 
			player1sTurn = player1sTurn ? false : true;
			board.setPlayer1sturn(player1sTurn);
			
			//handle ai
			if(mode==GameMode.VSAI && sendIt && won == null && !board.boardIsFull()){
				processAI();
			}
		}
	}
	/**
	 * Sends "AIPROCESS" at once and "AI_NEWMOVE" 3 seconds later through the libGDX Timer; it
	 * needs a messageSender to be set.
	 */
	private void processAI(){
		messageSender.sendMsg("AIPROCESS");
		float delay = 3;
		//run async delayed
		Timer.schedule(new Timer.Task(){
		    @Override
		    public void run() {
		    	messageSender.sendMsg("AI_NEWMOVE");
		    }
		}, delay);
	}

	private boolean isNetworkMode() {
		return mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF;
	}

	public void pausePressed() {
		PauseAssets.init();
	}

	public void settingsReleased() {

	}

	public void update(float delta) {
		processInput();
	}

	/**
	 * For example, with start at 10000 ms and now at 25500 ms, seconds is 15.5 and is reported as
	 * 15 after the int cast. The result is built 4 seconds later.
	 */
	private void gameEnded(final GameEnding ge, final boolean won) {
		if (!timerActivated) {
			long time = System.currentTimeMillis();
			time -= start;
			seconds = ((float) time) / 1000;
			timerActivated = true;
			float delay = 4; // seconds
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					gameEnd(ge, (int)seconds, won);
				}
			}, delay);
		}
	}

	private void gameEnd(GameEnding ge, int seconds, boolean won) {
		result = new PGCGameResult(PGCGame.TicTacToe.getNo(), ge, seconds, won);
		gameOver = true;
	}

	private void processInput() {

	}

	public void onMessageReceived(String msg) {
		boolean isValidCommunication = TTTCommunication.isTTTLogicCommunication(msg);
		if (isValidCommunication) {
			// A move message while the board says it is this device's turn throws. Otherwise the
			// block is lifted and the move is applied without being sent back.
			if(board.isMyTurn())
				throw new IllegalStateException("ITS MY TURN AND I GOT A MESSAGE: "+msg);
			else{
				int targetedField=TTTCommunication.getMove(msg);
				if (board.isMoveAllowed(targetedField)) {
					blockGame=false;
					handlePlayerMove(targetedField, false);
				}
			}
		} else {
			GlobalCommunication.MessageType msgType = GlobalCommunication.getMessageType(msg);
			// Of the other messages, only ISTOPPEDGAME is handled; it means the opponent left.
			if (msgType == GlobalCommunication.MessageType.ISTOPPEDGAME) {
				enemyLeft();
			}
		}
	}
	
	/**
	 * Credits the win to this device's player and names the other player in the message.
	 */
	private void enemyLeft(){
		String winner;
		String s;

		winner = board.getPlayer1().getName();
		s = board.getPlayer2().getName()+" "+PGCStrings.get(R.string.leftGame);
		
		if (!board.isThisIsPlayer1()){
			winner = board.getPlayer2().getName();
			s = board.getPlayer1().getName()+" "+PGCStrings.get(R.string.leftGame);
		}
		
		board.setWinString(s, winner);
		blockGame = true;
		gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
	}

	public void dispose() {

	}

	public void setMessageSender(PGCMessageSender messageSender) {
		this.messageSender = messageSender;
	}

	public PGCGameResult getResult() {
		return result;
	}
}
