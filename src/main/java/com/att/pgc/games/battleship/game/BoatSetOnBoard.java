/*
 * One placed boat, built from its type, texture, position and facing. The constructor derives a
 * size and two rectangles from these: exact bounds, and bounds widened by one unit on every side.
 * The char methods map type and direction to BSBoatChar board codes. type1 boats accept only
 * getBoat1Char, and the other types accept only getStdChar and getStartingChar. Setters change
 * single fields without recomputing size or bounds.
 */
package com.att.pgc.games.battleship.game;

import com.att.pgc.games.battleship.logic.BSBoatChar;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class BoatSetOnBoard {
	private BoatType type;
	private Texture texture;
	private Vector2 position;
	private Direction dir;
	private Vector2 size;
	private Rectangle bounds;
	private Rectangle extendedBounds;

	public BoatSetOnBoard(BoatType type, Texture texture, Vector2 position, Direction dir) {
		super();
		this.type = type;
		this.texture = texture;
		this.position = position;
		// getSize reads position and type, so both must be assigned first; it takes dir as an
		// argument because this.dir is still null at this point.
		getSize(dir);
		this.dir = dir;
	}

	public int getLength() {
		// The length comes from the enum index, so type3, at arrayPos 2, is 3 cells long.
		return this.type.getArrayPos() + 1;
	}

	public BSBoatChar getStdChar() {
		switch (type) {
		case type1:
			throw new IllegalStateException("getStdChar darf nicht auf einem Typ 1 Boot aufgerufen werden");

		case type2:
			return BSBoatChar.B2N;

		case type3:
			return BSBoatChar.B3N;

		case type4:
			return BSBoatChar.B4N;

		case type5:
			return BSBoatChar.B5N;

		default:
			throw new IllegalStateException("getStdChar kein Stdchar ermittelt");
		}
	}

	public BSBoatChar getStartingChar() {
		switch (type) {
		case type1:
			throw new IllegalStateException("getStartingChar darf nicht auf einem Typ 1 Boot aufgerufen werden");

		case type2:
			return BSBoatChar.B2S;

		case type3:
			return BSBoatChar.B3S;

		case type4:
			return BSBoatChar.B4S;

		case type5:
			return BSBoatChar.B5S;

		default:
			throw new IllegalStateException("getStartingChar kein Stdchar ermittelt");
		}
	}

	/**
	 * Only type1 boats have a direction-dependent char; the other types throw here.
	 */
	public BSBoatChar getBoat1Char() {
		if (this.type != BoatType.type1) {
			throw new IllegalStateException("getBoat1Char darf nur auf einem Typ 1 Boot aufgerufen werden");
		} else {
			switch (this.dir) {
			case down:
				return BSBoatChar.B1S;

			case left:
				return BSBoatChar.B1W;

			case right:
				return BSBoatChar.B1E;

			case up:
				return BSBoatChar.B1N;

			default:
				throw new IllegalStateException("getBoat1Char keine Richtung ermittelt");
			}

		}
	}

	/**
	 * Up and down count as vertical and keep the shared constant; left and right get a new vector
	 * with x and y swapped, so a constant of (1,3) becomes (3,1). type1 uses B1SIZE in every
	 * direction.
	 */
	private void getSize(Direction dir) {
		boolean vertical = false;
		if ((dir == Direction.down) || (dir == Direction.up))
			vertical = true;
		if (this.type == BoatType.type1)
			this.size = BSConstants.B1SIZE;
		if (this.type == BoatType.type2) {
			if (vertical) {
				this.size = BSConstants.B2SIZE;
			} else {
				this.size = new Vector2(BSConstants.B2SIZE.y, BSConstants.B2SIZE.x);
			}
		}
		if (this.type == BoatType.type3) {
			if (vertical) {
				this.size = BSConstants.B3SIZE;
			} else {
				this.size = new Vector2(BSConstants.B3SIZE.y, BSConstants.B3SIZE.x);
			}
		}
		if (this.type == BoatType.type4) {
			if (vertical) {
				this.size = BSConstants.B4SIZE;
			} else {
				this.size = new Vector2(BSConstants.B4SIZE.y, BSConstants.B4SIZE.x);
			}
		}
		if (this.type == BoatType.type5) {
			if (vertical) {
				this.size = BSConstants.B5SIZE;
			} else {
				this.size = new Vector2(BSConstants.B5SIZE.y, BSConstants.B5SIZE.x);
			}
		}

		this.bounds = new Rectangle(this.position.x, this.position.y, this.size.x, this.size.y);
		// Grows the rectangle by one unit on each side, so position (2,3) with size (1,3) gives x
		// 1, y 2, width 3, height 5.
		this.extendedBounds = new Rectangle(this.position.x - 1, this.position.y - 1, this.size.x + 2,
				this.size.y + 2);

	}

	public Rectangle getBounds() {
		return bounds;
	}

	public Vector2 getSize() {
		return size;
	}

	/**
	 * Neither this nor setPosition or setDir updates bounds or extendedBounds.
	 */
	public void setSize(Vector2 size) {
		this.size = size;
	}

	public BoatType getType() {
		return type;
	}

	public void setType(BoatType type) {
		this.type = type;
	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public Direction getDir() {
		return dir;
	}

	public void setDir(Direction dir) {
		this.dir = dir;
	}

	public Rectangle getExtendedBounds() {
		return extendedBounds;
	}

}
