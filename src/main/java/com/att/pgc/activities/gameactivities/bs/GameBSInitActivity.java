/*
 * Battleship setup screen: it shows both players' names and connection addresses, lets the user
 * choose how many ships of each type to place, and on "go" builds a BSGameInfo, sends it to the
 * opponent in network games and launches GameBSActivity. In network modes, bluetooth() or wlan()
 * registers a receiver, onStart asks the other side to identify itself, and the IAM reply fills in
 * player 2 through onMessageReceived. finish() removes the receiver again. The ship counts live in
 * boatsToSet, which the plus/minus handlers change and getShipArray hands to the game info.
 */
package com.att.pgc.activities.gameactivities.bs;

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
import com.att.pgc.games.battleship.logic.BSGameInfo;
import com.att.pgc.games.battleship.logic.BSStrings;
import com.att.pgc.objects.AvailableSkin;

/**
 * Init activity of the Battleship game
 * 
 *
 */
public class GameBSInitActivity extends GameInitActivity implements PGCListener {

	/**
	 * Cap on the total ship count across all types; incAllowed tests sum < 15, so the total can
	 * reach exactly 15 but not exceed it.
	 */
	private static final int MAXBOATCOUNT = 15;
	
	private BSGameInfo info;
	private int[] boatsToSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bs_init);

		// set up the action bar
		changeActionBar(getString(R.string.battleship), 28, AvailableSkin.DARK, "fonts/Adler.ttf" );

		startAdmob();
				
		// PGCStrings is cleared and refilled with the strings BSStrings lists, so only Battleship
		// strings remain in the map.
		putNeededStringstoMap ();
		
		// players name
		yourself = readPrefs("PLAYERNAME");	//get the players name
		namePlayer1 = yourself;
		final TextView tv = (TextView) findViewById(R.id.player1Info);
		String s = getString(R.string.player1)+"\n  "+namePlayer1;
		// bluetooth() and wlan() also register the receiver as a side effect, and only when both
		// the connection mode and the game mode match.
		if (connectionMode == ConnectionMode.BLUETOOTH && mode == GameMode.NETWORK_BT)
			s = s + bluetooth();
		if (connectionMode == ConnectionMode.WIFI && mode == GameMode.NETWORK_WF)
			s = s + wlan();
		tv.setText(s);
		
		
		

		Button goButton = (Button)findViewById(R.id.button_goBS);
		this.changeButtonFontETC(goButton, null);
		goButton.setOnClickListener(new View.OnClickListener() {                                                                                                                                                        
			@Override                                                                                              
			public void onClick(View v) {                                                                                 
				// Starting needs checkStartRdy to pass and at least one ship count above zero;
				// otherwise an error dialog is shown and nothing is launched.
				if ( checkStartRdy() )	{
					if ( shipAdded ( ) == false )
						showFancyDialogStd(GameBSInitActivity.this, R.string.error, R.string.bsAtLeastOneShip);
					else {
						info = new BSGameInfo ( true, yourself, addressPlayer1, addressPlayer2, namePlayer1, namePlayer2, mode, getShipArray() );  
						// The info is sent to the opponent before this side's game activity
						// starts.
						sendIf2PlayerNetworkGame (info);	//send data to other player

						Intent in = new Intent(GameBSInitActivity.this, GameBSActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("BSGAMEINFO", info );  
						in.putExtras(bundle); 
						showInterstitial = true;
						startActivityForResult(in, CODE_FOR_RESULT);    
					}
				}
			}                                                                                                     
		});

		// Defaults 5+4+3+2+1 = 15 equal MAXBOATCOUNT, so every plus button stays blocked until a
		// minus is pressed. The array must be filled before initialSetup, because setBoatLine
		// reads boatsToSet[boat] for its label.
		boatsToSet = new int[5];
		boatsToSet[0] = 5;
		boatsToSet[1] = 4;
		boatsToSet[2] = 3;
		boatsToSet[3] = 2;
		boatsToSet[4] = 1;
		
		setFonts();
		init(false);	//set nickname, background and name of game
		initialSetup();	//set fonts and functions of the boat lines
		
		standardFont ( R.id.gameInfo1, Color.WHITE, "fonts/Adler.ttf" );
		standardFont ( R.id.gameInfo2, Color.WHITE, "fonts/Adler.ttf" );
		standardFont ( R.id.player1Info, Color.WHITE, Color.GREEN,  "fonts/Adler.ttf" );		
		standardFont ( R.id.player2Info, Color.WHITE, Color.BLUE, "fonts/Adler.ttf" );
		
	}
	
	/**
	 * Check if ship(s) was added
	 * @return true if at least one ship is set
	 */
	private boolean shipAdded( ) {
		// Returns on the first count above zero, so an all-zero array yields false.
		for ( int i = 0; i < boatsToSet.length; i++)
			if ( boatsToSet[i] > 0 )
				return true;
		return false;
	}
	
	/**
	 * sets some basic fonts and buttons
	 */
	private void initialSetup () {
		// set the font of the info text and set up the boat count lines
		standardFont ( R.id.gameInfo3, Color.WHITE, "fonts/Adler.ttf" );		

		// The last argument is the per-type maximum: type 0 may reach 10, type 1 may reach 5, type
		// 2 may reach 3, and types 3 and 4 may reach 2, always within the overall total of 15.
		setBoatLine( R.id.ship1count, 0, R.id.button_ship1Plus, R.id.button_ship1Minus, 10 );
		setBoatLine( R.id.ship2count, 1, R.id.button_ship2Plus, R.id.button_ship2Minus, 5 );
		setBoatLine( R.id.ship3count, 2, R.id.button_ship3Plus, R.id.button_ship3Minus, 3 );
		setBoatLine( R.id.ship4count, 3, R.id.button_ship4Plus, R.id.button_ship4Minus, 2 );
		setBoatLine( R.id.ship5count, 4, R.id.button_ship5Plus, R.id.button_ship5Minus, 2 );

	}
	
	private void changeButtonFontETC(Button b, Integer textSize) {
		b.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Adler.ttf"));
		b.setShadowLayer(1.5f, 1.5f, 1.5f, Color.RED);
		b.setTextColor(Color.WHITE);
		if (textSize != null)
			b.setTextSize(textSize);
	}
	
	/**
	 * Example: the defaults sum to 15, 15 < 15 is false, so no increment is allowed.
	 */
	private boolean incAllowed () {
		int sum=0;
		for (Integer i : boatsToSet) {
			sum=sum+i;
		}
		return (sum<MAXBOATCOUNT);
	}
	
	/**
	 * Sets fields for the different boats, sets the id of the text view, the boat number and the + and - buttons
	 * @param countId
	 * @param boat
	 * @param plusId
	 * @param minusId
	 */
	private void setBoatLine(int countId, final int boat, int plusId, int minusId, final int max)
	{
		final TextView countText = (TextView) findViewById (countId);
		countText.setText( boatsToSet[boat]+"x" );
		standardFont (countId, Color.WHITE, "fonts/Adler.ttf" );
		
		Button b = (Button) findViewById(plusId);	
		changeButtonFontETC(b, null);
		
		b.setOnClickListener(new View.OnClickListener() {                                                                                                                                                        
			@Override                                                                                              
			public void onClick(View v) {                                                                                 
				// Both the per-type maximum and the overall total must allow it. The label is
				// refreshed even when the count did not change.
				if ( boatsToSet[boat] < max && incAllowed() == true ) 
					boatsToSet[boat]++;
				countText.setText( boatsToSet[boat]+"x" );
				
			}
		});

		
		b = (Button) findViewById(minusId);	
		changeButtonFontETC(b, null);
		b.setOnClickListener(new View.OnClickListener() {                                                                                                                                                        
			@Override                                                                                              
			public void onClick(View v) {                                                                                 
				// The count never goes below zero.
				if ( boatsToSet[boat] != 0 )
					boatsToSet[boat]--;
				countText.setText( boatsToSet[boat]+"x" );
			}
		});
		
	}
	
	/**
	 * Returns the field itself, not a copy.
	 */
	private int[] getShipArray  ( ) {
		return boatsToSet;
	}

	
	
	/**
	 * Initializes bluetooth for game.
	 * Adds receiver and connection listener.
	 * @return Just need to append result to a string...
	 */
	private String bluetooth () {
		// The receiver is kept in the inherited field so finish() can unregister it; this activity
		// listens both for messages and for connection changes.
		receiver = new PGCReceiver();
		receiver.setListener (this);
		GameActivity.bluetoothConnector.addReceiver(receiver);
		GameActivity.bluetoothConnector.addConnectionListener(this);
		this.addressPlayer1 = GameActivity.bluetoothConnector.getmBluetoothAdapter().getName();
		return "\n  " + addressPlayer1;		
	}
	
	private String wlan () {
		receiver = new PGCReceiver();
		receiver.setListener (this);
		GameActivity.wlanConnector.addPGCReceiver( receiver );
		GameActivity.wlanConnector.addConnectionListener(this);
		this.addressPlayer1 = GameActivity.wlanConnector.getOwnAddress();
		return "\n  " + addressPlayer1;
	}
	
	private void setFonts () {
		// The null checks let the layout omit these buttons.
		Button button = (Button)findViewById(R.id.button_startAgain);
		if (button != null)
		{
			changeButtonFontETC(button, getStdTextSize());
		}
		button = (Button)findViewById(R.id.button_hideAds);
		if (button != null)
		{
			changeButtonFontETC(button, getStdTextSize());
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Which connector the receiver is removed from is decided by connectionMode alone.
		if (connectionMode == ConnectionMode.BLUETOOTH)
			GameActivity.bluetoothConnector.removeReceiver(receiver);
		if (connectionMode == ConnectionMode.WIFI)
			GameActivity.wlanConnector.removeReceiver(receiver);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();

		// The IAM reply to this request is handled in onMessageReceived, which calls readyToStart.
		if (!isRdyToStart()) {	//if not yet set, send IdentifyYourself msg to other player in order to start game
			if (connectionMode == ConnectionMode.BLUETOOTH)
				GameActivity.bluetoothConnector.sendMessage( GlobalCommunication.getIdentifyYourself() );
			if (connectionMode == ConnectionMode.WIFI)
				GameActivity.wlanConnector.sendMessage( GlobalCommunication.getIdentifyYourself() );
		}
	}
	
	private void putNeededStringstoMap () {
		PGCStrings.clear();
		for (Integer i : BSStrings.neededStrings() )
			PGCStrings.add(i, getString(i));
	}
	
	private void setPlayer2 ( String name) {
		final TextView tv = (TextView) findViewById(R.id.player2Info);
		String s = getString(R.string.player2)+"\n  "+name;
		if (connectionMode == ConnectionMode.BLUETOOTH) {
			// Player 2's address comes from the active connector rather than from the message.
			addressPlayer2 = GameActivity.bluetoothConnector.getConnectedDeviceName();
			s = s + "\n  " + addressPlayer2;
		}
		if (connectionMode == ConnectionMode.WIFI) {
			addressPlayer2 = GameActivity.wlanConnector.getEnemyAddress();
			s = s + "\n  "+addressPlayer2;
		}
		tv.setText(s);
	}
	
	@Override
	public boolean onMessageReceived(String message, boolean mainActionHandled) {
		//wait for one message which holds data of other player
		if ( GlobalCommunication.getMessageType(message)==GlobalCommunication.MessageType.IAM ) {	
			namePlayer2 = GlobalCommunication.getName( message );			
			setPlayer2(namePlayer2);
			readyToStart (namePlayer2);
		}
		checkIfEnemyLeft ( message );
		return true;
	}

	@Override
	protected void connectionStateChanged(ConnectionMode mode, String device) {
		if (mode == ConnectionMode.BLUETOOTH) {
			// A null device means the connection is gone, so this screen closes.
			if (device == null)
				finish();
		}
		// Same rule for WiFi: a null device closes the screen.
		if (mode == ConnectionMode.WIFI) {
			if (device == null)
				finish();
		}
	}

	@Override
	public String getAiName() {
		// Name shown for the computer opponent.
		return getString(R.string.bsRandomTom); 
	}

	@Override
	public String getStdFont() {
		return "fonts/Adler.ttf";
	}

	@Override
	public int getStdColor() {
		return Color.WHITE;
	}

	@Override
	public int getStdShadowColor() {
		return Color.BLACK;
	}

	@Override
	public Integer getStdTextSize() {
		// setFonts uses this size for its buttons.
		return 20;
	}

	@Override
	public int getGameNo() {
		return PGCGame.Battleship.getNo();
	}
	
}
