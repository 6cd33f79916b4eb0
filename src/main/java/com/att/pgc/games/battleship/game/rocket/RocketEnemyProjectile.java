/*
 * A rocket aimed once at construction, moving at a fixed velocity toward a copy of the target. Its
 * update overrides the base direction-based movement, so direction only sets horizontal.
 */
package com.att.pgc.games.battleship.game.rocket;

import com.att.pgc.games.battleship.game.Direction;
import com.att.pgc.games.battleship.logic.BSAssets;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class RocketEnemyProjectile extends RotatableEnemyProjectile {

	private Texture texture;
	private TextureRegion region;
	protected Vector2 targetPosition;

	public RocketEnemyProjectile(Direction direction, Vector2 position, int speedMultiplier, Vector2 target) {
		// The base speed of 10 is not used by this class's update, and horizontal is recomputed on
		// the next line.
		super(10, false, direction);
		horizontal = (direction == Direction.right || direction == Direction.left);
		float width = .2f;
		float height = .25f;
		float x = position.x;
		float y = position.y;
		this.speedMultiplier = speedMultiplier;
		texture = BSAssets.rocket;
		rectangle = new Rectangle(x, y, width, height);
		// A copy, so later changes to the caller's vector do not move the target.
		targetPosition =target.cpy();
		float distance = position.dst(targetPosition);
		// This is the unit vector toward the target times speedMultiplier. From (0,0) to (3,4) the
		// distance is 5, and a multiplier of 2 gives (1.2, 1.6) units per second.
		xPerStep = ((targetPosition.x - position.x) / distance) * speedMultiplier;
		yPerStep = ((targetPosition.y - position.y) / distance) * speedMultiplier;
		// The angle to the target minus 90 degrees; a target straight to the right (angle 0) gives
		// -90.
		currentRotation = new Vector2(((targetPosition.x - position.x)),
				((targetPosition.y - position.y))).angle()-90;
		region = new TextureRegion(texture);

	}

	/**
	 * Field initializers run right after super and before the constructor body, so the values
	 * computed in the constructor stand.
	 */
	protected float xPerStep =0;
	protected float yPerStep = 0;
	protected int speedMultiplier;

	@Override
	public void update(float delta) {
		velocity.x = xPerStep;
		velocity.y = yPerStep;

		Vector2 v = velocity.cpy().scl(delta);
		rectangle.x += v.x;
		rectangle.y += v.y;
	}

	@Override
	public Texture getBulletTexture() {
		return texture;
	}

	@Override
	public Rectangle getRectangle() {
		return rectangle;
	}

	@Override
	public int getFirePower() {
		return 100;
	}

	public TextureRegion getRegion() {
		return region;
	}

}
