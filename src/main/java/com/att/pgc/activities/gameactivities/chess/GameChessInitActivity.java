package com.att.pgc.activities.gameactivities.chess;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.GameActivity;
import com.att.pgc.activities.GameInitActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCListener;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.games.chess.logic.ChessGameInfo;
import com.att.pgc.games.chess.logic.ChessStrings;
import com.att.pgc.objects.AvailableSkin;

/**
 * @description		The {@link GameChessInitActivity} class represents the initial {@link Activity} to play chess.
 * 					It is needed for setting up some things or/and let the user choose his preferred mode to play the game.
 * 					In this case two checkBoxes can be ticked if the user wants to play with beginner-rules and/or see the KingsCheckmate Indicator.
 */


public class GameChessInitActivity extends GameInitActivity  implements PGCListener{

	/*
	 * The checkbox of the beginnerMode
	 * true if ticked, false otherwise
	 */
	private CheckBox checkboxBeginner;
	/*
	 * The checkbox for the kingsCheckmate indicator
	 * true if ticked, false otherwise
	 */
	private CheckBox checkboxShowKingstate;
	
	/*
	 * The gameInfo which will contain all needed information for the game.
	 */
	private ChessGameInfo info;

	/**
	 * The string map is filled before the game can be started, and the player texts are built
	 * before the fonts are applied at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Setting the layout 
        setContentView(R.layout.layout_chess_init);
        //Creating the actionBar
        changeActionBar(getString(R.string.chess), AvailableSkin.DARK);

        //Starting admob-advertisment
        startAdmob();
        
        //Putting needed Strings in a map which can be accessed in the PGCGameView and its subclasses
        putNeededStringstoMap();
        
        //Initializing the checkboxes
        checkboxBeginner = (CheckBox)findViewById(R.id.checkbox_beginnersmode);
        checkboxShowKingstate = (CheckBox)findViewById(R.id.checkbox_kingsstate);
        
        //Listener which displays the beginnerMode description if checkbox is checked
        checkboxBeginner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// GONE rather than INVISIBLE, so the hidden description also gives up its space in
				// the layout.
				if(isChecked){
					findViewById(R.id.gameInfo3).setVisibility(View.VISIBLE);
				}
				else{
					findViewById(R.id.gameInfo3).setVisibility(View.GONE);
				}	
			}
		});
        
        //Listener  which displays the KingsCheckmate description if checkbox is checked
        checkboxShowKingstate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					findViewById(R.id.gameInfo4).setVisibility(View.VISIBLE);
				}
				else{
					findViewById(R.id.gameInfo4).setVisibility(View.GONE);
				}	
			}
		});
        
        //Getting the playerInformation (name and address) and display it.
        yourself = this.readPrefs("PLAYERNAME");
		// The local user is always player 1 on this device. The name comes from the PLAYERNAME
		// preference.
		namePlayer1 = yourself;
		TextView tv = (TextView) findViewById(R.id.player1Info);
		String s = getString(R.string.player1)+ "\n" + "  " + namePlayer1;
		
		
		// The receiver is registered, and addressPlayer1 is set, only when the connection mode and
		// the game mode both name the same network type. In any other combination nothing is
		// appended to the player text.
		if(connectionMode == ConnectionMode.BLUETOOTH && mode == GameMode.NETWORK_BT){
			s = s + bluetooth();
		}
		if(connectionMode == ConnectionMode.WIFI && mode == GameMode.NETWORK_WF){
			s = s + wlan();
		}
		
    	tv.setText(s);		
        
        //Starting the ChessGameActivity if the start-button has been pushed
        Button goButton = (Button)findViewById(R.id.button_goChess);
        changeButtonFontETC(goButton);
        goButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Only if readyToGo and if connectionState ok it is possible to start the ChessGameActivity
				if(checkStartRdy()){
					//Creating gameInfo based on real information
					info = new ChessGameInfo(true, yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, mode, checkboxBeginner.isChecked(), checkboxShowKingstate.isChecked());
					//sending gameInfo
					sendIf2PlayerNetworkGame(info);
					
					//Preparing Intent to start the ChessGameActivity
	                Intent in = new Intent(GameChessInitActivity.this, GameChessActivity.class);
	                Bundle b = new Bundle();
	                // The key must match the one GameChessActivity reads with getSerializable.
	                b.putSerializable("CHESSGAMEINFO", info);
	                in.putExtras(b);
	                //If game ends within this activity, the ad needs to be shown immediately!
	                showInterstitial = true;
	                //After finishing the GameChessActivity the result will be handled in this Activity and not transfered to the parent activity.
	                startActivityForResult(in, CODE_FOR_RESULT);
				}
            }
		});

        //Finish the creation
        setFonts();
		init(true);
		
		changeCheckboxFonts(checkboxBeginner);
		changeCheckboxFonts(checkboxShowKingstate);
		changeFont("fonts/Augusta.ttf", R.id.gameInfo1, Color.WHITE, Color.RED);
		changeFont("fonts/Augusta.ttf", R.id.gameInfo2, Color.WHITE, Color.RED);
		changeFont("fonts/Augusta.ttf", R.id.player1Info, Color.WHITE, Color.GREEN);
		changeFont("fonts/Augusta.ttf", R.id.player2Info, Color.WHITE, Color.BLUE);
        
	}
	
	/*
	 * Changes the appearance of the checkboxes
	 */
	private void changeCheckboxFonts(CheckBox b){
		// A new Typeface is created from the asset on each call.
		b.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Augusta.ttf"));
        b.setShadowLayer(1.5f, 1.5f, 1.5f, Color.BLACK);
        b.setTextColor(Color.WHITE);
	}

	/*
	 * Changes the appearance of the buttons
	 */
	private void changeButtonFontETC(Button b){
		b.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Augusta.ttf"));
        b.setShadowLayer(1.5f, 1.5f, 1.5f, Color.RED);
        b.setTextColor(Color.WHITE);
	}

	/*
	 * Registers the receiver at the bluetooth connection and returns the own device name for display
	 */
	private String bluetooth(){
		receiver = new PGCReceiver();
        receiver.setListener(this);
        GameActivity.bluetoothConnector.addReceiver(receiver);
        GameActivity.bluetoothConnector.addConnectionListener(this);
        addressPlayer1 = GameActivity.bluetoothConnector.getmBluetoothAdapter().getName();
        
        return "\n"+"  " + addressPlayer1;
	}
	
	/*
	 * Registers the receiver at the wlan connection and returns the own address for display
	 */
	private String wlan(){
        receiver = new PGCReceiver();
        receiver.setListener(this);
        GameActivity.wlanConnector.addPGCReceiver(receiver);
        GameActivity.wlanConnector.addConnectionListener(this);
        addressPlayer1 = GameActivity.wlanConnector.getOwnAddress();
        return "\n"+"  " +addressPlayer1;
	}
	
	/*
	 * Sets the appearance of the components of the layout
	 * 
	 */
	private void setFonts(){
		// Buttons missing from this layout return null from findViewById and are skipped. Only the
		// TTT button keeps its existing text color and gets the smaller 0.5 shadow.
		Button b = (Button)findViewById(R.id.button_goTTT);
		if(b!= null){
			b.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Augusta.ttf"));
	        b.setShadowLayer(0.5f, 0.5f, 0.5f, Color.RED);
		}
		Button startAgainButton = (Button)findViewById(R.id.button_startAgain);
		if(startAgainButton!= null){
			changeButtonFontETC(startAgainButton);
		}
		Button hideAdsButton = (Button)findViewById(R.id.button_hideAds);
		if(hideAdsButton!= null){
			changeButtonFontETC(hideAdsButton);
		}
	}

	/**
	 * super.finish runs first. The receiver is then removed only from the connector of the current
	 * connection mode.
	 */
	public void finish(){
		super.finish();
		if(connectionMode == ConnectionMode.BLUETOOTH){
			GameActivity.bluetoothConnector.removeReceiver(receiver);
		}
		if(connectionMode == ConnectionMode.WIFI){
			GameActivity.wlanConnector.removeReceiver(receiver);
		}
	}
	
	@Override
    protected void onStart() {
		super.onStart();
		// Repeated on every onStart, for example when returning from a game, for as long as no IAM
		// reply has made this activity ready. The reply is handled in onMessageReceived.
		if(!isRdyToStart()){
			if(connectionMode == ConnectionMode.BLUETOOTH){
				GameActivity.bluetoothConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
			}
			if(connectionMode == ConnectionMode.WIFI){
				GameActivity.wlanConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
			}
		}
	}

	/*
	 * Adds all strings the games needs to the static map in the PGCStrings-class and are therefore available globally
	 */
	private void putNeededStringstoMap(){
		// Cleared first so that strings from a previously opened game do not remain in the shared
		// static map.
		PGCStrings.clear();
		//Asks the ChessStrings-class for the needed strings
		for(Integer i : ChessStrings.neededStrings()){
			PGCStrings.add(i, getString(i));
		}
	}

	/*
	 * Shows the name and address of player2. Called by {@link #onMessageReceived(String, boolean)}
	 */
	private void setPlayer2(String name){
		TextView tv = (TextView) findViewById(R.id.player2Info);
		String s = getString(R.string.player2)+ "\n" + "  " +name;
		if(connectionMode == ConnectionMode.BLUETOOTH){
			// The address is read from the connector each time a name arrives, so it reflects the
			// currently connected device.
			addressPlayer2 = GameActivity.bluetoothConnector.getConnectedDeviceName();
			s = s + "\n"+"  " + addressPlayer2;
		}
		if(connectionMode == ConnectionMode.WIFI){
			addressPlayer2 = GameActivity.wlanConnector.getEnemyAddress();
			s = s + "\n"+"  " + addressPlayer2;
		}
		tv.setText(s);
	}
	
	/*
	 * Called by the PGCReceiver if a message arrives, will display the name of the other player if possible.
	 * @see com.att.pgc.core.PGCListener#onMessageReceived(java.lang.String, boolean)
	 */
	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		/*
		 * Handles how to behave if an IAMMessage has been received
		 * Save player 2 name, show them on GUI and check if player is rdyToStart
		 */
		if(GlobalCommunication.getMessageType(msg) == GlobalCommunication.MessageType.IAM){
			namePlayer2 = GlobalCommunication.getName(msg);
			setPlayer2(namePlayer2);
			// The name, the display and the ready state are updated in this order on every IAM
			// message, including repeated ones.
			readyToStart(namePlayer2);
		}
		// Runs for every message, IAM or not. Always returning true reports the message as
		// handled.
		checkIfEnemyLeft(msg);
		return true;
	}

	/*
	 * Called by the {@link PGCReceiver} if the state of the connection changed. If connection fails, the activity will finish immediately.
	 * @see com.att.pgc.activities.GameInitActivity#connectionStateChanged(com.att.pgc.core.network.ConnectionMode, java.lang.String)
	 */
	@Override
	protected void connectionStateChanged(ConnectionMode mode,
			String newDeviceName) {
		if(mode == ConnectionMode.BLUETOOTH){
			// A null device name counts as a lost connection. finish also unregisters the
			// receiver.
			if(newDeviceName == null){
				finish();
			}
		}
		if(mode == ConnectionMode.WIFI){
			if(newDeviceName == null){
				finish();
			}
		}
	}

	@Override
	public int getGameNo() {
		return PGCGame.Chess.getNo();
	}
	
	@Override
	public String getStdFont(){
		return "fonts/Augusta.ttf";
	}
	
	@Override
	public int getStdColor(){
		return Color.WHITE;
	}
	
	@Override
	public int getStdShadowColor(){
		return Color.BLACK;
	}
	
}
