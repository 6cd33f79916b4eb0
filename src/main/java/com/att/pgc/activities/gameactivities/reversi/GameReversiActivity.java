/*
 * Runs one Reversi match: onCreate reads the ReversiGameInfo that the setup screen put in the
 * intent, builds the board and a ReversiCore, and, in VSAI mode, configures the AI player before
 * passing the core to initialize. When the core reports the game's end, the result is recorded
 * under the Reversi game number and the activity closes.
 */
package com.att.pgc.activities.gameactivities.reversi;

import android.os.Bundle;

import com.att.pgc.activities.GameActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.reversi.ReversiCore;
import com.att.pgc.games.reversi.ai.ReversiAI;
import com.att.pgc.games.reversi.ai.ReversiAILevel;
import com.att.pgc.games.reversi.logic.ReversiBoard;
import com.att.pgc.games.reversi.logic.ReversiGameInfo;
import com.att.pgc.objects.PGCAI;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class GameReversiActivity extends GameActivity {

	private ReversiCore core;
	private ReversiAI ai;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;
		
		// The key must match the one GameReversiInitActivity uses when it fills the Bundle.
		ReversiGameInfo info = (ReversiGameInfo)getIntent().getExtras().getSerializable("REVERSIGAMEINFO");
		ReversiBoard board = info.prepareBoard();
		GameMode mode = info.getMode();
		
		initCommunication(mode);

		// The callback records the ending, then calls finish(), so every completed game closes
		// this screen.
		core = new ReversiCore(new GameEndInterface() {
			public void onGameEnd(GameEnding ending, int seconds, boolean won) {
				gameEnded(PGCGame.Reversi.getNo(), ending, seconds, won);
				finish();
			}
		}, rec, sender, board, info.getMode(), info.isPlayer1firstTurn(), info.getAiLevel());

		// The ai field is assigned only in createAI, so that method must have run before this
		// block.
		if(mode == GameMode.VSAI) {
			ai.setBoard(board);
			ai.setName(info.getNamePlayer2());
			ai.setPlayerSign();
			ReversiAILevel level = info.getAiLevel();
			// The check runs after the board and name are already set, so a missing level aborts
			// creation with a partly configured AI.
			if (level == null) {
				throw new IllegalStateException("Reversi in AI mode, but no AI chosen");
			}
			ai.setLevel(level);
		}
		
		initialize(core, config);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}	

	@Override
	public void onBackPressed() {
		// Back press is recorded as an abort with game number -1 before the activity closes, and
		// the core is disposed only after super.onBackPressed returns.
		gameEnded(-1, GameEnding.ABORT, 0, false);
		super.onBackPressed();
		core.dispose();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public PGCAI createAI() {
		ai = new ReversiAI();
		return ai;
	}

}
