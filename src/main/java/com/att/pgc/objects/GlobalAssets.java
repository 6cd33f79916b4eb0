/*
 * Holds shared libGDX textures in static fields. init must run before getGraphicForConn is used,
 * and dispose releases the textures, after which they must not be drawn.
 */
package com.att.pgc.objects;

import com.att.pgc.core.game.GameMode;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class GlobalAssets {

	
	public static Texture icon, 
	oneplayer,twoplayer,
	wlan,bluetooth,samescreen,close;

	
	public static void init(){

		icon=new Texture(Gdx.files.internal("icon512.png"));
		
		
		oneplayer=new Texture(Gdx.files.internal("images/oneplayer48.png"));
		twoplayer=new Texture(Gdx.files.internal("images/twoplayer48.png"));
		wlan=new Texture(Gdx.files.internal("images/wlan48.png"));
		bluetooth=new Texture(Gdx.files.internal("images/bluetooth48.png"));
		samescreen=new Texture(Gdx.files.internal("images/samescreen48.png"));
		close=new Texture(Gdx.files.internal("images/close48.png"));
		
	}
	
	public static Texture getGraphicForConn(GameMode mode){
		
		// NETWORK_BT gives the bluetooth icon and NETWORK_WF the wlan icon; any other mode,
		// including null, gives samescreen.
		return mode==GameMode.NETWORK_BT?bluetooth:((mode==GameMode.NETWORK_WF)?wlan:samescreen);
		
	}
	
	public static void dispose(){
		icon.dispose();;
		oneplayer.dispose();
		twoplayer.dispose();
		wlan.dispose();
		bluetooth.dispose();
		samescreen.dispose();
		close.dispose();;
	}
	
}
