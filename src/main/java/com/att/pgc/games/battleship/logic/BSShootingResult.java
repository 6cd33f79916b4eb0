/*
 * Outcomes of one shot, each mapped by getResource to an Android string resource id.
 */
package com.att.pgc.games.battleship.logic;

import com.att.pgc.R;

public enum BSShootingResult {

	MISS, HIT1, HITANDKILLED;

	public static int getResource(BSShootingResult res) {

		return (res == MISS) ? R.string.bsMiss
				: (res == HIT1) ? R.string.bsHit : R.string.bsHitAndKilled;
	}
}
