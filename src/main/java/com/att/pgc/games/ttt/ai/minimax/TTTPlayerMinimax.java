package com.att.pgc.games.ttt.ai.minimax;

/**
 * Intelligent Bob: finds the best move for its sign by a full minimax search of the board. A
 * quicker win scores higher and a later loss lower, so it wins at once and blocks every threat.
 */
public class TTTPlayerMinimax {

	private static final int[][] LINES = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 0, 3, 6 }, { 1, 4, 7 },
			{ 2, 5, 8 }, { 0, 4, 8 }, { 2, 4, 6 } };

	private final TTTPlayer me;
	private final TTTPlayer other;
	private final TTTPlayer[] cells = new TTTPlayer[9];

	/**
	 * sign is 'x' (cross) or 'o' (circle).
	 */
	public TTTPlayerMinimax(char sign) {
		me = toPlayer(sign);
		other = me == TTTPlayer.cross ? TTTPlayer.circle : TTTPlayer.cross;
	}

	/**
	 * The board as nine characters in row order: 'x', 'o' or ' ' for an empty cell.
	 */
	public void setCells(String board) {
		for (int i = 0; i < 9; i++)
			cells[i] = toPlayer(board.charAt(i));
	}

	/**
	 * Answers {row, col} of the best move, or {-1, -1} when the board is full or already won.
	 */
	public int[] move() {
		int best = -1, bestScore = Integer.MIN_VALUE;
		if (winner() == TTTPlayer.empty) {
			for (int i = 0; i < 9; i++) {
				if (cells[i] != TTTPlayer.empty)
					continue;
				cells[i] = me;
				int score = minimax(other, 1);
				cells[i] = TTTPlayer.empty;
				if (score > bestScore) {
					bestScore = score;
					best = i;
				}
			}
		}
		return best == -1 ? new int[] { -1, -1 } : new int[] { best / 3, best % 3 };
	}

	private int minimax(TTTPlayer toMove, int depth) {
		TTTPlayer w = winner();
		if (w == me)
			return 10 - depth;
		if (w == other)
			return depth - 10;
		int best = toMove == me ? Integer.MIN_VALUE : Integer.MAX_VALUE;
		boolean moved = false;
		for (int i = 0; i < 9; i++) {
			if (cells[i] != TTTPlayer.empty)
				continue;
			moved = true;
			cells[i] = toMove;
			int score = minimax(toMove == me ? other : me, depth + 1);
			cells[i] = TTTPlayer.empty;
			best = toMove == me ? Math.max(best, score) : Math.min(best, score);
		}
		return moved ? best : 0;
	}

	private TTTPlayer winner() {
		for (int[] l : LINES)
			if (cells[l[0]] != TTTPlayer.empty && cells[l[0]] == cells[l[1]] && cells[l[1]] == cells[l[2]])
				return cells[l[0]];
		return TTTPlayer.empty;
	}

	private static TTTPlayer toPlayer(char c) {
		return c == 'x' ? TTTPlayer.cross : c == 'o' ? TTTPlayer.circle : TTTPlayer.empty;
	}
}
