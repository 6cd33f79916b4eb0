package com.att.pgc.activities.gameactivities.nmm;

import android.os.Bundle;

import com.att.pgc.activities.GameActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.nmm.NMMCore;
import com.att.pgc.games.nmm.logic.NMMBoard;
import com.att.pgc.games.nmm.logic.NMMGameInfo;
import com.att.pgc.objects.PGCAI;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * @description		The {@link GameNMMActivity} class creates an instance of the {@link NMMCore} android AndroidApplication.
 * 					It uses the NMMGameInfo object which has been sent from the {@link GameNMMInitActivity} via intent to create the NMMBoard.
 * 					Besides that it initializes the communication, which is needed by the core instance to work properly.
 * 					On pressing the back button the NMMCore will be disposed to make sure, all resources are released properly.
 */
public class GameNMMActivity extends GameActivity {

	private NMMCore core;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;		//The screen is still shown since the user has to wait for the other players turn

		//Receiving the NMMGameInfo Intent
		final NMMGameInfo info = (NMMGameInfo)getIntent().getExtras().getSerializable("NMMGAMEINFO");
		NMMBoard board = info.prepareBoard(info.isThisPlayer1());
		GameMode mode = info.getMode();

		//creating the communication
		initCommunication(mode);

		core = new NMMCore(new GameEndInterface() {
			//will be called if game ends
			@Override
			public void onGameEnd(GameEnding ending, int seconds, boolean won) {
				gameEnded(PGCGame.NineMensMorris.getNo(), ending, seconds, won);
				finish();
			}
		}, rec, sender, board, info.getMode(), info.isPlayer1firstTurn());

		initialize(core, config);
	}

	@Override
	public void onBackPressed(){
		gameEnded(-1, GameEnding.ABORT, 0, false);		//-1 since the game has not ended normally
		super.onBackPressed();
		core.dispose();
	}

	/**
	 * Nine Men's Morris has no AI opponent, so callers get null.
	 */
	@Override
	public PGCAI createAI() {
		return null;
	}

}
