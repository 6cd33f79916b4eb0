package com.att.pgc.activities.gameactivities.nmm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.att.pgc.games.nmm.logic.NMMGameInfo;
import com.att.pgc.games.nmm.logic.NMMStrings;
import com.att.pgc.objects.AvailableSkin;

import java.util.HashSet;
import java.util.Set;

/**
 * @description		The {@link GameNMMInitActivity} class represents the initial {@link Activity} to play ninemensmorris.
 * 					It is needed for setting up some things or/and let the user choose his preferred mode to play the game.
 * 					In this case this gets handled by the GameInitActivity!
 */
public class GameNMMInitActivity extends GameInitActivity implements PGCListener{

	/*
	 * The gameInfo which will contain all needed information for the game.
	 */
	private NMMGameInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//setting contentView
        setContentView(R.layout.layout_nmm_init);
        //setting the actionBar
        changeActionBar(getString(R.string.ninemensmorris), AvailableSkin.LIGHT);

        //Starting admob advertisment
        startAdmob();
        
        //Putting needed Strings in a map which can be accessed in the PGCGameView and its subclasses
        putNeededStringstoMap();
        
        //Getting the playerInformation (name and address) and display it.
        yourself = readPrefs("PLAYERNAME");
		namePlayer1 = yourself;
		TextView tv = (TextView) findViewById(R.id.player1Info);
		String s = getString(R.string.player1)+ "\n" + "  " + namePlayer1;
		
		//creating the communication for network multiplayer and bluetooth
		if(connectionMode == ConnectionMode.BLUETOOTH && mode == GameMode.NETWORK_BT){
			s = s + bluetooth();
		}
		if(connectionMode == ConnectionMode.WIFI && mode == GameMode.NETWORK_WF){
			s = s + wlan();
		}
		
    	tv.setText(s);		
        
        //Starting the NMMGameActivity if the start-button has been pushed
        Button goButton = (Button)findViewById(R.id.button_goChess);
        changeButtonFontETC(goButton);
        goButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Only if readyToGo and if connectionState ok it is possible to start the GameNMMActivity
				if(checkStartRdy()){
					//Creating gameInfo based on real information
					info = new NMMGameInfo(true, yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, mode);
					//sending gameInfo
					sendIf2PlayerNetworkGame(info);
					
					//Preparing Intent to start the GameNMMActivity
	                Intent in = new Intent(GameNMMInitActivity.this, GameNMMActivity.class);
	                Bundle b = new Bundle();
	                // The key must match the one the NMM game activity reads.
	                b.putSerializable("NMMGAMEINFO", info);
	                in.putExtras(b);
	                //If game ends within this activity, the ad needs to be shown immediately!
	                showInterstitial = true;
	                //After finishing the GameNMMActivity the result will be handled in this Activity and not transfered to the parent activity.
	                startActivityForResult(in, CODE_FOR_RESULT);
				}
            }
		});

        //Finish the creation
        setFonts();
		init(true);
		// Black text with colored shadows suits the LIGHT skin, while chess uses white text.
		changeFont("fonts/Augusta.ttf", R.id.gameInfo1, Color.BLACK, Color.RED);
		changeFont("fonts/Augusta.ttf", R.id.gameInfo2, Color.BLACK, Color.RED);
		changeFont("fonts/Augusta.ttf", R.id.player1Info, Color.BLACK, Color.GREEN);
		changeFont("fonts/Augusta.ttf", R.id.player2Info, Color.BLACK, Color.BLUE);
        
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
		//As long as this activity is not ready to start, the other player is asked to identify itself
		super.onStart();
		// While not ready, the other player is asked to identify itself again on every onStart.
		// The IAM reply is handled in onMessageReceived.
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
		
		//In German these strings get a leading blank
		Set<Integer> blanksBefore = new HashSet<Integer>();
		// Only these three strings get the leading blank. For example, a German value "X" is
		// stored as " X".
		blanksBefore.add(R.string.turnToTake);
		blanksBefore.add(R.string.turnToMove);
		blanksBefore.add(R.string.turnToPlace);
		// The locale is read from the configuration only when none is set yet. It is compared as a
		// bare language code such as "de".
		if(locale == null){
			locale = getResources().getConfiguration().locale.getLanguage();
		}
		
		// Cleared so that strings from a previously opened game do not remain in the shared static
		// map.
		PGCStrings.clear();
		//Asks the NMMStrings-class for the needed strings
		for(Integer i : NMMStrings.neededStrings()){
			// The constant comes first, so a null locale simply fails the comparison.
			if("de".equals(locale) && blanksBefore.contains(i)){
				PGCStrings.add(i, " " + getString(i));
			}
			else{
				PGCStrings.add(i, getString(i));
			}
			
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
		return PGCGame.NineMensMorris.getNo();
	}
	
	@Override
	public String getStdFont(){
		return "fonts/Augusta.ttf";
	}
	
	@Override
	public int getStdColor(){
		return Color.BLACK;
	}
	
	@Override
	public int getStdShadowColor(){
		return Color.WHITE;
	}
}
