/*
 * Display entry for a game in a list: text and image resources, the game itself, a font size, and
 * a font color that stays white unless the second constructor sets it.
 */
package com.att.pgc.objects;

import android.graphics.Color;

import com.att.pgc.core.PGCGame;

public class GameToShow {
	private int textResource, imageResource;
	private int fontColor=Color.WHITE;
	private PGCGame game;
	private final int fontSize;
	
	public GameToShow(int textResource, int imageResource, PGCGame game, 
			int fontSize) {
		this.textResource = textResource;
		this.imageResource = imageResource;
		this.game = game;
		this.fontSize=fontSize;
	}
	public GameToShow(int textResource, int imageResource, PGCGame game, int fontColor,
			int fontSize) {
		this.textResource = textResource;
		this.imageResource = imageResource;
		this.game = game;
		this.fontColor=fontColor;
		this.fontSize=fontSize;
	}
	public PGCGame getGame() {
		return game;
	}
	public void setGame(PGCGame game) {
		this.game = game;
	}
	public int getTextResource() {
		return textResource;
	}
	public void setTextResource(int textResource) {
		this.textResource = textResource;
	}
	public int getImageResource() {
		return imageResource;
	}
	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}
	public int getFontColor() {
		return fontColor;
	}
	public int getFontSize() {
		return fontSize;
	}
	
	
	
}
