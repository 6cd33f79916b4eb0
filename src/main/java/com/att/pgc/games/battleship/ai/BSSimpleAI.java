package com.att.pgc.games.battleship.ai;

import android.graphics.Point;

import com.att.pgc.games.battleship.logic.BSBoatChar;
import com.att.pgc.games.battleship.logic.BSPlayerBoard;
import com.att.pgc.objects.PGC_StoppableAI;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks the AI's next target on the opponent board on its own thread.
 */
public class BSSimpleAI extends PGC_StoppableAI {

	private BSPlayerBoard playerBoard;
	
	public BSSimpleAI(BSPlayerBoard playerBoard){
		this.playerBoard = playerBoard;
	}
	
	/**
	 * Returns the first cell not yet shot at (empty or an unhit boat), scanning column by column,
	 * or null when every cell has been shot.
	 */
	public Point getNextTurn(){
		char[][] privBoard = playerBoard.getBoard();

		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (privBoard[j][i] == BSBoatChar.EMPTY.c() || BSBoatChar.isNonHitBoat(privBoard[j][i])) {
					return new Point(i, j);
				}
			}
		}
		
		return null;
	}
	
	public void runNewThread(){
		new Thread(this).start();
	}
	
	@Override
	public void run(){
		char[][] privBoard = playerBoard.getBoard();
		
		//try to find a boat that has been hit and shoot at the nearby places
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (privBoard[j][i] == BSBoatChar.BOATHIT.c()) {
					Point p = isFreeSpaceNext(privBoard, j, i);
					if (p != null) {
						BSAI.betterMove = p;
						return;
					}
				}
			}
		}
		
		// oops, we didn't find a single boat. Guessing seems to be best now then.
		// and a hundred retries should do it.
		int retries = 100;
		while(!timeUp && retries > 0){
			retries--;
			int x = new Random().nextInt(10);
			int y = new Random().nextInt(10);
			if (privBoard[y][x] == BSBoatChar.EMPTY.c() || BSBoatChar.isNonHitBoat(privBoard[y][x])){
				BSAI.betterMove = new Point(x, y);
				return;
			}
		}
	}
	
	/**
	 * Tries the four orthogonal neighbours in random order, skipping cells off the board or
	 * already shot at. Returns null when none is left.
	 */
	private Point isFreeSpaceNext(char[][] privBoard, int y, int x) {

		char empty = BSBoatChar.EMPTY.c();

		// select a random point to choose to inspect first
		List<Point> allPossibilities = new ArrayList<Point>();

		allPossibilities.add(new Point(x - 1, y));
		allPossibilities.add(new Point(x + 1, y));
		allPossibilities.add(new Point(x, y - 1));
		allPossibilities.add(new Point(x, y + 1));

		while (!allPossibilities.isEmpty()) {
			int index = new Random().nextInt(allPossibilities.size());
			Point p = allPossibilities.remove(index);

			int targetX = p.x;
			int targetY = p.y;

			if (validCoordinates(targetX, targetY)
					&& (privBoard[targetY][targetX] == empty || BSBoatChar
							.isNonHitBoat(privBoard[targetY][targetX]))) {
				// we check if the wished coordinates are free to
				// shoot at
				return new Point(targetX, targetY);
			}
		}

		// apparently, we've been inspecting every possibility, but didn't find a hint
		return null;
	}
	
	private boolean validCoordinates(int x, int y) {
		return (y >= 0 && y <= 9 && x >= 0 && x <= 9);
	}
}
