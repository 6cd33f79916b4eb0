/*
 * Loads the Battleship textures into static fields, releases them again, and picks the sprite for
 * a boat type and facing. init must run before getNextBoat or before any field is read, because
 * every field stays null until then. init first calls GlobalAssets.init, and dispose ends with
 * GlobalAssets.dispose, so the shared assets live exactly as long as these. getNextBoat chooses
 * the four textures of one boat size and passes them to getTexture, which returns one of them by
 * direction.
 */
package com.att.pgc.games.battleship.logic;

import com.att.pgc.games.battleship.game.BoatType;
import com.att.pgc.games.battleship.game.Direction;
import com.att.pgc.objects.GlobalAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class BSAssets {

	public static Texture boat1u,boat2u,boat3u,boat4u,boat5u;
	public static Texture boat1r,boat2r,boat3r,boat4r,boat5r;
	public static Texture boat1l,boat2l,boat3l,boat4l,boat5l;
	public static Texture boat1s,boat2s,boat3s,boat4s,boat5s;
	public static Texture rotate,rdyBtn,board, bg, target, rocket, hit, miss;

	/**
	 * Each texture comes from the internal bs/ asset folder; if a file is missing, the Texture
	 * constructor throws and every field after it stays null.
	 */
	public static void init(){
		GlobalAssets.init();
		hit = new Texture(Gdx.files.internal("bs/hit.png"));
		miss = new Texture(Gdx.files.internal("bs/miss.png"));
		rocket = new Texture(Gdx.files.internal("bs/rocket.png"));
		target = new Texture(Gdx.files.internal("bs/target.png"));
		bg = new Texture(Gdx.files.internal("bs/bs_game_bg.png"));
		board = new Texture(Gdx.files.internal("bs/bs_board.png"));
		boat1u = new Texture(Gdx.files.internal("bs/boat1_u.png"));
		boat2u = new Texture(Gdx.files.internal("bs/boat2_u.png"));
		boat3u = new Texture(Gdx.files.internal("bs/boat3_u.png"));
		boat4u = new Texture(Gdx.files.internal("bs/boat4_u.png"));
		boat5u = new Texture(Gdx.files.internal("bs/boat5_u.png"));
		boat1l = new Texture(Gdx.files.internal("bs/boat1_l.png"));
		boat2l = new Texture(Gdx.files.internal("bs/boat2_l.png"));
		boat3l = new Texture(Gdx.files.internal("bs/boat3_l.png"));
		boat4l = new Texture(Gdx.files.internal("bs/boat4_l.png"));
		boat5l = new Texture(Gdx.files.internal("bs/boat5_l.png"));
		boat1r = new Texture(Gdx.files.internal("bs/boat1_r.png"));
		boat2r = new Texture(Gdx.files.internal("bs/boat2_r.png"));
		boat3r = new Texture(Gdx.files.internal("bs/boat3_r.png"));
		boat4r = new Texture(Gdx.files.internal("bs/boat4_r.png"));
		boat5r = new Texture(Gdx.files.internal("bs/boat5_r.png"));
		boat1s = new Texture(Gdx.files.internal("bs/boat1_s.png"));
		boat2s = new Texture(Gdx.files.internal("bs/boat2_s.png"));
		boat3s = new Texture(Gdx.files.internal("bs/boat3_s.png"));
		boat4s = new Texture(Gdx.files.internal("bs/boat4_s.png"));
		boat5s = new Texture(Gdx.files.internal("bs/boat5_s.png"));
		rotate = new Texture(Gdx.files.internal("bs/rotate.png"));
		rdyBtn = new Texture(Gdx.files.internal("bs/rdy_btn.png"));
	}
	
	/**
	 * Returns null when boat matches none of the five types, which includes a null boat; for
	 * example, type3 facing left yields boat3l.
	 */
	public static Texture getNextBoat(BoatType boat, Direction currentDirection){
		return boat == BoatType.type1 ? getTexture(boat1r, boat1u, boat1l, boat1s, currentDirection) : 
				boat == BoatType.type2 ? getTexture(boat2r, boat2u, boat2l, boat2s, currentDirection) : 
				boat == BoatType.type3 ? getTexture(boat3r, boat3u, boat3l, boat3s, currentDirection) : 
				boat == BoatType.type4 ? getTexture(boat4r, boat4u, boat4l, boat4s, currentDirection) : 
				boat == BoatType.type5 ? getTexture(boat5r, boat5u, boat5l, boat5s, currentDirection) : null;
	}
	
	/**
	 * right gives r, down gives s and left gives l; every other value, including up and null,
	 * falls through to u.
	 */
	private static Texture getTexture(Texture r, Texture u, Texture l, Texture s, Direction currentDirection){
		return currentDirection != Direction.right ? (currentDirection == Direction.down ? s : (currentDirection == Direction.left ? l : u)) : r;
	}
	
	/**
	 * Disposes every texture that init loaded, so it must follow init; a field that is still null
	 * throws a NullPointerException here and skips the remaining calls, including
	 * GlobalAssets.dispose.
	 */
	public static void dispose(){
		rotate.dispose();
		rdyBtn.dispose();
		board.dispose();
		boat1u.dispose();
		boat2u.dispose();
		boat3u.dispose();
		boat4u.dispose();
		boat5u.dispose();
		boat1r.dispose();
		boat2r.dispose();
		boat3r.dispose();
		boat4r.dispose();
		boat5r.dispose();
		boat1l.dispose();
		boat2l.dispose();
		boat3l.dispose();
		boat4l.dispose();
		boat5l.dispose();
		boat1s.dispose();
		boat2s.dispose();
		boat3s.dispose();
		boat4s.dispose();
		boat5s.dispose();
		bg.dispose();
		target.dispose();
		rocket.dispose();
		hit.dispose();
		miss.dispose();
		GlobalAssets.dispose();
	}
}
