/*
 * Lets the player pick a player count and a connection mode, then starts the next screen for that
 * choice. Skin loading runs from onCreate, onResume and changeSkin. It styles the views and also
 * finds the player and connection buttons and attaches their listeners, so those fields are set
 * only once loadSkin has run. Clicks go through choosePlayer and connection, which update the
 * shared playercount and connectionMode fields, re-mark the chosen buttons and refresh whether the
 * start button is enabled. The start button then reads connectionMode to pick BluetoothActivity,
 * WifiActivity or GamePickerActivity, and passes a GameData only to the last.
 */
package com.att.pgc.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.basegameutils.BaseGameActivity;
import com.att.pgc.core.game.GameData;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.objects.AvailableSkin;
import com.att.pgc.objects.NameDialog;

import java.io.Serializable;
import java.util.Random;

public class ModePickerActivity extends BaseGameActivity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Button mStartButton;
    /**
     * Defaults to same-screen play with two players, so on first load the skin marks the
     * two-player and same-screen buttons as chosen.
     */
    private ConnectionMode connectionMode = ConnectionMode.SINGLE;
    private int playercount = 2;
    private ImageButton conAlone;
    private ImageButton conWifi;
    private ImageButton conBluetooth;
    private ImageButton changeName;

    /**
     * Filled in onStart from the PLAYERNAME preference, or generated there when none is stored.
     */
    private String playername;

    /**
     * Assigned in setFontsAndLogic, not in onCreate; choosePlayer and loadSkin use them after
     * that.
     */
    private ImageButton player1;
    private ImageButton player2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_main);

        // The ad is started before the premium state is applied; when isAdfree() already returns a
        // value, updateUiAfterPremiumCheck can hide the ad right away.
        startAdmob();
        
        if (isAdfree() != null) {
            updateUiAfterPremiumCheck(false);
        }

        initInAppHelper(true);

        // The start button must be found before loadSkin runs below, because loadSkin sets its
        // background.
        mStartButton = (Button) findViewById(R.id.button_chooseGame);
        mStartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Networked modes go to their connection screens without game data; every other
                // mode passes a GameData, built from the current mode and player count, under the
                // GAMEDATA extra.
                if(connectionMode==ConnectionMode.BLUETOOTH){
                    Intent in = new Intent(ModePickerActivity.this, BluetoothActivity.class);
                    startActivity(in);
                } else if (connectionMode == ConnectionMode.WIFI) {
                    Intent in = new Intent(ModePickerActivity.this, WifiActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent(ModePickerActivity.this, GamePickerActivity.class);
                    in.putExtra("GAMEDATA", createGameDataPackage());
                    startActivity(in);
                }
            }
        });

        // Also found before loadSkin, which sets this button's background.
        changeName = (ImageButton) findViewById(R.id.button_changePlayerName);
        changeName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeName();
            }
        });

        // loadSkin also finds the player and connection buttons and wires their listeners, so
        // those buttons have no click handling until this call.
        loadSkin();
        increaseUsage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplied on every resume, which also registers the button listeners again, each one
        // replacing the previous listener on its view.
        loadSkin();
    }

    /**
     * Takes the mode and count as they are at click time; later changes to the fields do not reach
     * a package that is already built.
     */
    private GameData createGameDataPackage() {
        return new GameData(connectionMode,playercount);
    }

    private void changeName() {
        // Constructing the dialog is the whole action here; it is given the player-name TextView,
        // and the reference is not kept.
        @SuppressWarnings("unused")
        NameDialog nameDialog = new NameDialog(ModePickerActivity.this, (TextView) findViewById(R.id.textview_playername), false, null, true, getSkin());
    }

    @Override
    protected void connectionStateChanged(ConnectionMode mode, String device) {
    }

    @Override
    protected void adClosed() {
    }

    @Override
    public synchronized void onPause() {
        // The WLAN connector is a static field on GameActivity, checked for null, and its
        // discovery is stopped each time this screen pauses.
        if (GameActivity.wlanConnector != null) {
            GameActivity.wlanConnector.stopDiscovery();
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // tearDown on the shared connector runs before super.onDestroy each time this screen is
        // destroyed.
        if (GameActivity.wlanConnector != null) {
            GameActivity.wlanConnector.tearDown();
        }

        super.onDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();

        // A missing name yields a random one such as Player42 (a number from 0 to 999 after the
        // prefix), which is stored at once so later starts reuse it.
        playername = readPrefs("PLAYERNAME");
        if (playername == null) {
            playername = "Player"+ new Random().nextInt(1000);
            putToPrefs("PLAYERNAME", playername);
        }

        TextView tvInfo = (TextView) findViewById(R.id.textview_playername);
        tvInfo.setText(playername);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return privateOnCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return privateOnOptionsItemSelected(item);
    }

    /**
     * SKIN METHODS
     * 
     */

    private void setFontsAndLogic(AvailableSkin skin) {
        // Headings and the start button get fontColor, while the value texts (player name, player
        // count, connection) get fontColor2; every styled view gets the same asset typeface and
        // shadow color.
        int fontColor = skin.getFontColor();
        int fontColor2 = skin.getFontColor2();
        int shadowColor = skin.getShadowColor();
        String font = skin.getFont();

        standardFont(R.id.textview_main_explanation, skin);

        TextView tv = (TextView) findViewById(R.id.textview_playernameHeading);
        if (tv != null) {
            tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
            tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
            tv.setTextColor(fontColor);
        }
        tv = (TextView) findViewById(R.id.textview_playername);
        if (tv != null) {
            tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
            tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
            tv.setTextColor(fontColor2);
        }
        tv = (TextView) findViewById(R.id.textview_playercount);
        if (tv != null) {
            tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
            tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
            tv.setTextColor(fontColor2);
        }
        tv = (TextView) findViewById(R.id.textview_connection);
        if (tv != null) {
            tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
            tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
            tv.setTextColor(fontColor2);
        }
        tv = (TextView) findViewById(R.id.textview_playercountHeading);
        if (tv != null) {
            tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
            tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
            tv.setTextColor(fontColor);
        }
        tv = (TextView) findViewById(R.id.textview_connectionHeading);
        if (tv != null) {
            tv.setTypeface(Typeface.createFromAsset(getAssets(), font));
            tv.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
            tv.setTextColor(fontColor);
        }

        Button b = (Button) findViewById(R.id.button_chooseGame);
        if (b != null) {
            b.setTypeface(Typeface.createFromAsset(getAssets(), font));
            b.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
            b.setTextColor(fontColor);
        }

        player1 = ((ImageButton) findViewById(R.id.button_1player));
        if (player1 != null) {
            player1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    choosePlayer(1);
                }
            });
        }
        player2 = ((ImageButton) findViewById(R.id.button_2player));
        if (player2 != null) {
            player2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    choosePlayer(2);
                }
            });
        }

        // Connection codes passed to connection(): 1 is same screen, 2 Bluetooth, 3 WLAN.
        conBluetooth = (ImageButton) findViewById(R.id.button_gamemode_bluetooth);
        if (conBluetooth != null) {
            conBluetooth.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    connection(2);
                }
            });
        }
        conAlone = (ImageButton) findViewById(R.id.button_gamemode_oneScreen);
        if (conAlone != null) {
            conAlone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    connection(1);
                }
            });
        }
        conWifi = (ImageButton) findViewById(R.id.button_gamemode_wlan);
        if (conWifi != null) {
            conWifi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    connection(3);
                }
            });
        }
    }

    private void choosePlayer(int player) {
        TextView tv = (TextView) findViewById(R.id.textview_playercount);
        // Choosing one player forces same-screen mode through connection(1) and hides the network
        // buttons; choosing two shows them again but keeps the current connectionMode.
        if (player == 1) {
            player1.setBackgroundResource(getSkin().getButtonChosenLayout());
            player2.setBackgroundResource(getSkin().getButtonLayout());
            connection(1);
            conWifi.setVisibility(View.GONE);
            conBluetooth.setVisibility(View.GONE);
            playercount = 1;
            tv.setText(R.string.oneplayer);
        } else {
            player2.setBackgroundResource(getSkin().getButtonChosenLayout());
            player1.setBackgroundResource(getSkin().getButtonLayout());
            conWifi.setVisibility(View.VISIBLE);
            conBluetooth.setVisibility(View.VISIBLE);
            playercount = 2;
            tv.setText(R.string.twoplayer);
        }

        // Padding is set after the backgrounds change because setting a background resource can
        // replace the view's padding with the drawable's padding.
        player1.setPadding(8, 8, 8, 8);
        player2.setPadding(8, 8, 8, 8);

        // check if game start possible
        checkIfGameStartPossible();

    }

    private void connection(int mode) {

        TextView tv = (TextView) findViewById(R.id.textview_connection);
        AvailableSkin skin = getSkin();

        // All three connection buttons are reset to the plain layout first, so a valid mode ends
        // with exactly one marked; a mode other than 1, 2 or 3 leaves none marked and
        // connectionMode unchanged.
        conAlone.setBackgroundResource(skin.getButtonLayout());
        conWifi.setBackgroundResource(skin.getButtonLayout());
        conBluetooth.setBackgroundResource(skin.getButtonLayout());

        if (mode == 2) {
            connectionMode = ConnectionMode.BLUETOOTH;
            tv.setText(R.string.bluetooth);

            conBluetooth.setBackgroundResource(skin.getButtonChosenLayout());
            // Network modes label the start button go, since it then opens a connection screen;
            // same-screen mode labels it chooseGame instead.
            mStartButton.setText(R.string.go);
        }

        if (mode == 1) {
            connectionMode = ConnectionMode.SINGLE;
            tv.setText(R.string.samescreen);

            conAlone.setBackgroundResource(skin.getButtonChosenLayout());
            mStartButton.setText(R.string.chooseGame);
        }

        if (mode == 3) {
            connectionMode = ConnectionMode.WIFI;
            tv.setText(R.string.wlan);

            conWifi.setBackgroundResource(skin.getButtonChosenLayout());
            mStartButton.setText(R.string.go);
        }

        // check if game start possible
        checkIfGameStartPossible();
    }

    @Override
    public void updateUiAfterPremiumCheck(boolean hasFailure) {
        // The null check comes first to avoid unboxing a null Boolean; the ad is hidden only for a
        // true result, and hasFailure is not consulted.
        if (isAdfree() != null && isAdfree() == true) {
            hideAd();
        }
    }
    
    /**
     * Enabled for one player, or for two players when the mode is SINGLE, BLUETOOTH or WIFI; any
     * other mode leaves the start button disabled.
     */
    private void checkIfGameStartPossible() {
        boolean isPossible = false;

        // check if game start possible

        // 1 player - game start possible
        if (playercount == 1) {
            isPossible = true;
        }

        // 2 player - check connection modes
        else {
            // same screen
            if (connectionMode == ConnectionMode.SINGLE) {
                isPossible = true;
            }

            if (connectionMode == ConnectionMode.BLUETOOTH) {
                isPossible = true;
            }

            if (connectionMode == ConnectionMode.WIFI) {
                isPossible = true;
            }
        }

        mStartButton.setEnabled(isPossible);
    }

    @Override
    public void changeSkin(AvailableSkin skin) {
        // Stores the new skin before reloading, since loadSkin reads it back through getSkin.
        setSkin(skin);
        loadSkin();
    }

    @Override
    public void loadSkin() {
        AvailableSkin skin = getSkin();
        setBGForLayout(skin);

        // Trenner
        findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());
        findViewById(R.id.trenner2).setBackgroundColor(skin.getTrennerColor());
        findViewById(R.id.trenner3).setBackgroundColor(skin.getTrennerColor());
        findViewById(R.id.trenner4).setBackgroundColor(skin.getTrennerColor());
        findViewById(R.id.trenner5).setBackgroundColor(skin.getTrennerColor());

        changeActionBar(getString(R.string.chooseModeTitle));

        // Must run before the background updates below, because it assigns player1, player2 and
        // the connection button fields that those lines use.
        setFontsAndLogic(skin);

        changeMenuIcon();

        mStartButton.setBackgroundResource(skin.getButtonLayout());
        changeName.setBackgroundResource(skin.getButtonLayout());

        // The chosen marks are rebuilt from playercount and connectionMode, so a skin change keeps
        // the current selection visible.
        if (playercount == 1) {
            player1.setBackgroundResource(skin.getButtonChosenLayout());
            player2.setBackgroundResource(skin.getButtonLayout());
        }
        if (playercount == 2) {
            player2.setBackgroundResource(skin.getButtonChosenLayout());
            player1.setBackgroundResource(skin.getButtonLayout());
        }

        conAlone.setBackgroundResource(skin.getButtonLayout());
        conWifi.setBackgroundResource(skin.getButtonLayout());
        conBluetooth.setBackgroundResource(skin.getButtonLayout());

        if (connectionMode == ConnectionMode.BLUETOOTH) {
            conBluetooth.setBackgroundResource(skin.getButtonChosenLayout());
        }
        if (connectionMode == ConnectionMode.SINGLE) {
            conAlone.setBackgroundResource(skin.getButtonChosenLayout());
        }
        if (connectionMode == ConnectionMode.WIFI) {
            conWifi.setBackgroundResource(skin.getButtonChosenLayout());
        }

    }

    /**
     * This screen supplies no standard color, game number, shadow color or font; each of these
     * getters throws if called.
     */
    @Override
    public int getStdColor() {
        throw new IllegalStateException("This cannot be called here");
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
        checkForGamesPlayedOnDevice();
    }

    @Override
    public int getGameNo() {
        throw new IllegalStateException("This cannot be called here");
    }
    
    @Override
    public int getStdShadowColor(){
        throw new IllegalStateException("This cannot be called here");
    }
    
    @Override
    public String getStdFont(){
        throw new IllegalStateException("This cannot be called here");
    }
    
    @Override
    public void sendIdentifyYourself() {
        // Sends the identify message over the static connector that matches the current mode;
        // same-screen mode sends nothing.
        if(connectionMode == ConnectionMode.BLUETOOTH){
            GameActivity.bluetoothConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
        }
        if(connectionMode == ConnectionMode.WIFI){
            GameActivity.wlanConnector.sendMessage(GlobalCommunication.getIdentifyYourself());
        }
    }
}
