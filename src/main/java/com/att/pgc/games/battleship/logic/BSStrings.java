/*
 * Collects the Android string resource ids the Battleship game uses, including the three
 * shot-result messages that BSShootingResult maps to.
 */
package com.att.pgc.games.battleship.logic;

import com.att.pgc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A container class for all string resources that are needed.
 * 
 */
public class BSStrings {

	/**
	 * Builds a new list on each call with the ids in insertion order; a resource that is not added
	 * here is absent from the result.
	 */
	public static List<Integer> neededStrings() {
		List<Integer> res = new ArrayList<Integer>();
		res.add(R.string.battleship);
		res.add(R.string.playerwon);
		res.add(R.string.playersturn);
		res.add(R.string.yourturn);
		res.add(R.string.notyourturn);
		res.add(R.string.you);
		res.add(R.string.placeYourShips);
		res.add(R.string.areYouReady);
		res.add(R.string.iamready);
		res.add(R.string.waitingforopponent);
		res.add(R.string.bsHit);
		res.add(R.string.bsHitAndKilled);
		res.add(R.string.bsMiss);
		res.add(R.string.bsWon);
		res.add(R.string.bsOpponentsboard);
		res.add(R.string.bsmyboard);
		res.add(R.string.bsstatsHit);
		res.add(R.string.bsstatsHits);
		res.add(R.string.bsstatsMiss);
		res.add(R.string.bsstatsMisses);
		res.add(R.string.leftGame);
		return res;
	}
}
