/*
 * Loads and releases the checkers textures as static fields shared across the game. init first
 * loads the global assets and then the piece, king, selection and background images. These fields
 * stay null until init runs, so anything that reads them, such as the renderer filling its piece
 * map at construction, must come after it. dispose releases the same textures along with the
 * global assets.
 */
package com.att.pgc.games.checkers.images;

import com.att.pgc.objects.GlobalAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class CheckersAssets {


    public static Texture bg;
    public static Texture red;
    public static Texture black;
    public static Texture red_king;
    public static Texture black_king;
    public static Texture selected;

    public static void init(){
        GlobalAssets.init();

        red = new Texture(Gdx.files.internal("checkers/red_stone.png"));
        black = new Texture(Gdx.files.internal("checkers/black_stone.png"));
        red_king = new Texture(Gdx.files.internal("checkers/red_queen.png"));
        black_king = new Texture(Gdx.files.internal("checkers/black_queen.png"));
        selected = new Texture(Gdx.files.internal("checkers/selected.png"));

        bg = new Texture(Gdx.files.internal("checkers/bg_checkers.png"));
    }


    public static void dispose(){
        red.dispose();
        black.dispose();
        red_king.dispose();
        selected.dispose();
        black_king.dispose();

        GlobalAssets.dispose();

        bg.dispose();
    }
}
