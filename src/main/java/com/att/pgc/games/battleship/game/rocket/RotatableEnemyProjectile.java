/*
 * Adds a public rotation in degrees to the base projectile. It holds 30 until a subclass replaces
 * it, as the rocket constructor does.
 */
package com.att.pgc.games.battleship.game.rocket;

import com.att.pgc.games.battleship.game.Direction;

public abstract class RotatableEnemyProjectile extends EnemyProjectile {

	public RotatableEnemyProjectile(float speed, boolean horizontal, Direction direction) {
		super(speed, horizontal, direction);
	}

	public float currentRotation = 30;

}
