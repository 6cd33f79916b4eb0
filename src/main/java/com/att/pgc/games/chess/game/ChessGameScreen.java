/*
 * Runs one chess match on screen. show loads the assets, creates the renderer and controller, and
 * routes touch input here. Each render frame advances the controller and draws while running, or
 * draws the pause overlay otherwise, and ends the match once the controller has published a
 * result. Touches are converted from pixels to world units with the ratios captured in resize,
 * then close the game, resume from pause, or are mapped to a board square and passed to the
 * controller. Network messages go on to the controller except in same-screen mode.
 */
package com.att.pgc.games.chess.game;

import android.graphics.Point;

import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.battleship.logic.ClickAndDrawObjectVector;
import com.att.pgc.games.chess.logic.ChessAssets;
import com.att.pgc.games.chess.logic.ChessBoard;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.PGCRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

/**
 * This is the screen holding the Gamescreen for Chess.
 * It calls the ChessWorldController and ChessWorldRenderer.
 */
public class ChessGameScreen implements Screen, InputProcessor {
    private ChessWorldController controller;
    private ChessWorldRenderer renderer;

    /**
     * Bottom-left corner of the settings button in world units; touchUp tests a 2 by 2 area here
     * against the unflipped y, so the button sits at the top of the screen.
     */
    float settingsX = 10, settingsY = 0;
    boolean running = true;
    public int timeUsed;
    /**
     * Both ratios are copied from the renderer in resize and turn touch pixels into world units.
     */
    private float ppuX; // pixels per unit on X
    private float ppuY; // pixels per unit on Y

    private GameEndInterface gameEnd;
    private PGCMessageSender messageSender;
    private GameMode mode;
    private ChessBoard board;
    private boolean player1sTurn = true;
    /**
     * World-unit edge length of one board square; the 10-unit bounds check in
     * whichBoardFieldPressed divided by 1.25 gives 8 squares per side.
     */
    public static float blockDim = 1.25f;

    public ChessGameScreen(GameEndInterface gameEnd, PGCMessageSender messageSender, ChessBoard board, GameMode mode, boolean player1FirstTurn) {
        this.gameEnd = gameEnd;
        this.messageSender = messageSender;
        this.mode = mode;
        this.board = board;
        this.player1sTurn = player1FirstTurn;
    }

    @Override
    public void show() {
        // Each call to show creates a fresh renderer and controller over the same board, with the
        // renderer's clock started last.
        ChessAssets.init();
        renderer = new ChessWorldRenderer(board, mode);
        controller = new ChessWorldController(board, mode, player1sTurn);
        controller.setMessageSender(messageSender);
        Gdx.input.setInputProcessor(this);

        renderer.startTime();
    }

    /**
     * Tells the peer this side stopped, then ends the match. With no winner recorded yet it ends
     * as ABORT with zero seconds; otherwise the duration is counted in whole seconds, e.g. a start
     * at 1000500 ms and a stop at 1065200 ms give 1065 - 1000 = 65.
     */
    private void stopGame() {
        running = false;
        if (messageSender != null) {
            messageSender.sendMsg(GlobalCommunication.iStoppedGame());
        }

        if (board.getWinString() == null) {
            endGame(GameEnding.ABORT, 0, false);
        } else {
            long start = renderer.getStartTime() / 1000;
            long now = System.currentTimeMillis() / 1000;
            long diff = now - start;
            endGame(board.getGameEnding(), (int) diff, board.isThisPlayerWon());
        }
    }

    @Override
    public void render(float delta) {
        if (running) {
            Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            controller.update(delta);
            renderer.render();

            // The controller sets gameOver only when it publishes its result, ten seconds after
            // the win was detected, so getResult is filled at this point.
            if (controller.gameOver != null){
                PGCGameResult res = controller.getResult();
                endGame(res.getGe(), res.getSeconds(), res.isWon());
            }
        } else {
            Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            if (renderer != null) {
                renderer.renderPause();
            }
        }
    }

    /**
     * Releases the renderer and controller, detaches input through dispose, and only then reports
     * the outcome, so the callback runs after this screen's resources are gone.
     */
    private void endGame(GameEnding ge, int seconds, boolean won) {
        running = false;
        renderer.dispose();
        renderer = null;
        controller.dispose();
        controller = null;
        dispose();
        controller = null;
        System.gc();

        gameEnd.onGameEnd(ge, seconds, won);
    }

    @Override
    public void resize(int width, int height) {
        // Depends on show having created the renderer; the pixel-per-unit values it computes are
        // cached for the touch handlers.
        renderer.setSize(width, height);
        ppuX = renderer.ppuX;
        ppuY = renderer.ppuY;
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void pause() {
        running = false;
        if (controller != null) {
            controller.pausePressed();
        }
    }

    @Override
    public void resume() {
        running = true;
    }

    @Override
    public void dispose() {
        Gdx.input.setInputProcessor(null);
        running = false;
        if (renderer != null) {
            renderer.dispose();
            renderer = null;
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
    public boolean touchDown(int x, int y, int pointer, int button) {

        // Convert the screen coordinates into world units
        float xPos = x / ppuX;
        // The unflipped y is kept for the resume button check, which measures from the top of the
        // screen.
        float yPos = y / ppuY;
        // The screen y grows downward but world y grows upward over a height of 20 units, e.g.
        // yPos 3 becomes 17.
        float yPosInverse = 20 - y / ppuY;

        boolean result = false;

        // The close button is tested in flipped world coordinates over a 1 by 1 area, and it works
        // whether or not the game is paused.
        if (inBounds(xPos, yPosInverse, PGCRenderer.CLOSE_POSITION.x, PGCRenderer.CLOSE_POSITION.y, 1, 1)) {
            stopGame();
            result = true;
        } else {
            if (!running) {
                // While paused, a tap in the 5 by 2 area starting at (8, 3), measured from the
                // top, resumes play; the same tap then falls through to the board check below.
                if (inBounds(xPos, yPos, 8, 3, 5, 2)) {
                    running = true;
                }
            }

            // While the board is blocked or the game paused, board taps are consumed without any move.
            if (board.isBlocked() || !running) {
                // While the board is blocked or the game paused, board taps are consumed without
                // any move.
                result = true;
            } else {
                ClickAndDrawObjectVector targetedField = whichBoardFieldPressed(xPos, yPosInverse);
                result = controller.handlePlayerMove(targetedField);
            }
        }

        return result;
    }

    /**
     * Maps a world position to a square index and that square's draw corner. Example with the
     * board at (1, 5) and squares of 1.25: a tap at (4.2, 7.6) gives 3.2 / 1.25 = 2.56 and 2.6 /
     * 1.25 = 2.08, so square (2, 2) drawn from (3.5, 7.5). Taps outside the 10 by 10 area return
     * null.
     */
    private ClickAndDrawObjectVector whichBoardFieldPressed(float xRel, float yRel) {
        float bottomLeftX = ChessConstants.BOARDPOSITION.x;
        float bottomLeftY = ChessConstants.BOARDPOSITION.y;

        if (!inBounds(xRel, yRel, ChessConstants.BOARDPOSITION, 10, 10)) {
            return null;
        }

        float x = ((xRel - bottomLeftX) / blockDim);
        float y = ((yRel - bottomLeftY) / blockDim);

        int intX = (int) Math.floor(x);
        int intY = (int) Math.floor(y);

        float drawX = intX * blockDim + ChessConstants.BOARDPOSITION.x;
        float drawY = intY * blockDim + ChessConstants.BOARDPOSITION.y;

        Point click = new Point(intX, intY);
        Vector2 draw = new Vector2(drawX, drawY);
        return new ClickAndDrawObjectVector(click, draw);
    }

    /**
     * The lower edges are exclusive and the upper edges inclusive, so a tap exactly on the left or
     * bottom border counts as outside.
     */
    private boolean inBounds(float x, float y, Vector2 target, float width, float height) {
        return (x > target.x && x <= target.x + width && y > target.y && y <= target.y + height);
    }

    private boolean inBounds(float x, float y, float targetX, float targetY, float width, float height) {
        return (x > targetX && x <= targetX + width && y > targetY && y <= targetY + height);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        float xPos = x / ppuX;
        float yPos = y / ppuY;
        // The settings release is detected on touchUp, unlike the close button, which acts on
        // touchDown.
        if (inBounds(xPos, yPos, settingsX, settingsY, 2, 2)) {
            controller.settingsReleased();
        }

        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public void onMessageReceived(String msg) {
        // In same-screen mode both players use one device, so incoming messages are not applied to
        // the board.
        if (mode != GameMode.SAMESCREEN) {
            controller.onMessageReceived(msg);
        }
    }
}
