/*
 * Pairs a board row with the sign char of the stone in it; getTexture maps 'r' to the red stone
 * and any other char to yellow.
 */
package com.att.pgc.games.connect4.logic;

import com.badlogic.gdx.graphics.Texture;

public class C4StoneAtPosition {
	private int row;
	private char player;

	public C4StoneAtPosition(int row, char player) {
		this.row = row;
		this.player = player;
	}
	
	public int getRow() {
		return row;
	}

	public Texture getTexture() {
		return player =='r' ? C4Assets.redStone : C4Assets.yellowStone; 
	}

	public char getPlayer() {
		return player;
	}
}
