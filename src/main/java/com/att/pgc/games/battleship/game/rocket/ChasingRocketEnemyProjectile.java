/*
 * A rocket that re-aims at its target every frame from its current rectangle position. Once the
 * measured distance drops below 0.1 it stops moving and tells the screen exactly once through
 * rocketAtTarget.
 */
package com.att.pgc.games.battleship.game.rocket;

import com.att.pgc.games.battleship.game.BSGameScreen;
import com.att.pgc.games.battleship.game.Direction;
import com.badlogic.gdx.math.Vector2;

public class ChasingRocketEnemyProjectile extends RocketEnemyProjectile {

	private BSGameScreen screen;

	public ChasingRocketEnemyProjectile(Direction direction, Vector2 position, int speedMultiplier, Vector2 target,
			BSGameScreen screen) {
		super(direction, position, speedMultiplier, target);
		this.screen = screen;
	}

	private boolean atTarget = false;

	/**
	 * Re-aims at the target every frame from the current position, so the speed stays
	 * speedMultiplier units per second.
	 */
	@Override
	public void update(float delta) {
		if (!atTarget) {

			Vector2 position = new Vector2(this.rectangle.x, this.rectangle.y);
			float distance = position.dst(targetPosition);
			xPerStep = ((targetPosition.x - position.x) / distance) * speedMultiplier;
			yPerStep = ((targetPosition.y - position.y) / distance) * speedMultiplier;
			currentRotation = new Vector2(((targetPosition.x - position.x)),
					((targetPosition.y - position.y))).angle() - 90;

			velocity.x = xPerStep;
			velocity.y = yPerStep;

			Vector2 v = velocity.cpy().scl(delta);
			rectangle.x += v.x;
			rectangle.y += v.y;
			// The distance is taken before this frame's move. With speedMultiplier 10 and delta
			// 0.016, one step covers 0.16, so the rocket can pass the target and be pulled back on
			// the next frame before this check triggers.
			if (distance < .1f) {
				atTarget = true;
				screen.rocketAtTarget();
			}
		}
	}
}
