/*
 * Applies moves to the board, whether they come from local touches or from received messages, then
 * passes the turn and detects the end of the game. Local moves go through playerMove, which checks
 * them, and are then sent out; received moves go through onMessageReceived and are applied without
 * being sent back. blockGame locks input between sending a move and getting the reply. When the
 * game ends, gameEnded schedules the result ten seconds later, and the screen polls gameOver and
 * getResult.
 */
package com.att.pgc.games.reversi.game;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.reversi.logic.ReversiBoard;
import com.att.pgc.games.reversi.logic.ReversiCommunication;
import com.att.pgc.games.reversi.logic.ReversiTileKind;
import com.att.pgc.objects.PGCGameResult;
import com.badlogic.gdx.utils.Timer;

public class ReversiWorldController {
	private GameMode mode;
	private ReversiBoard board;
	private long start;
	private PGCMessageSender messageSender;
	private PGCGameResult result;//if game ends, use this
	/**
	 * Stays null until the delayed gameEnd runs, and the screen polls it every frame.
	 */
	public  Boolean gameOver=null;
	/**
	 * Makes sure only one end timer is started, because a draw reaches gameEnded twice and
	 * enemyLeft can also call it.
	 */
	private boolean timerActivated=false;
	private boolean player1sTurn=true;
	/**
	 * While true, handlePlayerMove ignores every move. It is set after this side sends a move or
	 * the game ends, and cleared by a reply or an extra turn.
	 */
	private boolean blockGame = false;
	public float seconds = 0;
	final int aiTime;
	
	public ReversiWorldController(ReversiBoard board, GameMode mode, 
			boolean player1FirstTurn, int aiTime){
		this.mode = mode;
		this.board = board;
		this.start=System.currentTimeMillis();
		this.player1sTurn=player1FirstTurn;
		this.aiTime = aiTime;
	}
	
	/**
	 * Returns null once the move is applied, otherwise an error to show. An illegal move on the
	 * player's own turn reads "not allowed", while off-turn touches read "not your turn" except in
	 * same-screen mode.
	 */
	public ErrorMessage playerMove(Point targetedField){
		if(board.isMoveAllowed(targetedField)){
			if(mode==GameMode.NETWORK_BT || mode==GameMode.NETWORK_WF){
				if(board.isMyTurn()||mode==GameMode.SAMESCREEN){
					handlePlayerMove(targetedField, true);
					return null;
				}else{
					 return new ErrorMessage(1,PGCStrings.get(R.string.reversiNotYourTurn));
				}
			}else{// NOT NETWORK
				handlePlayerMove(targetedField, true);
				return null;
			}
		}else{
			if(board.isMyTurn()){
				return new ErrorMessage(1,PGCStrings.get(R.string.reversiNotAllowed));
			}else{
				if(mode!=GameMode.SAMESCREEN){
					return new ErrorMessage(1,PGCStrings.get(R.string.reversiNotYourTurn));
				}else{
					return new ErrorMessage(1,PGCStrings.get(R.string.reversiNotAllowed));
				}
			}
		}
	}
	
	/**
	 * sendIt is true for local moves, which are sent to the peer, and false for moves replayed
	 * from a message.
	 */
	private void handlePlayerMove(Point targetedField, boolean sendIt){// if the player moves or if received a message from the other
		if(!blockGame){
			String playername=board.getPlayer1().getName();
			if(!player1sTurn){
				playername=board.getPlayer2().getName();
			}
			if(messageSender!=null && sendIt){
				messageSender.sendMsg(ReversiCommunication.getMoveString(targetedField));
				blockGame=true;
			}
			// A non-null result means the game is over: black is player 1, white is player 2 and
			// nil is a draw.
			ReversiTileKind won = board.enterMove(playername, targetedField);
		
			if(won!=null){
				if(won==ReversiTileKind.black){
					String winner=board.getPlayer1().getName();
					String winText;
					// The text says "you" only in network games when this device holds the winning
					// side.
					if(board.isThisIsPlayer1() && isNetworkMode()){//THIS PLAYER SHOULD BE THE WINNER
						winText=PGCStrings.get(R.string.playerwon).replace("$1",PGCStrings.get(R.string.you));
					}else{
						winText=PGCStrings.get(R.string.playerwon).replace("$1",board.getPlayer1().getName());
					}
					board.setWinString(winText, winner);
				}
				if(won==ReversiTileKind.white){
					String winner=board.getPlayer2().getName();
					String winText;
					if(!board.isThisIsPlayer1() && isNetworkMode()){//THIS PLAYER SHOULD BE THE WINNER
						winText=PGCStrings.get(R.string.playerwon).replace("$1",PGCStrings.get(R.string.you));
					}else{
						winText=PGCStrings.get(R.string.playerwon).replace("$1",board.getPlayer2().getName());
					}
					board.setWinString(winText, winner);
				}
				if(won==ReversiTileKind.nil){
					board.setWinString(PGCStrings.get(R.string.draw),null);
					blockGame=true;
					gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
				}
				// Runs for every outcome. On a draw, this second call does nothing because the
				// timer is already set.
				blockGame=true;
				gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
			}
			
			// LOOK IF OTHER PLAYER CAN MOVE
			ReversiTileKind otherKind = board.getOtherPlayerTileKind();
			// If the opponent has a legal move, the turn passes, and both the controller and the
			// board track it.
			if(board.userCanMove(otherKind)){
				// OTHER PLAYER CAN MOVE
				player1sTurn=!player1sTurn;
				board.setPlayer1sturn(player1sTurn);
				
				// An AI move is requested only after a local move that did not end the game.
				if(mode == GameMode.VSAI && sendIt && won==null){
					processAI();
				}
			}else{
				// The opponent cannot move. If the mover is the local player, input is unlocked so
				// they can move again. If the AI just moved, another AI move is requested.
				if(board.isMyTurn()){
					// ALLOWED TO MOVE AGAIN
					blockGame=false;
				}else{
					// If it's AI's turn, no other moves allowed
					if(mode == GameMode.VSAI && !sendIt && won==null){
						processAI();
					}
				}
			}
		}
	}
	
	/**
	 * Sends AIPROCESS at once and AI_NEWMOVE after aiTime seconds on the libGDX timer. It needs a
	 * message sender to be set.
	 */
	private void processAI() {
		messageSender.sendMsg("AIPROCESS");
	    Timer.schedule(new Timer.Task(){
	    	@Override
	        public void run() {
	            messageSender.sendMsg("AI_NEWMOVE");
	        }
	    }, aiTime);
	}

	private boolean isNetworkMode() {
		return mode==GameMode.NETWORK_BT || mode==GameMode.NETWORK_WF;
	}

	public void settingsReleased(){
		
	}
	
	public void update (float delta) {
		processInput();
	}

	/**
	 * Elapsed time is measured from construction. Example: 95,400 ms gives 95.4, which is stored
	 * as 95 seconds in the result.
	 */
	private void gameEnded(final GameEnding ge, final boolean won) {
		// The result is set only after a delay of 10 seconds.
		
		if(!timerActivated){// if the game did not already called that
			long elapsedMillis = System.currentTimeMillis()-start;
			seconds =elapsedMillis/ 1000.0f;
			timerActivated=true;
		    Timer.schedule(new Timer.Task(){
		        @Override
		        public void run() {
		            gameEnd(ge,(int)seconds,won);
		        }
		    }, 10);
		}
	}
	
	private void gameEnd(GameEnding ge, int seconds, boolean won){
		result=new PGCGameResult(PGCGame.Reversi.getNo(), ge, seconds, won);
		gameOver=true;
	}
	
	private void processInput () {
		// Processing input for buttons is located in Screen
	}
	
	/**
	 * A move message that arrives on this side's own turn throws. Otherwise input is unlocked and
	 * the move is replayed without being sent. Among other messages, only the peer's stop notice
	 * is handled.
	 */
	public void onMessageReceived(String msg) {
		boolean isValidCommunication=ReversiCommunication.isReversiLogicCommunication(msg);
		if(isValidCommunication){
			if(board.isMyTurn()){
				throw new IllegalStateException("ITS MY TURN AND I GOT A MESSAGE: "+msg);
			}else{
				blockGame=false;
			}
			Point targetedField =ReversiCommunication.getMove(msg);
			handlePlayerMove(targetedField, false);
		}else{// MAYBE MESSAGE FROM GLOBAL COMM (I_STOPPED_GAME)
			if(GlobalCommunication.getMessageType(msg)==GlobalCommunication.MessageType.ISTOPPEDGAME){
				enemyLeft();
			}
		}
	}
	
	/**
	 * The local player is declared the winner, and the text names the other side as the one who
	 * left.
	 */
	private void enemyLeft() {
		String winner=board.getPlayer1().getName();
		String winText=board.getPlayer2().getName()+" "+PGCStrings.get(R.string.leftGame);
		if(!board.isThisIsPlayer1()){
			winner=board.getPlayer2().getName();
			winText=board.getPlayer1().getName()+" "+PGCStrings.get(R.string.leftGame);
		}
		board.setWinString(winText, winner);
		blockGame=true;
		gameEnded(board.getPlayerWon(), board.isThisPlayerWon());
	}
	public void dispose(){
	}

	public void setMessageSender(PGCMessageSender messageSender) {
		this.messageSender = messageSender;
	}

	public PGCGameResult getResult() {
		return result;
	}
	
}
