/*
 * Draws the checkers screen each frame from the state held by a CheckersBoard: a background, the
 * board image, a selection highlight, the pieces, the title, the turn line, a status message and a
 * timed error banner. Positions live in a 12 by 20 unit space and become pixels through ppuX and
 * ppuY. setSize derives those from the screen size, so it has to run before render draws
 * unit-based items at a usable size. CheckersAssets must be initialised before construction,
 * because the constructor copies its static piece textures into the pieces map. Fonts are
 * generated once in the constructor and released in dispose.
 */
package com.att.pgc.games.checkers.game;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.checkers.images.CheckersAssets;
import com.att.pgc.games.checkers.images.CheckersBoardTexture;
import com.att.pgc.games.checkers.logic.CheckersBoard;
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
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

public class CheckersWorldRenderer extends PGCRenderer{

    private int width;
    private int height;
    public float ppuX; // pixels per unit on the X axis
    public float ppuY; // pixels per unit on the Y axis
    /**
     * The visible world is 12 units wide and 20 high; a 720 by 1280 screen gives ppuX = 60 and
     * ppuY = 64.
     */
    private static final float CAMERA_WIDTH = 12f;
    private static final float CAMERA_HEIGHT = 20f;

    private ErrorMessage errorMessage;

    /**
     * Wall-clock milliseconds at which the current error message was set; drawErrorMessage
     * measures the message's duration from here.
     */
    long timeStartErrorMessage;

    private OrthographicCamera cam;

    /**
     * Side of a drawn piece in units, smaller than a 1.25-unit square so that a margin stays
     * around it.
     */
    private static float pieceBlockDim = 1.05f;

    /**
     * Shared by all instances and recomputed by each loadFont call as screen width over
     * VIRTUAL_WIDTH, never below 1.
     */
    public static float SCALE;

    public final static int VIRTUAL_WIDTH = 320;
    public final static int VIRTUAL_HEIGHT = 480;

    /** Textures **/
    private CheckersBoardTexture board;
    /**
     * Maps the piece codes stored in the board array to their textures; a code with no entry gives
     * null from get.
     */
    public Map<Integer, Texture> pieces;

    /** Font **/
    private BitmapFont font1; // Turn text for player 1
    private BitmapFont font2; // Turn text for player 2
    private BitmapFont messageFontRed;
    private BitmapFont messageFontBlack;
    private BitmapFont errorfont;
    private BitmapFont titlefont;


    /**
     * Side of one board square in units; eight squares span 10 units.
     */
    private float blockDim = 1.25f;

    private CheckersBoard boardLogic;

    float positionFireX = 9.5f;
    float positionFireY = 0.5f;

    float settingsX = 10.9f;
    float settingsY = 18.9f;

    private GameMode mode;

    private float heightInPx;


    public CheckersWorldRenderer(CheckersBoard boardLogic, GameMode m){
        this.cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        // Centring the camera on half its size makes its view run from 0 to 12 across and from 0
        // to 20 up.
        this.cam.position.set(CAMERA_WIDTH / 2f, CAMERA_HEIGHT / 2f, 0);
        this.cam.update();

        this.spriteBatch = new SpriteBatch();
        this.board = new CheckersBoardTexture(CheckersConstants.BOARDPOSITION);
        this.boardLogic = boardLogic;

        if (this.font1 == null)
            this.font1 = loadFont(Color.RED, 26);

        if (this.font2 == null)
            this.font2 = loadFont(Color.BLACK, 26);

        if (this.messageFontRed == null)
            this.messageFontRed = loadFont(Color.RED, 20);

        if (this.messageFontBlack == null)
            this.messageFontBlack = loadFont(Color.BLACK, 20);

        // The error font is generated with a white shadow and then given a red face, the reverse
        // of the other fonts, which keep a white face and show their colour only in the shadow.
        this.errorfont = loadFont(Color.WHITE, 25);
        this.errorfont.setColor(Color.RED);


        this.titlefont = loadFont(Color.BLUE, 26);

        widthInPx = Gdx.graphics.getWidth();
        heightInPx = Gdx.graphics.getHeight();

        setTextures(m, Color.WHITE, "fonts/JPfont.ttf");

        // piece codes: 1 red, 2 red king, 3 black, 4 black king
        pieces = new HashMap<Integer, Texture>();
        pieces.put(3,CheckersAssets.black);
        pieces.put(1,CheckersAssets.red);
        pieces.put(2,CheckersAssets.red_king);
        pieces.put(4,CheckersAssets.black_king);

        this.mode = m;
    }


    public void setSize (int w, int h) {
        this.width = w;
        this.height = h;

        // Example: w = 720 gives ppuX = 720 / 12 = 60 pixels per unit; until this runs both values
        // are 0 and unit-based draws have zero size.
        this.ppuX = width / CAMERA_WIDTH;
        this.ppuY = height / CAMERA_HEIGHT;
    }

    public void render () {

        // The batch is begun and ended here, so the draw helpers below only work between these two
        // calls; later draws appear over earlier ones, which puts text and the error banner above
        // the board.
        spriteBatch.begin();

        drawBoard();
        drawText();

        if(errorMessage!=null)
            drawErrorMessage();

        spriteBatch.end();
    }

    /**
     * Pause frame showing only the board and pieces, with no text or error banner; an error
     * message's time still runs on the wall clock meanwhile and can expire unseen.
     */
    public void renderPause(){
        spriteBatch.begin();
        drawBoard();
        spriteBatch.end();
    }

    private void drawErrorMessage(){
        // Duration is in seconds: a message of duration 3 set at time t shows until t + 3000 ms,
        // then the field is cleared and render stops calling this method.
        if(System.currentTimeMillis()>timeStartErrorMessage+(errorMessage.getDuration()*1000)){
            errorMessage = null;
        }else{
            // Drawn 2 units above the bottom, centred across the full pixel width and wrapped to
            // it.
            errorfont.draw(spriteBatch,errorMessage.getText(),0,2*ppuY,widthInPx,Align.center,true);
        }
    }

    private void drawText(){
        titlefont.draw(spriteBatch,PGCStrings.get(R.string.checkers),1.75f*ppuX, 19.3f*ppuY);

        String currentPlayerName =  boardLogic.getCurrentPlayerName();

        // Once a win string is set it replaces the turn line, which is still coloured by the turn
        // flag.
        if(boardLogic.getWinString()!=null){
            currentPlayerName = boardLogic.getWinString();
        }

        if(boardLogic.isPlayer1sturn()){
            font1.draw(spriteBatch,currentPlayerName,0, 17*ppuY,widthInPx,Align.center,true);
        }else{
            font2.draw(spriteBatch,currentPlayerName,0, 17*ppuY,widthInPx,Align.center,true);
        }

        // On a shared screen the message shows on every turn in the mover's colour; in the other
        // modes it only shows while the local player is the one to move.
        if(mode== GameMode.SAMESCREEN){
            if(boardLogic.isPlayer1sturn())
                messageFontRed.draw(spriteBatch,boardLogic.getMessage(),0,3*ppuY,widthInPx,Align.center,true);
            else
                messageFontBlack.draw(spriteBatch,boardLogic.getMessage(),0,3*ppuY,widthInPx,Align.center,true);
        }else{

            if(boardLogic.isThisIsPlayer1() && boardLogic.isPlayer1sturn()) {
                messageFontRed.draw(spriteBatch, boardLogic.getMessage(), 0, 3 * ppuY, widthInPx, Align.center, true);
            }
            if(!boardLogic.isThisIsPlayer1() && !boardLogic.isPlayer1sturn()) {
                messageFontBlack.draw(spriteBatch, boardLogic.getMessage(), 0, 3 * ppuY, widthInPx, Align.center, true);
            }
        }

    }

    private void drawBoard(){

        // The background is stretched over the whole screen in pixels and does not depend on ppuX
        // or ppuY.
        spriteBatch.draw(CheckersAssets.bg,0,0f, widthInPx, heightInPx);

        renderIconTopLeft(ppuX, ppuY);

        drawTextureWithPosition(board);

        // The highlight is drawn before the pieces, so a selected piece sits on top of it.
        drawSelected();

        int[][] board = boardLogic.getCurrentBoard();

        // The array is indexed [x][y]: each step in x moves one square right and each step in y
        // one square up, and code 0 marks an empty square that is skipped.
        for(int x=0; x<8; x++){
            for(int y=0; y<8 ;y++){
                int p = board[x][y];
                if(p!=0){
                    drawCheckersPiece(x,y,pieces.get(p));
                }
            }
        }
    }

    private void drawSelected(){
        Point p = boardLogic.getSelected();

        // (-1, -1) marks that nothing is selected.
        if(p.x!=-1 && p.y!=-1){
            drawAbsolute(CheckersAssets.selected,new Vector2(CheckersConstants.BOARDPOSITION.x + p.x * blockDim,CheckersConstants.BOARDPOSITION.y + p.y * blockDim), blockDim,blockDim);
        }
    }

    private void drawCheckersPiece(int ax, int ay, Texture texture){
        // The 0.1-unit offset plus the 1.05-unit piece leaves 0.1 unit on each side of a 1.25-unit
        // square, which centres the piece: square x = 2 starts at BOARDPOSITION.x + 2.5 and its
        // piece at + 2.6.
        drawAbsolute(texture,new Vector2(CheckersConstants.BOARDPOSITION.x + ax * blockDim + 0.1f,CheckersConstants.BOARDPOSITION.y + 0.1f + ay * blockDim), pieceBlockDim,pieceBlockDim);
    }

    /**
     * Converts a position and size given in units into pixels for the batch.
     */
    private void drawAbsolute(Texture text, Vector2 pos, float width, float height){
        spriteBatch.draw(text,ppuX*pos.x, ppuY*pos.y,width*ppuX,height*ppuY);
    }

    private void drawAbsolute(Texture text, float x, float y, float width, float height){
        spriteBatch.draw(text,x*ppuX, y*ppuY,width*ppuX,height*ppuY);
    }

    private void drawTextureWithPosition(TextureWithPosition texture){
        // The texture's rectangle is in units and is scaled the same way as in drawAbsolute.
        spriteBatch.draw(texture.getTexture(), texture.getRect().x * ppuX, texture.getRect().y * ppuY, texture.getRect().width * ppuX, texture.getRect().height * ppuY);
    }

    public BitmapFont loadFont(Color shadowColor, int size){
        // Example: a 720-pixel-wide screen gives SCALE 2.25, so size 26 becomes (int) 58.5 = 58
        // pixels; screens narrower than 320 keep SCALE at 1.
        SCALE = Gdx.graphics.getWidth() * 1.0f / VIRTUAL_WIDTH;
        if (SCALE < 1) SCALE = 1;

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/JPfont.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int) (size * SCALE);

        // Shadow offsets are in pixels and do not grow with SCALE.
        parameter.shadowOffsetX = 4;
        parameter.shadowOffsetY = 5;

        parameter.shadowColor = shadowColor;
        BitmapFont font = generator.generateFont(parameter);
        // The generator is only needed to build this one font and is released straight away.
        generator.dispose();

        // Linear filtering smooths the glyph texture when it is scaled.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Every font gets a white face here; the colour argument only tints the shadow.
        font.setColor(Color.WHITE);

        return font;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        // Restarts the timer, so a new message replaces any current one and shows for its full
        // duration.
        timeStartErrorMessage = System.currentTimeMillis();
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
        messageFontRed.dispose();
        messageFontBlack.dispose();
        errorfont.dispose();
        titlefont.dispose();
    }
}
