/*
 * Picks a random legal move at once and runs a deeper board search on its own thread. If the
 * search finishes before its time is marked up, it hands its move to ReversiAI through the static
 * betterMove field.
 */
package com.att.pgc.games.reversi.ai;

import com.att.pgc.games.reversi.logic.ReversiBoard;
import com.att.pgc.games.reversi.logic.ReversiMove;
import com.att.pgc.games.reversi.logic.ReversiTileKind;

import java.util.List;
import java.util.Random;

public class ReversiMinMaxAI implements Runnable {
	private int level;
	public volatile boolean timeUp = false;
	public ReversiBoard board;
	public ReversiTileKind mySign;
	public ReversiTileKind otherSign;

	public static ReversiMove getNextTurn(ReversiBoard board,
			ReversiTileKind player) {
		List<ReversiMove> moves = board.getAllFreeSpots(player);
		ReversiMove nextMove = null;
		
     	// With no legal moves this stays null, so the caller gets null.
     	if (moves.size() != 0) {
        	nextMove = moves.get(new Random().nextInt(moves.size()));
       }

		return nextMove;

	}

	public void runNewThread(ReversiBoard board, ReversiTileKind mySign, 
			ReversiTileKind otherSign, int level) {
		// The search works on a clone, so later changes to the live board don't affect it.
		this.board = board.cloneThisBoard();
		this.mySign = mySign;
		this.otherSign = otherSign;
		this.level = level;
		new Thread(this).start();
		
	}

	@Override
	public void run() {
		ReversiMove move = new ReversiMove();
		if (board.findMove(mySign, level, move)){
			// timeUp is volatile, so the flag set by sendNewMove on another thread is seen here
			// and keeps a late result out.
			if (!timeUp){
				ReversiAI.betterMove = move;
				System.out.println("FOUND LEVEL" + level + "-Move");
			} else {
				System.out.println("FOUND LEVEL" + level + "-Move, BUT TIME IS UP");				
			}
		}
	}

	public void setTimeUp(boolean timeUp) {
		this.timeUp = timeUp;
	}
}
