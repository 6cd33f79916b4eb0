/*
 * Board image from ttt/board.png, 9.975 units square (three 3.325-unit cells), placed at the given
 * position.
 */
package com.att.pgc.games.ttt.images;

import com.att.pgc.objects.TextureWithPosition;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class TTTBoard extends TextureWithPosition {
 
	public TTTBoard(Vector2 pos)
	{
		super(new Texture(Gdx.files.internal("ttt/board.png")), new Vector2(9.975f, 9.975f), pos);
	}
}
