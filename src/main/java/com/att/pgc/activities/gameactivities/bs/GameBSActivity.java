/*
 * Starts a Battleship match from the BSGameInfo passed in the launching intent: it prepares this
 * player's board, builds the BSCore game with a callback that reports the result and closes the
 * activity, and in VSAI mode configures the AI on the same board. Only after that does it hand the
 * core to initialize. If the AI cannot be set up, it shows a message and closes before initialize
 * is ever called.
 */
package com.att.pgc.activities.gameactivities.bs;

import android.os.Bundle;
import android.widget.Toast;

import com.att.pgc.R;
import com.att.pgc.activities.GameActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.battleship.BSCore;
import com.att.pgc.games.battleship.ai.BSAI;
import com.att.pgc.games.battleship.logic.BSBoard;
import com.att.pgc.games.battleship.logic.BSGameInfo;
import com.att.pgc.objects.PGCAI;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * BS Game Activity
 * 
 *
 */
public class GameBSActivity extends GameActivity
{

	private BSCore core;
	private BSAI ai;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// create the game, attach to the view
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer= false;	//turn off sensor input
		cfg.useCompass= false;
		cfg.useWakelock=true;	//dont turn off screen
		
		// The key must match the one GameBSInitActivity uses when it bundles the info.
		BSGameInfo gameInfo = (BSGameInfo) getIntent().getExtras().getSerializable("BSGAMEINFO");

		BSBoard board = gameInfo.prepareBoard( gameInfo.isThisPlayer1() );
		
		GameMode mode = gameInfo.getMode();
		
		// Called before the core is built, because the core receives the inherited rec and sender
		// fields.
		initCommunication( mode );
		
		core = new BSCore( new GameEndInterface(){

			@Override
			public void onGameEnd(GameEnding ending, int seconds, boolean won) {
				gameEnded (PGCGame.Battleship.getNo(), ending, seconds, won );
				finish();	//finish activity and thus game
			}
			
		}, rec, sender, board, gameInfo.getMode(), gameInfo.isPlayer1firstTurn(), gameInfo.getBoatsToSet() );
				
		// The ai field is only assigned in createAI, so that must have run before this branch.
		if (mode == GameMode.VSAI) {
			//initialize ai
			ai.setBoard(board);
			ai.setName(gameInfo.getNamePlayer2() );
			ai.setShipCount(gameInfo.getBoatsToSet());
			boolean success = ai.init();
			
			// On failure the activity closes and returns early, so initialize is never reached.
			if (!success) {
				Toast.makeText(this, R.string.bsNoShipsSet, Toast.LENGTH_LONG).show();
				finish();
				return;
			}
		}				
		
		initialize(core, cfg);
	}

	@Override
	public void onBackPressed() {
		// The abort is reported with -1 rather than the Battleship number, and the core is
		// disposed only after the superclass handles the back press.
		gameEnded (-1, GameEnding.ABORT, 0, false );
		super.onBackPressed();
		core.dispose();
	}

	@Override
	public PGCAI createAI() {
		ai = new BSAI(null,null);
		return ai;
	}
	
}
