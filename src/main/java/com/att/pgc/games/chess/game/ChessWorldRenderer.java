package com.att.pgc.games.chess.game;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.battleship.game.BSConstants;
import com.att.pgc.games.chess.jchess.core.Colors;
import com.att.pgc.games.chess.jchess.core.Square;
import com.att.pgc.games.chess.jchess.core.pieces.Piece;
import com.att.pgc.games.chess.logic.ChessAssets;
import com.att.pgc.games.chess.logic.ChessBoard;
import com.att.pgc.objects.PGCRenderer;
import com.att.pgc.objects.TextureWithPosition;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Draws the chess screen in a 12 by 20 world-unit space and converts every position to pixels with
 * ppuX and ppuY, so setSize must run before the first render.
 */
public class ChessWorldRenderer extends PGCRenderer {
    /**
     * Recomputed by every loadFont call as screen width over 320 and never below 1; a 1080 px wide
     * screen gives 3.375, so a size-30 font is generated at 101 px.
     */
    public static float SCALE;
    public static final int VIRTUAL_WIDTH = 320;
    public static final int VIRTUAL_HEIGHT = 480;

    private static float blockDim = 1.25f;
    private static float pieceBlockDim = 1.05f;

    private static final float CAMERA_WIDTH = 12f;
    private static final float CAMERA_HEIGHT = 20f;
    float settingsY = 18.9f;
    float settingsX = 10.9f;
    private OrthographicCamera cam;
    private ErrorMessage errorMessage;
    private int height;
    private int width;
    private float heightInPx;
    private float yStats = 0;
    private float yStatsTop = 0;
    private float xStats = 0;
    private int blackOnBoard = 0;
    private int whiteOnBoard = 0;
    private boolean blackKingAlive = true;
    private boolean whiteKingAlive = true;
    private boolean gameOngoing = true;
    private BitmapFont font1, font2, statsFont, whichBoardFont;
    private ChessBoard board;
    private TextureWithPosition boardDraw;
    private List<TextureWithPosition> fallenStones;
    private BitmapFont errorfont;
    private BitmapFont titlefont;
    public float ppuX_orig, ppuY_orig; // ** pixels per unit on the X and Y axis as set on the last resize
    public float ppuX, ppuY; // ** pixels per unit on the X and Y axis

    long timeStartErrorMessage;
    private String title = "";

    public ChessWorldRenderer(ChessBoard boardLogic, GameMode mode) {
        this.cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        cam.position.set(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, 0);
        cam.update();
        cam.unproject(new Vector3(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, 5));
        this.spriteBatch = new SpriteBatch();

        title = PGCStrings.get(R.string.chess);
        this.board = boardLogic;

        if (font1 == null) { // ** load default fonts
            font1 = this.loadFont(Color.BLACK, 30);
        }
        if (font2 == null) { // ** load default fonts
            font2 = this.loadFont(Color.BLACK, 30);
        }

        errorfont = this.loadFont(Color.WHITE, 30);
        errorfont.setColor(Color.RED);
        titlefont = this.loadFont(Color.GRAY, 40);
        statsFont = this.loadFont(null, 12, "fonts/softelegance.ttf");

        whichBoardFont = this.loadFont(null, 12, "fonts/softelegance.ttf");

        this.widthInPx = Gdx.graphics.getWidth();
        this.heightInPx = Gdx.graphics.getHeight();

        this.boardDraw = new TextureWithPosition(ChessAssets.board, new Vector2(10f, 10f), ChessConstants.BOARDPOSITION);
        fallenStones = new ArrayList<>();

        setTextures(mode, Color.WHITE, "fonts/softelegance.ttf");
    }

    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;

        // World units to pixels; a 720 by 1280 screen gives 60 px per unit on both axes.
        ppuX = width / CAMERA_WIDTH;
        ppuY = height / CAMERA_HEIGHT;

        ppuX_orig = ppuX;
        ppuY_orig = ppuY;
        // The stats text sits 1.1 units below the BSConstants board origin and the mode label 9.6
        // units above it, both converted to pixels once per resize.
        yStats = ((BSConstants.BOARDPOSITION.y * 1) - 1.1f) * ppuY;
        xStats = (BSConstants.BOARDPOSITION.x * 1) * ppuX;
        yStatsTop = ((BSConstants.BOARDPOSITION.y * 1) + 9.6f) * ppuY;

    }

    /**
     * The order of these calls sets the layer order. Pieces must be drawn before drawText, because
     * counting them refreshes the king flags that drawText reads. The error message comes last so
     * it sits on top.
     */
    public void render() {
        spriteBatch.begin();
        drawBoard();
        drawTextureWithPosition(boardDraw);
        drawPiecesOnBoard();
        drawText();
        drawSelected();
        drawPossibleMoves();
        if (errorMessage != null) {
            drawErrorMessage();
        }
        spriteBatch.end();
    }

    private void drawSelected() {
        Piece p = board.getActivatedFigure();
        if (p != null) {
            drawActiveFigure(p.getSquare().getPozX(), p.getSquare().getPozY());
        }

    }

    private void drawPossibleMoves() {
        // Once a king is gone, drawText sets gameOngoing to false and nothing in this class sets
        // it back, so move hints stop for good.
        if (gameOngoing) {
            Piece p = board.getActivatedFigure();
            Square s;
            if (p != null) {
                Set<Square> allMoves = p.getAllMoves(board.isBeginnerMode());
                for (Square square : allMoves) {
                    drawPossibleMove(square.getPozX(), square.getPozY());
                }
            }
            s = board.getChosenSquare();
            if (s != null) {
                drawTarget(s.getPozX(), s.getPozY());
            }
        }
    }

    /**
     * Counts go into locals first, so the fields only ever hold the totals of one full pass over
     * the 8 by 8 grid. A king is detected by the symbol "K" alone.
     */
    private void drawPiecesOnBoard() {
        Square[][] squares = board.getSquares();
        Piece p;
        int whiteOnBoardTmp = 0;
        int blackOnBoardTmp = 0;
        boolean whiteKingTMP = false;
        boolean blackKingTMP = false;

        for (int i = 0; i < 8; i++) {
            for (int y = 0; y < 8; y++) {
                p = squares[i][y].piece;
                if (p != null) {
                    if (p.getPlayer().getColor() == Colors.WHITE) {
                        whiteOnBoardTmp++;
                        if (p.getSymbol().equals("K")) {
                            whiteKingTMP = true;
                        }
                    } else {
                        blackOnBoardTmp++;
                        if (p.getSymbol().equals("K")) {
                            blackKingTMP = true;
                        }
                    }
                    drawChessPiece(i, y, p);
                }
            }
        }
        whiteOnBoard = whiteOnBoardTmp;
        blackOnBoard = blackOnBoardTmp;
        whiteKingAlive = whiteKingTMP;
        blackKingAlive = blackKingTMP;
    }

    private void drawTarget(int i, int y) {
        // Square i sits at the board origin plus i times 1.25, so eight squares span 10 world
        // units.
        drawAbsolute(ChessAssets.target, new Vector2((ChessConstants.BOARDPOSITION.x + i * blockDim), (ChessConstants.BOARDPOSITION.y + y * blockDim)), blockDim, blockDim);
    }

    private void drawActiveFigure(int i, int y) {
        drawAbsolute(ChessAssets.selSquare, new Vector2((ChessConstants.BOARDPOSITION.x + i * blockDim), (ChessConstants.BOARDPOSITION.y + y * blockDim)), blockDim, blockDim);
    }

    private void drawPossibleMove(int i, int y) {
        drawAbsolute(ChessAssets.ableSquare, new Vector2((ChessConstants.BOARDPOSITION.x + i * blockDim), (ChessConstants.BOARDPOSITION.y + y * blockDim)), blockDim, blockDim);
    }

    private void drawChessPiece(int i, int y, Piece p) {
        // ** pieces are drawn slightly smaller and inset within their square
        drawAbsolute(p.getTexture(), new Vector2((ChessConstants.BOARDPOSITION.x + i * blockDim) + 0.1f, (ChessConstants.BOARDPOSITION.y + 0.1f + y * blockDim)), pieceBlockDim, pieceBlockDim);
    }

    public void addFallenStone(TextureWithPosition t) {
        fallenStones.add(t);
    }

    /**
     * The paused view shows only the background and the top-left icon, with no pieces or text.
     */
    public void renderPause() {
        spriteBatch.begin();
        drawBoard();
        spriteBatch.end();
    }

    private void drawErrorMessage() {

        // The duration is in seconds, hence the factor of 1000. An expired message is cleared on
        // the first frame drawn after expiry.
        if (System.currentTimeMillis() > timeStartErrorMessage + errorMessage.getDuration() * 1000) {
            errorMessage = null;
        } else {
            // Align value 1 centres the text across the full screen width.
            errorfont.draw(spriteBatch, errorMessage.getText(), 0, 2 * ppuY, widthInPx, 1, true);
        }
    }

    private void drawText() {


        titlefont.draw(spriteBatch, title, 1.75f * ppuX, 19.6f * ppuY);

        String s = PGCStrings.get(R.string.chessExpertsmode);
        if (board.isBeginnerMode()) {
            s = PGCStrings.get(R.string.chessBeginnersmode);

        }
        // Align value 16 right-aligns the mode label within 11 units.
        whichBoardFont.draw(spriteBatch, s, 0, yStatsTop, 11.0f * ppuX, 16, true);

        // A missing king ends the game. The win string is rewritten and the board blocked on every
        // frame after that.
        if (!blackKingAlive) {
            board.setWinString(board.getPlayerWhite().getName() + " " + PGCStrings.get(R.string.chessWon), board.getPlayerWhite().getName());
            gameOngoing = false;
            board.setBlocked(true);
        }

        if (!whiteKingAlive) {
            board.setWinString(board.getPlayerBlack().getName() + " " + PGCStrings.get(R.string.chessWon), board.getPlayerBlack().getName());
            gameOngoing = false;
            board.setBlocked(true);
        }

        s = board.getCurrentPlayerName();

        if (board.getWinString() != null) {
            s = board.getWinString();
        }
        if (board.isPlayerwhitesturn()) {
            font1.draw(spriteBatch, s, 0, ppuY * 18, widthInPx, 1, true);
        } else {
            font2.draw(spriteBatch, s, 0, ppuY * 18, widthInPx, 1, true);
        }


        s = PGCStrings.get(R.string.piecesOnBoard) + ": ";

        s += PGCStrings.get(R.string.white) + " " + whiteOnBoard + ", ";
        s += PGCStrings.get(R.string.black) + " " + blackOnBoard + " ";

        // King states are listed only while the game runs and the board enables them.
        if (gameOngoing && board.isShowKingStates()) {
            s += "\n " + PGCStrings.get(R.string.chessWhiteKing) + ": " + PGCStrings.get(board.getKingStateWhite().getResId());
            s += "\n " + PGCStrings.get(R.string.chessBlackKing) + ": " + PGCStrings.get(board.getKingStateBlack().getResId());
        }
        statsFont.draw(spriteBatch, s, xStats, yStats);
    }

    private void drawBoard() {
        spriteBatch.draw(ChessAssets.bg, 0, 0, widthInPx, heightInPx);
        renderIconTopLeft(ppuX, ppuY);
    }

    // ** draws a texture, position and size given in world units
    private void drawAbsolute(Texture text, Vector2 pos, float width, float height) {
        spriteBatch.draw(
                text,
                pos.x * ppuX,
                pos.y * ppuY,
                width * ppuX,
                height * ppuY);
    }

    // ** draws a texture at its own rectangle, given in world units
    private void drawTextureWithPosition(TextureWithPosition texture) {
        spriteBatch.draw(
                texture.getTexture(),
                texture.getRect().x * ppuX,
                texture.getRect().y * ppuY,
                texture.getRect().width * ppuX,
                texture.getRect().height * ppuY);
    }


    // ** load a font
    private BitmapFont loadFont(Color shadowColor, int size) {
        return loadFont(shadowColor, size, "fonts/Augusta.ttf");
    }

    // ** load a font
    private BitmapFont loadFont(Color shadowColor, int size, String fontS) {

        // SCALE is shared by all fonts, so the latest call decides its value.
        SCALE = (Gdx.graphics.getWidth() * 1.0f / (float) VIRTUAL_WIDTH);
        if (SCALE < 1) SCALE = 1;

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontS));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int) (size * SCALE);
        if (shadowColor != null) {
            parameter.shadowOffsetX = 4;
            parameter.shadowOffsetY = 5;
            parameter.shadowColor = shadowColor;
        }
        BitmapFont font = generator.generateFont(parameter);
        // The generator is only needed to build the glyphs, so it is released right away.
        generator.dispose();
        // Linear filtering keeps glyphs smooth when they are scaled.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Fonts start out white, so callers tint them afterwards, as the red error font does.
        font.setColor(Color.WHITE);

        return font;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.timeStartErrorMessage = System.currentTimeMillis();
        this.errorMessage = errorMessage;
    }

    /**
     * Releases the generated fonts and their glyph textures, once the screen is done with this
     * renderer.
     */
    @Override
    public void dispose() {
        super.dispose();
        font1.dispose();
        font2.dispose();
        statsFont.dispose();
        whichBoardFont.dispose();
        errorfont.dispose();
        titlefont.dispose();
    }
}
