/*
 * Base screen for libGDX games that picks where game messages go and come from. initCommunication,
 * which subclasses call with a game mode, fills the shared sender and rec fields. Bluetooth and
 * WLAN use the static connectors, and VSAI uses a subclass-made AI. gameEnded stores a
 * PGCGameResult under the "GAMERESULT" extra, which GameInitActivity reads back. finish detaches
 * rec from the static connectors.
 */
package com.att.pgc.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.att.pgc.R;
import com.att.pgc.bluetooth.BluetoothConnector;
import com.att.pgc.bluetooth.BluetoothSender;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.core.network.PGCReceiver;
import com.att.pgc.objects.PGCAI;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.wlan.WLANConnector;
import com.att.pgc.wlan.WLANSender;
import com.badlogic.gdx.backends.android.AndroidApplication;

public abstract class GameActivity extends AndroidApplication{
		
	/**
	 * These static connectors are shared by all activities and are set outside this class;
	 * initCommunication only reads them.
	 */
	public static BluetoothConnector bluetoothConnector;		
	public static WLANConnector wlanConnector;

	protected PGCReceiver rec;
	protected PGCMessageSender sender;	
	protected String aiName;
	
	private PGCAI ai;
	
	public boolean secure = false;
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initCommunication(GameMode mode){
		      
    	
 if(mode==GameMode.NETWORK_BT){
        	
       	 rec = new PGCReceiver();
       	 // With no Bluetooth connector the activity ends and sender stays null, so a later back
       	 // press sends no stop message.
       	 if(bluetoothConnector == null ){
       		 Toast.makeText(GameActivity.this, getString(R.string.bt_inactive_notStable), Toast.LENGTH_LONG).show();		             
       		 this.finish();
       		 return;
       	 }else{
       	 bluetoothConnector.addReceiver(rec);
       	 sender=new BluetoothSender(bluetoothConnector);
           bluetoothConnector.setContext(this);
       	 }
        }    
 if(mode==GameMode.NETWORK_WF){
       	 rec = new PGCReceiver();
       	 wlanConnector.addPGCReceiver(rec);
       	sender=new WLANSender(wlanConnector);
       	wlanConnector.setmContext(this);
        }
    
    // The AI is both ends: messages sent through sender reach the AI, and its replies come back to
    // rec through the listener.
    if(mode==GameMode.VSAI){    	
    	 ai=createAI();
    	 sender=ai;    	
    	 rec=new PGCReceiver();
    	 ai.addListener(rec);    	
     }    		
	}

	abstract public PGCAI createAI();

	/**
	 * The result is only set here and not finished, so it reaches the caller when the activity
	 * later closes.
	 */
	protected void gameEnded(int game, GameEnding ending, int seconds, boolean won) {
		Intent resultIntent = new Intent();		
		PGCGameResult res = new PGCGameResult(game, ending, seconds, won);
		resultIntent.putExtra("GAMERESULT", res);		
		setResult(Activity.RESULT_OK, resultIntent);
	}
		
	@Override
	public void onBackPressed(){
	    super.onBackPressed();
	    // sender is null when the mode matched no branch or the Bluetooth setup ended early.
	    if(sender != null){
	    	sender.sendMsg(GlobalCommunication.iStoppedGame());
	    }
	}
	
	@Override  
	  protected void onStart(){        
	       super.onStart();
	  }  
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    
	}
	
	@Override
	public void finish(){
		super.finish();
		
		// rec is removed from both connectors whatever mode was used.
		if(bluetoothConnector != null)bluetoothConnector.removeReceiver(rec);
		if(wlanConnector != null) wlanConnector.removeReceiver(rec);
		
	}
    
}
