/*
 * Pairs a libGDX Texture with a Rectangle that holds where it is drawn and how large; a null
 * position places it at (0,0). setPosition updates x, y and the rectangle together, and ignores
 * null. This class never changes the size after construction.
 */
package com.att.pgc.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class TextureWithPosition {
	private Rectangle rect;
	private Texture texture;
	private float x = 0.0f, y = 0.0f;

	public TextureWithPosition(Texture texture, Vector2 size, Vector2 position) {
		if(position != null){
			this.x = position.x;
			this.y = position.y;
		}
		this.texture = texture;
		this.rect = new Rectangle(x, y, size.x, size.y);
	}
	
	public void setPosition(Vector2 position) {
		if(position != null){
			this.x = position.x;
			this.y = position.y;
			this.rect.x = x;
			this.rect.y = y;
		}
	}
	
	public void setTexture(Texture texture){
		this.texture = texture;
	}
	
	public Texture getTexture(){
		return this.texture;
	}

	public Rectangle getRect() {
		return this.rect;
	}

}
