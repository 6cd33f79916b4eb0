/*
 * Base projectile whose rectangle moves by velocity times delta on each update. Subclasses must
 * assign rectangle before update runs and must supply texture, bounds and fire power.
 */
package com.att.pgc.games.battleship.game.rocket;

import com.att.pgc.games.battleship.game.Direction;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class EnemyProjectile {
	private float speed;

	public Rectangle rectangle;

	protected Vector2 velocity = new Vector2();

	/**
	 * Public flag; nothing in this class reads or sets it after it starts as false.
	 */
	public boolean kill = false;

	protected boolean horizontal;

	private Direction direction;

	public EnemyProjectile(float speed, boolean horizontal, Direction direction) {
		this.speed = speed;
		this.horizontal = horizontal;
		this.direction = direction;
	}

	public void update(float delta) {

		// Only the component on the direction's axis is set, to plus or minus speed, and the other
		// component keeps whatever value it had.
		if (direction == Direction.right) {
			velocity.x = speed;
		}
		if (direction == Direction.left) {
			velocity.x = -speed;
		}
		if (direction == Direction.up) {

			velocity.y = speed;
		}
		if (direction == Direction.down) {

			velocity.y = -speed;
		}

		checkCollisionWithBlocks(delta);

		Vector2 v = velocity.cpy().scl(delta);
		rectangle.x += v.x;
		rectangle.y += v.y;
	}

	private void checkCollisionWithBlocks(float delta) {

	}

	public abstract Texture getBulletTexture();

	public abstract Rectangle getRectangle();

	public abstract int getFirePower();

}
