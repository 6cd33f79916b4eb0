/*
 * Board image sized 9.975 by 9.975 units at the given position, just under the 8 × 1.25 = 10 units
 * the renderer uses for the squares.
 */
package com.att.pgc.games.checkers.images;

import com.att.pgc.objects.TextureWithPosition;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class CheckersBoardTexture extends TextureWithPosition{

    public CheckersBoardTexture(Vector2 position) {
        super(new Texture(Gdx.files.internal("checkers/checkersboard.png")),new Vector2(9.975f,9.975f),position);
    }
}
