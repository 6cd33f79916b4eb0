/*
 * Runs one Reversi match as a libGDX screen that is also its own input processor. show() builds
 * the renderer and the controller and takes input; resize() then copies the renderer's
 * pixels-per-unit so touches can be turned into camera units. Each frame, render() clears the
 * screen, updates the controller and draws, and it tears everything down once the controller's
 * gameOver flag is set. A touch can resume or abort from the pause menu, hit the close button, or
 * become a board cell that goes to controller.playerMove. Incoming network messages are passed on
 * to the controller.
 */
package com.att.pgc.games.reversi.game;

import android.graphics.Point;

import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.battleship.logic.ClickAndDrawObjectVector;
import com.att.pgc.games.reversi.images.ReversiAssets;
import com.att.pgc.games.reversi.logic.ReversiBoard;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.PGCRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

public class ReversiGameScreen implements Screen, InputProcessor{

	/**
	 * Side of one board cell in camera units. The renderer uses the same 1.25, so a touched cell
	 * lines up with the cell that is drawn.
	 */
	private static float blockDim=1.25f;
	
	 private ReversiWorldController controller=null;
	 private ReversiWorldRenderer renderer; 
	 private ReversiBoard board;
	 /**
	  * Pixels per camera unit, copied from the renderer in resize(); touchDown divides by them, so
	  * resize must run before the first touch.
	  */
	 private float ppuX;// DIMENSION
	 private float ppuY;// RELATION
	public int timeUsed;
	private GameMode mode;
	private PGCMessageSender messageSender;
	/**
	 * False while paused or after the game ends; render() then draws only the pause view.
	 */
	boolean running=true; 
	private GameEndInterface gameEnd;
	private boolean player1sTurn=true;
	private final int aiTime;
	
	public ReversiGameScreen(GameEndInterface gameEnd, PGCMessageSender messageSender, ReversiBoard board, 
			GameMode mode, boolean player1FirstTurn, int aiTime) {
		this.gameEnd=gameEnd;
		this.messageSender=messageSender;
		this.mode = mode;
		this.board = board;
		this.player1sTurn=player1FirstTurn;
		this.aiTime = aiTime;
	}
	
	@Override
	public void show() {
			// Assets must be loaded before the renderer is built, because its piece textures are
			// read from ReversiAssets when it is constructed.
			ReversiAssets.init();
			renderer=new ReversiWorldRenderer(board,mode);
			controller = new ReversiWorldController(board, mode,player1sTurn, aiTime);
			controller.setMessageSender(messageSender);
			Gdx.input.setInputProcessor(this);
			renderer.startTime();
		}
	 

	@Override
	public void render(float delta) {
		if(running){
			// Set rendering window
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			// Update logic
			controller.update(delta);
			
			// Render to vertex buffer
			renderer.render();
			
			// The controller's timer sets gameOver about ten seconds after the game ends; the
			// result is read here on the render thread.
			if (controller.gameOver != null) {
				PGCGameResult result = controller.getResult();
				endGame(result.getGe(), result.getSeconds(), result.isWon());
			}
		}else{// PAUSED
			Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			if(renderer!=null){
				renderer.renderPause();
			}
		}
	}
	
	/**
	 * Releases the renderer and controller, then dispose() clears input and finds the renderer
	 * already null. Later frames fall to the paused branch and draw nothing, and the owner is told
	 * the outcome last.
	 */
	private void endGame(GameEnding ge, int seconds, boolean won) {
		running=false;
        renderer.dispose();
        renderer=null;
        controller.dispose();
		controller=null;
        dispose();
		controller = null;
        System.gc();
		gameEnd.onGameEnd(ge, seconds, won);
	}
	@Override
	public void resize(int width, int height) {
		// Needs show() to have created the renderer first.
		renderer.setSize(width, height);
		ppuX=renderer.ppuX;
		ppuY=renderer.ppuY;
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		running=true;
	}

	@Override
	public void dispose() {
		Gdx.input.setInputProcessor(null);
		running=false;
		if(renderer!=null){
			renderer.dispose();
			renderer=null;
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button){
		
		float x=screenX/ppuX;
		float y=screenY/ppuY;
		// Screen y grows downward while camera y grows upward over 20 units, so y_top flips it.
		// Example: height 800 gives ppuY 40, and screenY 760 gives y 19 and y_top 1.
		float y_top=20-screenY/ppuY;
		
		if(!running){// GAME IS PAUSED
			// Lead back to game
			if(inBounds(x,y,8,3,5,2)){
				running=true;
			}
			if(inBounds(x,y,8,5,5,2)){
				endGame(GameEnding.ABORT, 0, false);
			}
		}
		// The close button is checked in upward units, in a 1 by 1 area, whether or not the game
		// is paused; any other touch is tried as a board cell.
		if(inBounds(x,y_top,PGCRenderer.CLOSE_POSITION, 1, 1)){
			stopGame();
		}else{
			ClickAndDrawObjectVector targetedField = whichBoardFieldPressed(x, y_top);
			
			if(targetedField!=null){
				ErrorMessage error = controller.playerMove(targetedField.getClicked());
				if(error!=null){
					renderer.setErrorMessage(error);
				}
			}	
		}
		return true;
	}
	
	
	/**
	 * The lower edges are excluded and the upper edges included.
	 */
	private boolean inBounds(float x, float y, Vector2 target, float width, float height){
		return (x>target.x && x<=target.x+width && y>target.y && y<=target.y+height);
	}
		
	/**
	 * Tells the peer that this side stopped. If a win string already exists, the real outcome and
	 * its elapsed seconds are reported; otherwise the game ends as an abort with 0 seconds.
	 */
	private void stopGame(){
		running=false;
		if(messageSender!=null){
			messageSender.sendMsg(GlobalCommunication.iStoppedGame());
		}
		if(board.getWinString()!=null){
			long time=System.currentTimeMillis()-renderer.getStartTime();
			int seconds=(int) (time/1000.0f);
			endGame(board.getPlayerWon(), seconds, board.isThisPlayerWon());
		}else{
			endGame(GameEnding.ABORT, 0, false);
		}
	}
	
	/**
	 * Maps a point in camera units to a cell index counted from the board's lower-left corner.
	 * Example: (3.6, 7.0) minus (1, 5) is (2.6, 2.0), divided by 1.25 gives (2.08, 1.6), so cell
	 * (2, 1) is drawn from (3.5, 6.25).
	 */
	private ClickAndDrawObjectVector whichBoardFieldPressed(float x, float y){
		
		float offsetX=ReversiConstants.BOARDPOSITION.x;
		float offsetY=ReversiConstants.BOARDPOSITION.y;
		//Checking if a field is pressed
		if(inBounds(x,y, 
				ReversiConstants.BOARDPOSITION, 
				8*blockDim, 
				8*blockDim)){
			x-=offsetX;
			y-=offsetY;
			
			x=x/blockDim;
			y=y/blockDim;
			
			// floor already yields a whole number, so round only turns it into an int.
			int intx=Math.round((float) Math.floor(x));
			int inty=Math.round((float) Math.floor(y));
			
			float drawX=intx*blockDim+ReversiConstants.BOARDPOSITION.x;
			float drawY=inty*blockDim+ReversiConstants.BOARDPOSITION.y;
			Point pointClick = new Point(intx, inty);
			Vector2 drawVector = new Vector2(drawX, drawY);
			return new ClickAndDrawObjectVector(pointClick, drawVector);
		}
		return null;
	}
	
	
	private boolean inBounds(float x, float y, float x_target, float y_target, float width, float height){
		return (x>x_target && x<=x_target+width && y>y_target && y<=y_target+height);
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	/**
	 * Same-screen games have no peer, and after the game ends the controller is null, so the
	 * message is dropped in both cases.
	 */
	public void onMessageReceived(String msg){
		if(mode!=GameMode.SAMESCREEN){
			if(controller!=null){
				controller.onMessageReceived(msg);
			}
	    }
	}
}
