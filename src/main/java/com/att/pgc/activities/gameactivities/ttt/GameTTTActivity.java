/*
 * Hosts the running TicTacToe game: onCreate reads the TTTGameInfo placed in the intent extras
 * under "TTTGAMEINFO", builds a TTTBoard from it, and hands the board to a TTTCore and, in VSAI
 * mode, to the AI. Ending a game or pressing back reports the result through gameEnded before the
 * activity closes.
 */
package com.att.pgc.activities.gameactivities.ttt;

import android.os.Bundle;

import com.att.pgc.activities.GameActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.ttt.TTTCore;
import com.att.pgc.games.ttt.ai.TTTAI;
import com.att.pgc.games.ttt.logic.TTTBoard;
import com.att.pgc.games.ttt.logic.TTTGameInfo;
import com.att.pgc.objects.PGCAI;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * TicTacToe's game activity. The Activity itself. Handles the lifecycle and
 * interaction with player.
 */
public class GameTTTActivity extends GameActivity {

	private TTTCore core;
	private TTTAI ai;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;

		// The extras must hold a TTTGameInfo under this key, as GameTTTInitActivity puts it;
		// otherwise this cast or lookup fails.
		TTTGameInfo info = (TTTGameInfo) getIntent().getExtras().getSerializable("TTTGAMEINFO");
		TTTBoard board = info.prepareBoard();

		GameMode mode = info.getMode();

		initCommunication(mode);

		// When the core reports the end, the result is passed on with the TicTacToe game number
		// and the activity finishes.
		core = new TTTCore(new GameEndInterface() {

			@Override
			public void onGameEnd(GameEnding endStatus, int pointsPlayer1, boolean displayLoss) {
				gameEnded(PGCGame.TicTacToe.getNo(), endStatus, pointsPlayer1, displayLoss);
				finish();
			}
		}, rec, sender, board, info.getMode(), info.isPlayer1firstTurn());
		// The ai field is assigned only in createAI, so this branch needs createAI to have been
		// called before this point.
		if (mode == GameMode.VSAI) {
			ai.setBoard(board);
			ai.setName(info.getNamePlayer2());
			ai.setPlayerSign();
			ai.setVersion(info.getAiVersion());
		}

		initialize(core, config);
	}

	@Override
	public void onBackPressed() {
		// The abort is reported before the superclass closes the activity, and the core is
		// disposed last.
		gameEnded(-1, GameEnding.ABORT, 0, false);
		super.onBackPressed();
		core.dispose();
	}

	@Override
	public PGCAI createAI() {
		ai = new TTTAI(null);
		return ai;
	}

}
