/*
 * Five boat kinds, each with a zero-based index, which BoatSetOnBoard reads as length minus one,
 * and a default BSBoatChar. type1 defaults to B1E, and the others to their N variant.
 */
package com.att.pgc.games.battleship.game;

import com.att.pgc.games.battleship.logic.BSBoatChar;

public enum BoatType {
	type1(0, BSBoatChar.B1E), type2(1, BSBoatChar.B2N), type3(2, BSBoatChar.B3N), type4(3, BSBoatChar.B4N),
	type5(4, BSBoatChar.B5N);

	private final int arrayPos;
	private final BSBoatChar stdChar;

	BoatType(int arrayPos, BSBoatChar stdChar) {
		this.arrayPos = arrayPos;
		this.stdChar = stdChar;
	}

	public int getArrayPos() {
		return arrayPos;
	}

	public BSBoatChar getStdChar() {
		return stdChar;
	}
}
