/*
 * Loads each game's stored counter from the default shared preferences into a map keyed by
 * PGCGame.getKey. It also records whether every counter was zero.
 */
package com.att.pgc.objects;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.att.pgc.core.PGCGame;

import java.util.HashMap;
import java.util.Map;

public class GamesWon {
	private Context context;
	private boolean isNew = true;
	
	public GamesWon(Context context){
		this.context=context;
		gamesplayed = new HashMap<String, Integer>();
	}
	
	
	/* ************* Wins *************** */
	private Map<String, Integer> gamesplayed;

	public void loadFromPrefs(){
		for(PGCGame game:PGCGame.values()){
			int s = readPrefsInt(PGCGame.getKey(game));
			// Any nonzero counter clears isNew, and a later load never sets it back to true.
			if(s!=0)isNew=false;
			gamesplayed.put(PGCGame.getKey(game), s);
		}
	}

	/**
	 * A missing key reads as 0; the method is protected so subclasses can change where the values
	 * come from.
	 */
	protected int readPrefsInt(String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getInt(key, 0);
	}
	
	public boolean isNew(){
		return isNew;
	}

	
}
