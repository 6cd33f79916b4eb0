package com.att.pgc.games.connect4.logic;

import com.att.pgc.games.connect4.game.C4StoneFallenInterface;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

/**
 * Moves a dot down under constant acceleration until it reaches the end position, then notifies
 * the listener once.
 */
public class FallingDot {

	private Texture texture;
	private Vector2 velocity;
	private Vector2 position;
	private boolean rdy = true;
	private Vector2 end;
	private int column = -1;
	private float speed = 0;
	private float acceleration = 9.81f;
	private C4StoneFallenInterface listener;

	/**
	 * The actual gravity drop of a dot.
	 * 
	 * @param texture
	 *            - Dot texture
	 * @param velocity
	 *            - Start velocity
	 * @param position
	 *            - Start position
	 * @param listener
	 *            - Object which takes notification when the dot droped
	 *            completely
	 */
	public FallingDot(Texture texture, Vector2 velocity, Vector2 position, C4StoneFallenInterface listener) {
		this.texture = texture;
		this.velocity = velocity;
		this.position = position;
		this.listener = listener;
	}

	/**
	 * Set the parameters forr the drop action.
	 * 
	 * @param start
	 *            - Actual position on the grid
	 * @param finish
	 *            - Finish position on the grid
	 * @param column
	 *            - The column where the drop ends
	 */
	public void setNewFallingWay(Vector2 start, Vector2 finish, int column, boolean sendIt) {
		this.column = column;
		// Copied so moving the dot never changes the caller's start vector; the finish vector is
		// kept by reference.
		this.position = start.cpy();
		this.end = finish;
		this.rdy = false;
	}

	public Texture getTexture() {
		return texture;
	}

	/**
	 * Main update logic for acceleration, stoping and notification.
	 * 
	 * @param deltaTime
	 *            - Time passed last frame.
	 */
	public void update(float deltaTime) {

		if (!rdy) {
			// Distance uses the speed from the start of the frame, so it must be computed before
			// speed grows. With speed 0 and deltaTime 0.1: s = 0.049, speed becomes 0.981.
			float s = speed * deltaTime;
			s += (acceleration * 0.5f * deltaTime) * deltaTime;
			speed += acceleration * deltaTime;
			velocity.y = speed;
			position.y -= s;
		}

		// Needs setNewFallingWay to have set end first. After clamping, y equals end.y, so the
		// listener fires only once per drop.
		if (position.y < end.y) {
			position.y = end.y;
			rdy = true;
			listener.handleFallenStone(column);
			// Reset so the next drop starts from rest.
			speed = 0;
		}
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public boolean getRdy() {
		return rdy;
	}
}
