package com.att.pgc.activities.gameactivities.checkers;

import android.os.Bundle;

import com.att.pgc.activities.GameActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.checkers.CheckersCore;
import com.att.pgc.games.checkers.ai.CheckersAI;
import com.att.pgc.games.checkers.logic.CheckersBoard;
import com.att.pgc.games.checkers.logic.CheckersGameInfo;
import com.att.pgc.objects.PGCAI;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Starts a checkers game with the information given by the init activity.
 */
public class GameCheckersActivity extends GameActivity {

	private CheckersCore core;
	private CheckersAI ai;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		
		cfg.useWakelock = true;

		// Gets information from GameCheckersInitActivity
		Bundle extras = getIntent().getExtras();
		// The key must match the one GameCheckersInitActivity writes. A missing extra gives null,
		// which fails on the next line.
		CheckersGameInfo info = (CheckersGameInfo) extras.getSerializable("CHECKERSINFO");
		CheckersBoard board = info.prepareBoard();

		GameMode mode = info.getMode(); //Mode indicates, if against AI of network-game

		initCommunication(mode); //depending on mode, different communication is initiated
		
		// This stays null outside VSAI games, and the core receives it in either case.
		String aiName = null;
		if(mode == GameMode.VSAI){
			aiName = info.getNamePlayer2();
		}

		// start a new Board with all the correct variables
		core = new CheckersCore(new GameEndInterface() {
			@Override
			public void onGameEnd(GameEnding ending, int duration, boolean iHaveWon) {
				gameEnded(PGCGame.Checkers.getNo(), ending, duration, iHaveWon);
				finish();
			}
		},
		// Communication and Board
		rec, sender, board, info.getMode(), info.isPlayer1firstTurn(), aiName);
		
		//only if the game is done against an AI, the AI has to know some additional information
		if (mode == GameMode.VSAI) {
			// ai is assigned only in createAI, so this block depends on createAI having run
			// earlier. Unlike the Connect 4 AI, setPlayerSign takes no name here.
			ai.setBoard(board);
			ai.setName(aiName);
			ai.setPlayerSign();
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

	@Override
	public PGCAI createAI() {
		ai = new CheckersAI();
		return ai;
	}
}
