/*
 * Holds every chess texture in static fields that pieces and rendering read directly. init must
 * run before any texture is used, since each field is null until then, and dispose releases them
 * afterwards. GlobalAssets is set up first in init and released last in dispose, so shared assets
 * are available during the chess loading and outlive the chess textures.
 */
package com.att.pgc.games.chess.logic;

import com.att.pgc.objects.GlobalAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class ChessAssets {

    public static Texture pawn_b;
    public static Texture pawn_w;
    public static Texture bishop_b;
    public static Texture bishop_w;
    public static Texture king_b;
    public static Texture king_w;
    public static Texture knight_b;
    public static Texture knight_w;
    public static Texture queen_b;
    public static Texture queen_w;
    public static Texture rook_b;
    public static Texture rook_w;
    public static Texture board;
    public static Texture selSquare;
    public static Texture ableSquare;
    public static Texture target;
    public static Texture arrowDown;
    public static Texture bg;

    /**
     * Calling init twice creates new Texture objects and replaces the fields without disposing the
     * earlier ones.
     */
    public static void init() {
        GlobalAssets.init();
        target = new Texture(Gdx.files.internal("bs/target.png"));
        ableSquare = new Texture(Gdx.files.internal("chess/able_square.png"));
        selSquare = new Texture(Gdx.files.internal("chess/sel_square.png"));
        bg = new Texture(Gdx.files.internal("chess/chess_bg.png"));
        board = new Texture(Gdx.files.internal("chess/chessboard.png"));
        pawn_b = new Texture(Gdx.files.internal("chess/Pawn-B.png"));
        pawn_w = new Texture(Gdx.files.internal("chess/Pawn-W.png"));
        bishop_b = new Texture(Gdx.files.internal("chess/Bishop-B.png"));
        bishop_w = new Texture(Gdx.files.internal("chess/Bishop-W.png"));
        king_b = new Texture(Gdx.files.internal("chess/King-B.png"));
        king_w = new Texture(Gdx.files.internal("chess/King-W.png"));
        knight_b = new Texture(Gdx.files.internal("chess/Knight-B.png"));
        knight_w = new Texture(Gdx.files.internal("chess/Knight-W.png"));
        queen_b = new Texture(Gdx.files.internal("chess/Queen-B.png"));
        queen_w = new Texture(Gdx.files.internal("chess/Queen-W.png"));
        rook_b = new Texture(Gdx.files.internal("chess/Rook-B.png"));
        rook_w = new Texture(Gdx.files.internal("chess/Rook-W.png"));
        arrowDown = new Texture(Gdx.files.internal("cf/c4_arrowdown.png"));
    }

    /**
     * Calling this before init throws a NullPointerException on the first null field, and calling
     * it twice disposes the same textures again.
     */
    public static void dispose() {
        pawn_b.dispose();
        pawn_w.dispose();
        bishop_b.dispose();
        bishop_w.dispose();
        king_b.dispose();
        king_w.dispose();
        knight_b.dispose();
        knight_w.dispose();
        queen_b.dispose();
        queen_w.dispose();
        rook_b.dispose();
        rook_w.dispose();
        board.dispose();
        arrowDown.dispose();
        bg.dispose();
        ableSquare.dispose();
        selSquare.dispose();
        target.dispose();
        // Released last, mirroring init, which set GlobalAssets up before any chess texture.
        GlobalAssets.dispose();
    }
}
