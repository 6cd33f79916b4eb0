package com.att.pgc.activities.gameactivities.chess;

import android.os.Bundle;

import com.att.pgc.activities.GameActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.chess.ChessCore;
import com.att.pgc.games.chess.logic.ChessBoard;
import com.att.pgc.games.chess.logic.ChessGameInfo;
import com.att.pgc.objects.PGCAI;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * @description		The {@link GameChessActivity} class creates an instance of the {@link ChessCore} android AndroidApplication.
 * 					It uses the ChessGameInfo object which has been sent from the {@link GameChessInitActivity} via intent to create the ChessBoard.
 * 					Besides that it initializes the communication, which is needed by the core instance to work properly.
 * 					A GameEndInterface is implemented which is called by the game and asks for displaying the GameEndFragment via the gameEnded-method of the current activity.
 * 					On pressing the back button the ChessCore will be disposed to make sure, all resources are released properly.
 */
public class GameChessActivity extends GameActivity {

	/**
	 * Created in onCreate and disposed in onBackPressed, so it is only non-null once onCreate has
	 * run.
	 */
	private ChessCore core;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Setting some configurations for the chessCore
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useWakelock = true;		//The screen is still shown since the user has to wait for the other players turn
        
        //Receiving the ChessGameInfo Intent
        final ChessGameInfo info = (ChessGameInfo)getIntent().getExtras().getSerializable("CHESSGAMEINFO");
        //Use the shared method to create the chessboard which will be used
        ChessBoard board = info.prepareBoard(info.isThisPlayer1(), info.isBeginnerMode());
    	// Communication is set up before the ChessCore below is constructed, because the core is
    	// handed rec and sender as constructor arguments.
    	GameMode mode = info.getMode();
		
		//creating the communication
		initCommunication(mode);
        
        //Creating the ChessCore based on the information sent by the ChessGameInit
		core = new ChessCore(new GameEndInterface() {
			//will be called if game ends
			@Override
			public void onGameEnd(GameEnding ending, int seconds, boolean won) {
				// Reports the result under the chess game number. Finishing then returns control
				// to GameChessInitActivity, which started this activity for a result.
				gameEnded(PGCGame.Chess.getNo(), ending, seconds, won);
				finish();
			}
		}, rec, sender, board, info.getMode(), info.isPlayer1firstTurn());
        
        //This is very important for the Gameflow. Environment will be set now
        initialize(core, config);
        
	}
	
	/**
	 * The abort is reported before super.onBackPressed finishes the activity, and the core is
	 * disposed after that.
	 */
	@Override
	public void onBackPressed(){
		gameEnded(-1, GameEnding.ABORT, 0, false);		//-1 since the game has not ended normally, hence no points screen won't appear anyway.
		super.onBackPressed();
		//Dispose the current core instance
		core.dispose();
	}

	/**
	 * Chess creates no AI opponent here, so callers get null.
	 */
	@Override
	public PGCAI createAI() {
		//Not needed
		return null;
	}

}
