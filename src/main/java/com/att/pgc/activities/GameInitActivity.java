/*
 * Setup screen shown before a game starts, extended by each concrete game. onCreate reads the
 * GameData extra "GAMEDATA" for connection mode, player count and game mode, and subclasses then
 * call init once their layout is set. Readiness comes from readyToStart: right away for an AI
 * opponent, otherwise once a second player name exists. checkStartRdy gates the start, and
 * sendIf2PlayerNetworkGame passes the game info to the peer. The finished game's result returns
 * through onActivityResult, and a pending score is sent to leaderboards and achievements on
 * sign-in.
 */
package com.att.pgc.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.basegameutils.BaseGameActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameData;
import com.att.pgc.core.game.GameInfo;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.objects.AvailableSkin;
import com.att.pgc.objects.CallBackFromDialog;
import com.att.pgc.objects.NameDialog;
import com.att.pgc.objects.PGCActivity;
import com.att.pgc.objects.PGCGameResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class GameInitActivity extends BaseGameActivity implements CallBackFromDialog{
		
	/**
	 * Set only by readyToStart and read through isRdyToStart in checkStartRdy; it is never reset
	 * to false here.
	 */
	private boolean rdyToStart = false;
	
	protected boolean showInterstitial = false;
	
	protected ConnectionMode connectionMode = ConnectionMode.BLUETOOTH;
	protected int playercount = 0;
	protected String namePlayer1 = "Robin";
	protected String namePlayer2 = "Robin";
	protected String yourself = "Robin";
	
	protected String addressPlayer1 = "";
	protected String addressPlayer2 = "";
	
	/**
	 * The first onResume follows onCreate, so interstitials are only considered on later resumes,
	 * such as returning from a game.
	 */
	private boolean firstResume = true;
	
	protected GameMode mode;
	
	protected PGCReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If GameData is missing, the activity finishes before loadInterstitial or any field is
		// set, leaving the defaults in place.
		GameData gd = (GameData) getIntent().getExtras().getSerializable("GAMEDATA"); 
		if(gd == null){
			finish();
			return;
		}
		loadInterstitial();		
		connectionMode = gd.getConnectionMode();
		playercount = gd.getPlayerCount();
		mode = gd.getGameMode();		
	}
	
	/**
	 * findViewById is used throughout, so the subclass must have set its layout first; the name
	 * button gets the inverse of withStdFont.
	 */
	protected void init(final boolean withStdFont){
		
		final ImageButton changeNameButton = (ImageButton) findViewById(R.id.button_changePlayer2Name);
		if(changeNameButton != null)
		   changeNameButton.setOnClickListener(new View.OnClickListener(){@Override
		   public void onClick(View v) {changeName(!withStdFont);	}});
				
		
		// On one device, one player means an AI opponent that is ready at once, while two players
		// must supply a second name.
		if(connectionMode == ConnectionMode.SINGLE){
			if(playercount == 1){
				namePlayer2 = getAiName();
				((TextView)findViewById(R.id.player2Info)).setText(getString(R.string.player2) + "\n  " + namePlayer2);
				findViewById(R.id.player2Info).setVisibility(View.VISIBLE);
				readyToStart(namePlayer2);				
			}else{
				player2NameNeeded();
			}			
		}
						
		setUpGameInfo();
		
		if(withStdFont){
			standardFont(R.id.gameInfo1, Color.WHITE);
			standardFont(R.id.gameInfo2, Color.WHITE);
			standardFont(R.id.player1Info, Color.WHITE, Color.GREEN, "fonts/JPfont.ttf");
			standardFont(R.id.player2Info, Color.WHITE, Color.BLUE, "fonts/JPfont.ttf");
		}
				
	}

	private void setUpGameInfo() {
		final TextView modeInfo = (TextView)findViewById(R.id.gameInfo1);		
		modeInfo.setCompoundDrawablesWithIntrinsicBounds(0,0,connectionMode.getImage32(),0);
		modeInfo.setText(getString(R.string.mode));
		modeInfo.setCompoundDrawablePadding(15);
		
		final TextView playerCountInfo = (TextView)findViewById(R.id.gameInfo2);
		playerCountInfo.setCompoundDrawablesWithIntrinsicBounds(0,0,getPlayerSymbol(),0);
		playerCountInfo.setText(getString(R.string.playercount));
		playerCountInfo.setCompoundDrawablePadding(15);
	}

	private int getPlayerSymbol() {
		// Any count other than 1, including the default 0, shows the two-player icon.
		return playercount ==1? R.drawable.oneplayer32 : R.drawable.twoplayer32;
	}
	
	private void changeName(boolean withChange) {
		
		new NameDialog(GameInitActivity.this, (TextView)findViewById(R.id.player2Info), true, this, withChange, getSkin());					
		
	}

	protected void player2NameNeeded(){
		
		TextView tv = ((TextView)findViewById(R.id.player2Info)); 
		tv.setText(getString(R.string.player2) + "\n  " + BaseActivity.PLAYER2NAME);
		View v = findViewById(R.id.button_changePlayer2Name);
		if(v!= null)
			v.setVisibility(View.VISIBLE);		
		
		// If no stored second name exists, the screen stays not ready until readyToStart is called
		// later.
		if(BaseActivity.PLAYER2NAME != null) readyToStart(BaseActivity.PLAYER2NAME);
	}
	
	public void readyToStart(String name){	
		namePlayer2 = name;
		rdyToStart = true;		
	}
	
	protected boolean checkStartRdy(){
		if(!this.isRdyToStart()){
			showFancyDialogStd(this, R.string.error, R.string.enemyNotReady);
			return false;
		}else if(namePlayer1.equals(namePlayer2)){
			showFancyDialogStd(this, R.string.error, R.string.sameNamesError);
			return false;
		}
		return true;
	}
	
	public void sendIf2PlayerNetworkGame(GameInfo gi){
		// Both the connection mode and the game mode must agree, otherwise no start message is
		// sent.
		if(connectionMode == ConnectionMode.BLUETOOTH && mode==GameMode.NETWORK_BT){
			GameActivity.bluetoothConnector.sendMessage(GlobalCommunication.getStartGameMsg(gi.getGameInfoForNetwork()));
		}
		if(connectionMode == ConnectionMode.WIFI && mode == GameMode.NETWORK_WF){
            GameActivity.wlanConnector.sendMessage(GlobalCommunication.getStartGameMsg(gi.getGameInfoForNetwork()));
		}
	}
	
	public boolean isRdyToStart() {
		return rdyToStart;
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		if(firstResume){
			firstResume = false;
		}else{
			// If the ad is not ready yet, showInterstitial stays true, so a later resume tries
			// again.
			if(showInterstitial){
				if(interstitialRdy){
					showInterstitial = false;
					showInterstitial();
				}
			}
		}
	}
	
	protected void checkIfEnemyLeft(String msg){
		// Only a WLAN stop message triggers the dialog; tagging it with GameInitActivity makes
		// doAfterDialogClose finish this screen.
		if(GlobalCommunication.getMessageType(msg) == GlobalCommunication.MessageType.ISTOPPEDWLAN){
			showFancyDialogStd(this, R.string.error, R.string.connectionLost, this, PGCActivity.GameInitActivity);
		}
	}
	
	@Override
    protected void adClosed(){	
	        	    
    }
	
	protected void setSkinForStdControls(AvailableSkin skin){		
 			
	    standardFont(R.id.resultTextView1, skin);	    
	    standardFont(R.id.resultTextView2, skin);
	    standardFont(R.id.resultTextView3, skin);
	    standardSkinButton(R.id.button_showLeaderBoard, skin, getStdTextSize());
    	standardSkinButton(R.id.button_showAchievements, skin, getStdTextSize());
    	standardSkinButton(R.id.button_startAgain, skin, getStdTextSize());
    	standardSkinButton(R.id.button_hideAds, skin, getStdTextSize());	    
    	ImageButton ib = (ImageButton) findViewById(R.id.button_changePlayer2Name);
    	if(ib != null)
    		ib.setBackgroundResource(skin.getButtonLayout());
	}

	@Override
	public void updateUiAfterPremiumCheck(boolean hasFailure) {
	}
	
public String getAiName(){
	return "Stupid-AI";
}

@Override
		public void doAfterDialogClose(PGCActivity activity) {
			if(activity == PGCActivity.GameInitActivity){
				finish();
			}else{
				super.doAfterDialogClose(activity);
			}
		}
	
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	switch(requestCode){
	// request code of the started game
	case CODE_FOR_RESULT:
		// A missing result still updates the screen, with null.
		if(resultCode == Activity.RESULT_OK){
			Serializable ser = data.getSerializableExtra("GAMERESULT");
			if(ser == null){
				putResultToScreen(null, false);
			}else{
			PGCGameResult result = (PGCGameResult)ser;
			putResultToScreen(result, false);
			}
		}
		break;
	}	
}

@Override
public void onSignInSucceeded() {
	// A score of -1 means nothing is pending; score is reset at the end whether or not it was
	// submitted, so each score is handled at most once.
	if(score != -1 && getApiClient().isConnected()){
	PGCGame game = PGCGame.fromNo(getGameNo());
	Map<String, Integer> achievementsUnlocked = new HashMap<String, Integer>();
	// With score 50, the 10-level achievement is put in the map with 10, the 100 and 1000 levels
	// are incremented, and since 50 % 5 == 0 the score and the map are submitted; with score 7
	// nothing is submitted.
	if(score <= 10){
		incrementAchievement(game.getAchievement10());
	}else{
		achievementsUnlocked.put(getString(game.getAchievement10()), 10);
	}
	if(score <= 100){
		incrementAchievement(game.getAchievement100());
	}else{
		achievementsUnlocked.put(getString(game.getAchievement100()), 100);
	}
	
	incrementAchievement(game.getAchievement1000());
	if(score > 1000){
		achievementsUnlocked.put(getString(game.getAchievement1000()), 1000);
	}
	
	if(score % 5 == 0){
	submitScore(game.getNo(), score);
	correctAchievements(this, achievementsUnlocked);
	}
	}
	score = -1;	
}

@Override
public void onSignInFailed() {	}

@Override
public void sendIdentifyYourself() {
	// The request goes only to the connector for the current connection mode, so in SINGLE mode
	// nothing is sent.
	if(connectionMode == ConnectionMode.BLUETOOTH){
		GameActivity.bluetoothConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
	}
	if(connectionMode == ConnectionMode.WIFI){
        GameActivity.wlanConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
	}	
}	
	
}
