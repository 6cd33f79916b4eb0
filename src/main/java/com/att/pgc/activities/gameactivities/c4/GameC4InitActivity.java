/*
 * Gathers the local player's name and, in a Bluetooth or Wi-Fi game, registers a PGCReceiver with
 * the matching connector so the opponent's reply can fill in player 2. onStart sends an identify
 * request until the game is ready, and onMessageReceived turns the opponent's IAM answer into a
 * name and a ready mark. The start button then packs the shared name, address and mode fields into
 * a C4GameInfo and launches GameC4Activity with it. finish takes the receiver off the connector,
 * and a dropped connection finishes the activity.
 */
package com.att.pgc.activities.gameactivities.c4;

import android.content.Intent;
import android.graphics.Color;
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
import com.att.pgc.games.connect4.logic.C4GameInfo;
import com.att.pgc.games.connect4.logic.C4Strings;
import com.att.pgc.objects.AvailableSkin;

/**
 * This activity gets the information from the player, like the name, before
 * the game starts.
 */
public class GameC4InitActivity extends GameInitActivity implements PGCListener {

    /**
     * Built only once checkStartRdy passes, and read back by GameC4Activity to prepare the board
     * and choose the mode.
     */
    private C4GameInfo info;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_c4_init);// Setting the layout of the activity

        startAdmob();

        // The game core takes its texts from PGCStrings, so the Connect 4 ids must be loaded
        // before the game activity starts.
        putNeededStringstoMap();

        yourself = readPrefs("PLAYERNAME");
        namePlayer1 = yourself;
        
        
        // the player is always player 1 (in this game)
        TextView tv = (TextView) findViewById(R.id.player1Info);
        String s = getString(R.string.player1) + "\n  " + namePlayer1;
        // Both the connection and the mode must match, so an AI game over an open Bluetooth link
        // adds no address and registers no receiver.
        if (connectionMode == ConnectionMode.BLUETOOTH && mode == GameMode.NETWORK_BT) {
        	s += bluetooth();
        }
        if (connectionMode == ConnectionMode.WIFI && mode == GameMode.NETWORK_WF) {
        	s += wlan();
        }
        tv.setText(s);
        
        // Button to finish the initiating
        Button goButton = (Button)findViewById(R.id.button_goC4);
        goButton.setBackgroundResource(R.drawable.imagebutton_picker_dark);
        
        //this sets the button(listener) for pressing the "start-button"
        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               	//if the ready to start process has finished (both players' ready)
               	if(checkStartRdy()){
               	    //choosing information and putting them together into a GameInfo object
               		info = new C4GameInfo(true, yourself, addressPlayer1, addressPlayer2,
               				namePlayer1, namePlayer2, mode);
               		
               		sendIf2PlayerNetworkGame(info);
               		
               		// New Intent with information about the game object
               		Intent in = new Intent(GameC4InitActivity.this, GameC4Activity.class);
               		Bundle b = new Bundle();
               		// This key must be the one GameC4Activity passes to getSerializable, or its
               		// info would be null there.
               		b.putSerializable("C4GAMEINFO", info);
               		in.putExtras(b);
                    
               		showInterstitial = true;
               		GameC4InitActivity.this.startActivityForResult(in, CODE_FOR_RESULT);
               	}
            }
         });

        init(true);
        
    }
    
    /**
     * Creates a receiver that reports to this activity and adds it to the Bluetooth connector. It
     * returns the local adapter name, stored as player 1's address, with a line break and indent
     * for the player 1 label.
     */
    private String bluetooth(){
    	receiver = new PGCReceiver();
        receiver.setListener(this);
               			
        GameActivity.bluetoothConnector.addReceiver(receiver);
        // Also registering as connection listener is what lets connectionStateChanged close this
        // screen when the link drops.
        GameActivity.bluetoothConnector.addConnectionListener(this);
               			
		addressPlayer1 = GameActivity.bluetoothConnector.getmBluetoothAdapter().getName();
       	
        return "\n  " + addressPlayer1;
	}
    
    /**
     * Does the same as bluetooth but for the Wi-Fi connector, using the own network address as
     * player 1's address.
     */
    private String wlan(){
    	receiver = new PGCReceiver();
        receiver.setListener(this);
               			
        GameActivity.wlanConnector.addPGCReceiver(receiver);
        GameActivity.wlanConnector.addConnectionListener(this);
               			
		addressPlayer1 = GameActivity.wlanConnector.getOwnAddress();
        return "\n  " + addressPlayer1;
    }
    
    public void loadSkin() {
        super.loadSkin();
        
        AvailableSkin skin = getSkin();

        changeActionBar(getString(R.string.connect4));
		
		findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());
		
		// Skins that need a white background get the light drawable, and all others get the
		// default one.
		if (AvailableSkin.needsWhiteBG(skin)) {
			findViewById(R.id.c4_rl_main).setBackgroundResource(R.drawable.c4_init_light);
		} else {
			findViewById(R.id.c4_rl_main).setBackgroundResource(R.drawable.c4_init_bg);
		}
        
        setFonts(skin);
        setSkinForStdControls(skin);
    }

    private void setFonts(AvailableSkin skin) {
        standardFont(R.id.gameInfo1, skin);
        standardFont(R.id.gameInfo2, skin);
        standardFont(R.id.player1Info, skin.getFontColor(), Color.GREEN, skin.getFont());
        standardFont(R.id.player2Info, skin.getFontColor(), Color.BLUE, skin.getFont());
        standardSkinButton(R.id.button_goC4, skin);
    }

    /**
     * before the OnDestroy call the PGCReceiver is deleted
     */
    @Override
    public void finish() {
        super.finish();
        // Unregisters the receiver so the connector stops passing messages to this finished
        // activity.
        if (connectionMode == ConnectionMode.BLUETOOTH) {
        	GameActivity.bluetoothConnector.removeReceiver(receiver);
        }
        if (connectionMode == ConnectionMode.WIFI) {
        	GameActivity.wlanConnector.removeReceiver(receiver);
        }
    }

    /**
     * As long as the game is not ready to start, the other player is asked to
     * identify himself.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so coming back to this screen asks the opponent again until
        // someone has answered.
        if(!isRdyToStart()){
            if (connectionMode == ConnectionMode.BLUETOOTH){
            	GameActivity.bluetoothConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
            }
            if (connectionMode == ConnectionMode.WIFI){
            	GameActivity.wlanConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
            }
        }
    }

    /**
     * Alle notwendigen Texte, die dem Core mitgegeben werden müssen, werden
     * in diese Strings vorausgeladen
     */
    private void putNeededStringstoMap() {
    	// Clearing first drops texts left by another game before the Connect 4 ids are added.
    	PGCStrings.clear();
    	for (Integer i : C4Strings.neededStrings()) {
    		PGCStrings.add(i, getString(i));
    	}
	}

	/**
	 * Shows the opponent's name and reads their address from the active connector. The stored
	 * addressPlayer2 becomes part of the C4GameInfo built on start.
	 */
	private void setPlayer2(String name) {
    	// Setting up name information
        TextView tv = (TextView) findViewById(R.id.player2Info);
        String s = getString(R.string.player2) + "\n  " + name;
        if (connectionMode == ConnectionMode.BLUETOOTH) {
			addressPlayer2 = GameActivity.bluetoothConnector.getConnectedDeviceName();
        	s += "\n  " + addressPlayer2;
        }
        if (connectionMode == ConnectionMode.WIFI) {
			addressPlayer2 = GameActivity.wlanConnector.getEnemyAddress();
        	s += "\n  " + addressPlayer2;
        }
        tv.setText(s);
    }
	
	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		// An IAM message answers the identify request, and readyToStart is what lets checkStartRdy
		// pass when the button is pressed.
		if (GlobalCommunication.getMessageType(msg) == GlobalCommunication.MessageType.IAM ) {
			namePlayer2 = GlobalCommunication.getName(msg);
			setPlayer2(namePlayer2);
			readyToStart(namePlayer2);
		}

		// This runs for every message, IAM or not, so a leaving opponent is noticed at any time.
		checkIfEnemyLeft(msg);

		return true;
	}

	@Override
	protected void connectionStateChanged(ConnectionMode mode, String device) {
		// A null device means the connection was lost, and finish then also unregisters the
		// receiver.
		if (mode == ConnectionMode.BLUETOOTH && device == null) {
			finish();
		}
		if (mode == ConnectionMode.WIFI && device == null){
			finish();
		}
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The skin is applied again on each resume, so the background, fonts and controls follow
    	// the current skin.
    	loadSkin();
    }
    
    /**
	 * Name of the AI opponent
	 */
	@Override
	public String getAiName() {
		return getString(R.string.c4_stupid_jim);
	}

	@Override
	public int getGameNo() {
		return PGCGame.Connect4.getNo();
	}

	@Override
	public int getStdColor() {
		// The text and shadow colours come from the current skin here, unlike the fixed font path.
		return getSkin().getFontColor();
	}

	@Override
	public String getStdFont() {
		return "fonts/JPfont.ttf";
	}

	@Override
	public int getStdShadowColor() {
		return getSkin().getShadowColor();
	}
    
}
