package com.att.pgc.activities.gameactivities.checkers;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.att.pgc.games.checkers.logic.CheckersGameInfo;
import com.att.pgc.games.checkers.logic.CheckersStrings;
import com.att.pgc.objects.AvailableSkin;

/**
 * This class is for preparing the game-activity, receiving some information to
 * name of player2 (and so on).
 */
public class GameCheckersInitActivity extends GameInitActivity implements PGCListener {

    private CheckersGameInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_checkers_init);// Setting the layout
        // of the activity

        startAdmob();

        // The shared string table must be filled before the game can be started from this screen.
        putNeededStringstoMap();

        // This device is always player 1, so the stored name becomes namePlayer1. The true passed
        // to CheckersGameInfo on start matches this.
        yourself = readPrefs("PLAYERNAME");
        namePlayer1 = yourself;

        // the Player is always player 1 (in this game)
        TextView tv = (TextView) findViewById(R.id.player1Info);
        String s = getString(R.string.player1) + "\n  " + namePlayer1;

        //if the mode is network, the bluetooth or wlan address has to be added
        //to the name.
        if (connectionMode == ConnectionMode.BLUETOOTH && mode == GameMode.NETWORK_BT) {

            // The receiver and listener are registered only when the connection type and the game
            // mode agree. finish() removes this receiver by connection type.
            receiver = new PGCReceiver(); //allocate the new Receiver so this activity can react to communication
            receiver.setListener(this);

            GameActivity.bluetoothConnector.addReceiver(receiver);
            GameActivity.bluetoothConnector.addConnectionListener(this);

            //save the name of the player's own bluetooth adapter
            addressPlayer1 = GameActivity.bluetoothConnector.getmBluetoothAdapter().getName();
            s += "\n  " + addressPlayer1;
        }
        if (connectionMode == ConnectionMode.WIFI && mode == GameMode.NETWORK_WF) {
            s += wlan();
        }
        tv.setText(s);

        // Button is for finishing the initiating and start the game
        Button goButton = (Button) findViewById(R.id.button_goCheckers);

        //if the button is pressed and both players are ready, the game starts
    	goButton.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {

    			// A press does nothing until checkStartRdy reports both players ready.
    			if(checkStartRdy()){
    				//Information about the game to start will be stored within the CheckersGameInfo, which will also
    				//be used by the game itself for creating the board
    				info = new CheckersGameInfo(true, yourself, addressPlayer1, addressPlayer2,
    						namePlayer1, namePlayer2, mode);

    				//only sent in a network game with two players
    				sendIf2PlayerNetworkGame(info);

    				// New Intent to start the new Game-Class
    				Intent in = new Intent(GameCheckersInitActivity.this,
    						GameCheckersActivity.class);

    				// Bundle is for sending the information of the game
    				Bundle b = new Bundle();
    				// The key must match the one GameCheckersActivity reads.
    				b.putSerializable("CHECKERSINFO", info);

    				in.putExtras(b); // add the Bundle with the info-object


    				showInterstitial = true;
    				GameCheckersInitActivity.this.startActivityForResult(in, CODE_FOR_RESULT);
    			}
    		}
    	});

    	init(false);
    }

    /**
     * registers this activity for the wlan communication and gets the own address
     * @return String which stores the own address
     */
    private String wlan() {

    	// This mirrors the Bluetooth registration in onCreate for the wireless connector. The
    	// returned text starts with a newline and an indent so it lines up under the player 1
    	// name.
    	receiver = new PGCReceiver();
    	receiver.setListener(this);

    	GameActivity.wlanConnector.addPGCReceiver(receiver);
    	GameActivity.wlanConnector.addConnectionListener(this);

    	addressPlayer1 = GameActivity.wlanConnector.getOwnAddress();

    	return "\n  " + addressPlayer1;
    }

    private void setFonts(AvailableSkin skin) {
        // Both buttons are null-checked so this method does not fail on a layout without them. The
        // font file must exist under assets.
        Button b = (Button) findViewById(R.id.button_goCheckers);
        if (b != null) {
            b.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/JPfont.ttf"));
            b.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
            b.setTextColor(skin.getFontColor());
            b.setBackgroundResource(skin.getButtonLayout());
        }

        ImageButton ib = (ImageButton) findViewById(R.id.button_changePlayer2Name);
        if (ib != null) {
            ib.setBackgroundResource(skin.getButtonLayout());
        }

        standardFont(R.id.gameInfo1, skin);
        standardFont(R.id.gameInfo2, skin);
        standardFont(R.id.player1Info, skin.getFontColor(), Color.GREEN, skin.getFont());
        standardFont(R.id.player2Info, skin.getFontColor(), Color.BLUE, skin.getFont());

        setSkinForStdControls(skin);
    }

    /**
     * before the OnDestroy call the PGCReceiver is deleted
     */
    @Override
    public void finish() {
        // Registration is undone by connection type only, matching the receiver set up in onCreate
        // or wlan().
        super.finish();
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
        // This is sent on every start until the opponent has identified, so coming back to this
        // screen asks again.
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
    	// The table is cleared first so strings from a previously started game do not remain. Each
    	// id from CheckersStrings.neededStrings() is then resolved through the current resources.
    	PGCStrings.clear();
    	for (Integer i : CheckersStrings.neededStrings()) {
    		PGCStrings.add(i, getString(i));
    	}
	}

	private void setPlayer2(String name) {
    	// Setting up name information
        TextView tv = (TextView) findViewById(R.id.player2Info);
        String s = getString(R.string.player2) + "\n  " + name;
        // The opponent's address is read from the live connection at the moment the name arrives.
        if (connectionMode == ConnectionMode.BLUETOOTH) {
        	//get the device name of Player2
			addressPlayer2 = GameActivity.bluetoothConnector.getConnectedDeviceName();
        	s += "\n  " + addressPlayer2;
        }
        if (connectionMode == ConnectionMode.WIFI) {
        	//get the IP-Address of Player2
			addressPlayer2 = GameActivity.wlanConnector.getEnemyAddress();
        	s += "\n  " + addressPlayer2;
        }
        tv.setText(s);
    }
	
	/**
	 * When a message is received the program has to know if the enemy is ready
	 */
	@Override
	public boolean onMessageReceived(String msg, boolean mainActionHandled) {
		// An IAM message names the opponent. Once the name is shown and the opponent is marked
		// ready, the start button can launch the game.
		if (GlobalCommunication.getMessageType(msg) == GlobalCommunication.MessageType.IAM ) {
			//get the enemy's name out of the message
			namePlayer2 = GlobalCommunication.getName(msg);
			setPlayer2(namePlayer2);
			
			// marks the other player as ready to start
			readyToStart(namePlayer2);
		}

		// This is checked for every message, IAM included.
		checkIfEnemyLeft(msg);

		// The message is always reported as handled.
		return true;
	}

	@Override
	protected void connectionStateChanged(ConnectionMode mode, String device) {
		// Here mode is the ConnectionMode parameter and hides the GameMode field. A null device
		// means the link dropped, so the screen closes.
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
    	// The skin is reapplied every time the screen comes to the front.
    	loadSkin();
    }
    
    @Override
    public void loadSkin() {
        // Unlike the Connect 4 screen, this does not call super.loadSkin(). LIGHT and DARK share
        // one background, and any other skin keeps the background from the layout.
        AvailableSkin skin = getSkin();

        changeActionBar(getString(R.string.checkers));
		
        if(skin == AvailableSkin.LIGHT)	{ findViewById(R.id.checkers_rl_main).setBackgroundResource(R.drawable.bg_checkers_init); }
        if(skin == AvailableSkin.DARK)	{ findViewById(R.id.checkers_rl_main).setBackgroundResource(R.drawable.bg_checkers_init); }

        setFonts(skin);
    }

	/**
	 * Name of the AI opponent
	 */
	@Override
	public String getAiName() {
		return getString(R.string.chk_randomTom);
	}

	@Override
	public int getGameNo() {
		return PGCGame.Checkers.getNo();
	}

	@Override
	public int getStdColor() {
		// The text and shadow colours are fixed here and do not follow the skin, unlike the
		// Connect 4 screen.
		return Color.BLACK;
	}

	@Override
	public String getStdFont() {
		return "fonts/JPfont.ttf";
	}

	@Override
	public int getStdShadowColor() {
		return Color.WHITE;
	}
    
}
