package com.att.pgc.games.reversi.logic;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one Reversi game as an 8x8 array indexed [x][y], x the column and y the row counted from
 * the bottom; nil is an empty cell. Player 1 plays black, player 2 white.
 */
public class ReversiBoard {

	private static final int SIZE = 8;
	/**
	 * The eight directions a line of discs can be bracketed in.
	 */
	private static final int[][] DIRECTIONS = { { 1, 0 }, { 1, 1 }, { 0, 1 }, { -1, 1 },
			{ -1, 0 }, { -1, -1 }, { 0, -1 }, { 1, -1 } };

	private final ReversiTileKind[][] currentState = new ReversiTileKind[SIZE][SIZE];
	private ReversiPlayer player1, player2;
	private boolean player1sturn = true;
	private boolean thisIsPlayer1 = true;
	private String winString;
	private boolean thisPlayerWon;
	private GameEnding playerWon;
	private GameMode mode;

	public ReversiBoard(ReversiPlayer player1, ReversiPlayer player2, boolean player1sturn, String yourself,
			GameMode mode) {
		this.player1 = player1;
		this.player2 = player2;
		this.player1sturn = player1sturn;
		this.mode = mode;
		thisIsPlayer1 = yourself.equals(player1.getName());

		for (int x = 0; x < SIZE; x++)
			for (int y = 0; y < SIZE; y++)
				currentState[x][y] = ReversiTileKind.nil;
		// The standard start: two white and two black discs crossed in the centre.
		currentState[3][3] = ReversiTileKind.white;
		currentState[4][4] = ReversiTileKind.white;
		currentState[3][4] = ReversiTileKind.black;
		currentState[4][3] = ReversiTileKind.black;
	}

	/**
	 * Any name other than player 1's gets player 2's colour.
	 */
	public ReversiTileKind getPlayerColor(String playerName) {
		return player1.getName().equals(playerName) ? player1.getColor() : player2.getColor();
	}

	/**
	 * The colour of the side that is not to move.
	 */
	public ReversiTileKind getOtherPlayerTileKind() {
		return player1sturn ? player2.getColor() : player1.getColor();
	}

	/**
	 * Is the field a legal move for the side to move? A tap on the board's right or top edge
	 * gives index 8, which is no field.
	 */
	public boolean isMoveAllowed(Point field) {
		ReversiTileKind kind = player1sturn ? player1.getColor() : player2.getColor();
		return isMoveAllowed(field.x, field.y, kind);
	}

	private boolean isMoveAllowed(int x, int y, ReversiTileKind kind) {
		if (x < 0 || x >= SIZE || y < 0 || y >= SIZE || currentState[x][y] != ReversiTileKind.nil)
			return false;
		for (int[] d : DIRECTIONS)
			if (countFlips(x, y, d, kind) > 0)
				return true;
		return false;
	}

	/**
	 * Counts the other colour's discs from (x,y) in direction d that a disc of kind would
	 * bracket; 0 when the line is not closed by a disc of kind.
	 */
	private int countFlips(int x, int y, int[] d, ReversiTileKind kind) {
		int n = 0;
		x += d[0];
		y += d[1];
		while (x >= 0 && x < SIZE && y >= 0 && y < SIZE) {
			if (currentState[x][y] == ReversiTileKind.nil)
				return 0;
			if (currentState[x][y] == kind)
				return n;
			n++;
			x += d[0];
			y += d[1];
		}
		return 0;
	}

	/**
	 * Puts the player's disc on the field and turns every bracketed line. Returns null while the
	 * game goes on, else the colour with more discs, nil for a draw. The turn is never flipped
	 * here; callers must call setPlayer1sturn.
	 */
	public ReversiTileKind enterMove(String playerName, Point field) {
		putTile(field.x, field.y, getPlayerColor(playerName));
		return playerHasWon();
	}

	private void putTile(int x, int y, ReversiTileKind kind) {
		for (int[] d : DIRECTIONS) {
			int n = countFlips(x, y, d, kind);
			for (int i = 1; i <= n; i++)
				currentState[x + i * d[0]][y + i * d[1]] = kind;
		}
		currentState[x][y] = kind;
	}

	/**
	 * The game is over when neither side can move (a full board included).
	 */
	private ReversiTileKind playerHasWon() {
		if (userCanMove(ReversiTileKind.black) || userCanMove(ReversiTileKind.white))
			return null;
		int diff = countDifference(ReversiTileKind.black);
		if (diff > 0)
			return ReversiTileKind.black;
		if (diff < 0)
			return ReversiTileKind.white;
		return ReversiTileKind.nil;
	}

	/**
	 * kind's discs minus the other colour's.
	 */
	private int countDifference(ReversiTileKind kind) {
		int diff = 0;
		for (int x = 0; x < SIZE; x++)
			for (int y = 0; y < SIZE; y++)
				if (currentState[x][y] == kind)
					diff++;
				else if (currentState[x][y] != ReversiTileKind.nil)
					diff--;
		return diff;
	}

	public boolean userCanMove(ReversiTileKind kind) {
		return !getAllFreeSpots(kind).isEmpty();
	}

	/**
	 * All legal moves of kind.
	 */
	public List<ReversiMove> getAllFreeSpots(ReversiTileKind kind) {
		List<ReversiMove> moves = new ArrayList<ReversiMove>();
		for (int x = 0; x < SIZE; x++)
			for (int y = 0; y < SIZE; y++)
				if (isMoveAllowed(x, y, kind))
					moves.add(new ReversiMove(x, y));
		return moves;
	}

	/**
	 * A copy with its own array, for the AI thread to search while the game goes on.
	 */
	public ReversiBoard cloneThisBoard() {
		ReversiBoard b = new ReversiBoard(player1, player2, player1sturn,
				thisIsPlayer1 ? player1.getName() : player2.getName(), mode);
		for (int x = 0; x < SIZE; x++)
			for (int y = 0; y < SIZE; y++)
				b.currentState[x][y] = currentState[x][y];
		return b;
	}

	/**
	 * Minimax with alpha-beta pruning, depth moves deep, scoring a position by me's discs minus
	 * the other's. Writes the best move into move; false when me has no legal move.
	 */
	public boolean findMove(ReversiTileKind me, int depth, ReversiMove move) {
		int best = Integer.MIN_VALUE;
		for (ReversiMove m : getAllFreeSpots(me)) {
			ReversiBoard next = cloneThisBoard();
			next.putTile(m.getX(), m.getY(), me);
			int score = next.search(me, otherKind(me), depth - 1, best, Integer.MAX_VALUE);
			if (score > best) {
				best = score;
				move.setX(m.getX());
				move.setY(m.getY());
			}
		}
		return best != Integer.MIN_VALUE;
	}

	private int search(ReversiTileKind me, ReversiTileKind toMove, int depth, int alpha, int beta) {
		if (depth <= 0)
			return countDifference(me);
		List<ReversiMove> moves = getAllFreeSpots(toMove);
		if (moves.isEmpty()) {
			// a side that can't move passes
			toMove = otherKind(toMove);
			moves = getAllFreeSpots(toMove);
		}
		if (moves.isEmpty())
			return countDifference(me);
		for (ReversiMove m : moves) {
			ReversiBoard next = cloneThisBoard();
			next.putTile(m.getX(), m.getY(), toMove);
			int score = next.search(me, otherKind(toMove), depth - 1, alpha, beta);
			if (toMove == me)
				alpha = Math.max(alpha, score);
			else
				beta = Math.min(beta, score);
			if (alpha >= beta)
				break;
		}
		return toMove == me ? alpha : beta;
	}

	private static ReversiTileKind otherKind(ReversiTileKind kind) {
		return kind == ReversiTileKind.black ? ReversiTileKind.white : ReversiTileKind.black;
	}

	/**
	 * Network modes address the local player as "you"; otherwise whoever is to move is named.
	 */
	public String getCurrentPlayerName() {
		if ((mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF) && isMyTurn())
			return PGCStrings.get(R.string.yourturn);
		return PGCStrings.get(R.string.playersturn).replace("$1", (player1sturn ? player1 : player2).getName());
	}

	/**
	 * Returns the live array, so the renderer always draws the current discs.
	 */
	public ReversiTileKind[][] getCurrentState() {
		return currentState;
	}

	public ReversiPlayer getPlayer1() {
		return player1;
	}

	public ReversiPlayer getPlayer2() {
		return player2;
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

	public boolean isMyTurn() {
		return thisIsPlayer1 == player1sturn;
	}

	/**
	 * A null winner means a draw. A name matching neither player leaves ABORT.
	 */
	public void setWinString(String winString, String winnerName) {
		this.winString = winString;
		thisPlayerWon = false;
		playerWon = GameEnding.ABORT;
		if (winnerName == null) {
			playerWon = GameEnding.DRAW;
		} else {
			if (winnerName.equals(player1.getName())) {
				playerWon = GameEnding.PLAYER1_WON;
			}
			if (winnerName.equals(player2.getName())) {
				playerWon = GameEnding.PLAYER2_WON;
			}
			thisPlayerWon = winnerName.equals((thisIsPlayer1 ? player1 : player2).getName());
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
