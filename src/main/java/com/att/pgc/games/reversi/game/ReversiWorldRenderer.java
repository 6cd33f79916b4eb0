/*
 * Draws the Reversi screen in a 12 by 20 camera-unit space, scaled to pixels by ppuX and ppuY:
 * background, board, pieces, title, the player or win text, and a timed error message. setSize
 * must run before render, because it sets the scale and the board texture. Fonts are built at
 * construction, sized to the screen width, and released in dispose.
 */
package com.att.pgc.games.reversi.game;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.reversi.images.ReversiAssets;
import com.att.pgc.games.reversi.logic.ReversiBoard;
import com.att.pgc.games.reversi.logic.ReversiTileKind;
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

public class ReversiWorldRenderer extends PGCRenderer{
	
	// Camera settings:
	public static final int VIRTUAL_WIDTH=320;
	/**
	 * Only VIRTUAL_WIDTH is used in the font scaling.
	 */
	public static final int VIRTUAL_HEIGHT=480;
	/**
	 * Camera size in units, and the divisor for pixels per unit.
	 */
	private static final float CAMERA_HEIGHT=20f;
	private static final float CAMERA_WIDTH=12;
	
	private OrthographicCamera cam;
	private int width;
	private int height;
	public float ppuX;// DIMENSION
	public float ppuY;// RELATION
	
	/**
	 * Rewritten by each loadFont call as screen width over 320, with a minimum of 1. Example: at
	 * 720 px it is 2.25, so size 28 becomes 63.
	 */
	public static float SCALE;
	
	// Board settings
	private static float blockDim=1.25f;
	/**
	 * A piece is 1.05 wide, inset 0.1 inside a 1.25 cell, which leaves 0.1 on each side.
	 */
	private static float pieceBlockDim=1.05f;
	
	float positionFireX=9.5f;
	float positionFireY=0.5f;
	
	float settingsX=10.9f;
	float settingsY=18.9f;
	
	private BitmapFont font1;
	private BitmapFont font2;
	private BitmapFont errorfont;
	private BitmapFont titlefont;

	private Texture black=ReversiAssets.black;
	private Texture white=ReversiAssets.white;
	
	private TextureWithPosition  boardDraw;
	private ReversiBoard board;
	private ErrorMessage errorMessage;
	/**
	 * Time in milliseconds when the current error message was set.
	 */
	long timeStartErrorMessage;
	
	 
	/** Instantiates the renderer **/
	public ReversiWorldRenderer(ReversiBoard board, GameMode mode){
		cam=new OrthographicCamera(CAMERA_WIDTH,CAMERA_HEIGHT);
		cam.position.set(CAMERA_WIDTH/2, 10, 0);
		cam.update();
		spriteBatch=new SpriteBatch();
		this.board=board;
		//loadFonts
		if (font1 == null) {
			font1 = loadFont(Color.RED, 28);
		}
		if (font2 == null) {
			font2 = loadFont(Color.GREEN, 28);
		}
		errorfont=loadFont(Color.WHITE, 28);
		// loadFont sets glyphs to white, so the color is overwritten here to draw red error text
		// with a white shadow.
		errorfont.setColor(Color.RED);
		titlefont=loadFont(Color.BLUE, 26);
		
		widthInPx = Gdx.graphics.getWidth();
		heightInPx = Gdx.graphics.getHeight();
		
		setTextures(mode, Color.WHITE, "fonts/JPfont.ttf");
	}

	public void setSize (int w, int h)
	{
		width=w;
		height=h;
		// Example: 720 by 1280 pixels gives 60 and 64 pixels per unit.
		ppuX=width/CAMERA_WIDTH;
		ppuY=height/CAMERA_HEIGHT;
		
		//TEXTURES
		boardDraw = new TextureWithPosition(ReversiAssets.board, new Vector2(10,10), ReversiConstants.BOARDPOSITION);
	}
	
	public void render()
	{
		// Draw order matters: text and error messages are drawn over the board.
		spriteBatch.begin();
		drawBoard();
		drawText();
		if(errorMessage!=null){drawErrorMessage();}
		spriteBatch.end();
	}
	
	/**
	 * Pause view: only the board, with no text.
	 */
	public void renderPause(){
		spriteBatch.begin();
		drawBoard();
		spriteBatch.end();
	}
	
	private void drawErrorMessage() {
		// Duration is in seconds. Once it has passed, the message is cleared so later frames skip
		// it.
		if(System.currentTimeMillis()>timeStartErrorMessage+(errorMessage.getDuration()*1000)){
			errorMessage=null;
			return;
		}
		// Align value 1 centers the wrapped text across the full pixel width, 3 units above the
		// bottom.
		errorfont.draw(spriteBatch, errorMessage.getText() ,0,3*ppuY,widthInPx,1,true);
	}

	private void drawText() {
		titlefont.draw(spriteBatch,PGCStrings.get(R.string.reversi), 1.75f*ppuX, (CAMERA_HEIGHT-0.7f)*ppuY);
		// Once the game has a win string, it replaces the current player's name. The color follows
		// the turn: red for player 1 and green otherwise.
		String text=board.getCurrentPlayerName();
		if(board.getWinString()!=null){
			text=board.getWinString();
		}
		if(board.isPlayer1sturn()){
			font1.draw(spriteBatch,text,0,ppuY*(CAMERA_HEIGHT-3),widthInPx,1,true);
		}else{
			font2.draw(spriteBatch,text,0,ppuY*(CAMERA_HEIGHT-3),widthInPx,1,true);
		}
	}

	private void drawBoard() {
		spriteBatch.draw(ReversiAssets.bg, 0, 0, widthInPx, heightInPx);
		this.renderIconTopLeft(ppuX, ppuY);
		drawTextureWithPosition(boardDraw);
		// State is indexed [column][row], with rows counted up from the board's bottom, the same
		// as the screen's touched cell.
		ReversiTileKind[][] currentState = board.getCurrentState();
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				drawReversiPiece(i , j,currentState[i][j]);
			}
		}
	}
	
	/**
	 * Only black and white pieces are drawn. Example: a black piece at (2, 1) is drawn at (3.6,
	 * 6.35).
	 */
	private void drawReversiPiece(int x, int y, ReversiTileKind kind){
		if(kind == ReversiTileKind.black){
			drawAbsolute(black,
					new Vector2(ReversiConstants.BOARDPOSITION.x+(x)*blockDim+0.1f,
	   				       ReversiConstants.BOARDPOSITION.y+0.1f+(y)*blockDim),
	   				       pieceBlockDim,pieceBlockDim);
		}
		if(kind == ReversiTileKind.white){
			drawAbsolute(white,
					new Vector2(ReversiConstants.BOARDPOSITION.x+(x)*blockDim+0.1f,
	   				       ReversiConstants.BOARDPOSITION.y+0.1f+(y)*blockDim),
	   				       pieceBlockDim,pieceBlockDim);
		}
	}
	
	protected void drawTextureWithPosition(TextureWithPosition texture) {
		spriteBatch.draw(
				texture.getTexture(),
				texture.getRect().x * ppuX,
				texture.getRect().y * ppuY,
				texture.getRect().width * ppuX,
				texture.getRect().height * ppuY);
	}
	
	/** Absolute drawing **/
	private void drawAbsolute(Texture text, Vector2 pos, float width, float height){
		spriteBatch.draw(
				text,
				pos.x * ppuX,
				pos.y * ppuY,
				width * ppuX,
				height * ppuY);
	}
	
	/**
	 * Builds a new font from the bundled TTF on each call, with an offset shadow in the given
	 * color and white glyphs. The generator is freed right away, and linear filtering smooths the
	 * scaled glyphs.
	 */
	public BitmapFont loadFont(Color color, int size) {
		SCALE = 1.0f * Gdx.graphics.getWidth()
					/ ReversiWorldRenderer.VIRTUAL_WIDTH;
		if(SCALE < 1)
			SCALE = 1;
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("fonts/JPfont.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = (int) (size * SCALE);
		parameter.shadowOffsetX = 4;
		parameter.shadowOffsetY = 5;
		parameter.shadowColor = color;
		BitmapFont font = generator.generateFont(parameter);
		generator.dispose(); // free up resources
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(Color.WHITE);
		return font;
	}

	public void setErrorMessage(ErrorMessage errorMessage) {
		// Resets the timer, so a new message replaces the old one and is shown for its full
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
		errorfont.dispose();
		titlefont.dispose();
	}
}
