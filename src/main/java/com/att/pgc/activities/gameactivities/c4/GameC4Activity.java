package com.att.pgc.activities.gameactivities.c4;

import android.os.Bundle;

import com.att.pgc.activities.GameActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.connect4.C4Core;
import com.att.pgc.games.connect4.ai.C4AI;
import com.att.pgc.games.connect4.logic.C4Board;
import com.att.pgc.games.connect4.logic.C4GameInfo;
import com.att.pgc.objects.PGCAI;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * This class starts the Game-Activity for a new C4Game. It doesn't matter
 * which player started the Game (Network) or if it's against the AI. This is
 * decided before in the INIT-Class! This method just takes the information
 * and starts the Board.
 */
public class GameC4Activity extends GameActivity {

	private C4Core core;
	private C4AI ai;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;

		cfg.useWakelock = true;

		// Gets information from GameC4InitActivity
		Bundle extras = getIntent().getExtras();
		// The key must match the one GameC4InitActivity writes. A missing extra gives null, which
		// fails on the next line.
		C4GameInfo info = (C4GameInfo) extras.getSerializable("C4GAMEINFO");
		// The board is set up for whichever side this device plays, as recorded in the info.
		C4Board board = info.prepareBoard(info.isThisPlayer1());

		GameMode mode = info.getMode();
		
		// Initiates Communication
		initCommunication(mode);

		// start new Board
		core = new C4Core(
				new GameEndInterface() {
					@Override
					public void onGameEnd(GameEnding ending, int moves,
							boolean iHaveWon) {
						gameEnded(PGCGame.Connect4.getNo(), ending, moves, iHaveWon);
						finish();
					}
				},
				// Communication and Board
				rec, sender, board, info.getMode(), info.isPlayer1firstTurn());

		//only if game is AI-game
		if (mode == GameMode.VSAI) {
			// ai is assigned only in createAI, so this block depends on createAI having run before
			// this point. The AI plays player 2 and takes both its signs from the board under that
			// player's name.
			ai.setBoard(board);
			final String name = info.getNamePlayer2();
			ai.setName(name);
			ai.setPlayerSign(board.getPlayerSign(name));
			ai.setOtherSign(board.getOtherPlayerSign(name));
		}

		// start the Game with the select Core (new Board) and the configuration
		initialize(core, cfg);
	}

	@Override
	public void onBackPressed() {
		// The abort is reported before the activity closes, and the core is disposed only after
		// super.onBackPressed.
		gameEnded(-1, GameEnding.ABORT, 0, false);
		super.onBackPressed();
		core.dispose();
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public PGCAI createAI() {
		ai = new C4AI();
		return ai;
	}

}
