/*
 * Runs one battleship match as a libGDX screen that also handles its own touches. Touches are
 * turned into world units; while ships are being set they pick, rotate, place or remove boats and
 * press ready, and once the match runs they select and fire at board fields. Both an own shot and
 * a received opponent move launch a rocket, and rocketAtTarget then applies the shot to the
 * opposing player board. Boards, game state and turn live in the shared BSBoard, BSWorldRenderer
 * draws and keeps the placed boats, and BSWorldController updates and reports the result. show
 * must run before resize, render or touches, because it creates the renderer and controller.
 */
package com.att.pgc.games.battleship.game;

import android.graphics.Point;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCMessageSender;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEndInterface;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.core.network.GlobalCommunication;
import com.att.pgc.games.battleship.game.rocket.ChasingRocketEnemyProjectile;
import com.att.pgc.games.battleship.logic.BSAssets;
import com.att.pgc.games.battleship.logic.BSBoard;
import com.att.pgc.games.battleship.logic.BSCommunication;
import com.att.pgc.games.battleship.logic.BSGameState;
import com.att.pgc.games.battleship.logic.BSPlayerBoard;
import com.att.pgc.games.battleship.logic.BSShootingResult;
import com.att.pgc.games.battleship.logic.ClickAndDrawObject;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.PGCRenderer;
import com.att.pgc.objects.TextureWithPosition;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;

import java.util.Random;

public class BSGameScreen implements Screen, InputProcessor {

    public int timeUsed;
    /**
     * Corner of the settings touch area that touchUp checks, measured from the top of the screen.
     */
    float settingsX = 10f;
    float settingsY = 0f;
    /**
     * Pause flag. While it is false, render only draws the pause view and touchDown ignores
     * everything except the close and continue buttons.
     */
    boolean running = true;

    private boolean player1sTurn = true;

    /**
     * Size of one board cell in world units. whichBoardFieldPressed uses it to scale the board
     * origin.
     */
    private float blockDim = 1f;
    /**
     * Pixels per world unit, copied from the renderer in resize. They stay zero until resize has
     * run.
     */
    private float ppuX;
    private float ppuY;

    // Variables for ready
    private BSPlayerBoard myBoard = null;
    /**
     * Remaining boats to place for each size, indexed by BoatType.getArrayPos. setBoatToSpinner
     * counts them down.
     */
    private int[] boatsToSet = new int[5];

    private boolean iAmRdy = false;
    private boolean otherPlayerRdy = false;
    /**
     * Field of the shot in flight, either our own or one received. rocketAtTarget reads it when
     * the rocket lands.
     */
    private ClickAndDrawObject lastClick;

    private BSWorldController controller;
    private BSWorldRenderer renderer;

    private GameEndInterface gameEnd;
    private PGCMessageSender messageSender;
    private GameMode mode;
    private BSBoard board;

    /**
     * boatsToSetArg must hold at least five counts. They are copied one by one so that counting
     * down does not change the caller's array.
     */
    public BSGameScreen(GameEndInterface gameEnd, PGCMessageSender messageSender, BSBoard board, GameMode mode,
                              boolean player1FirstTurn, int[] boatsToSetArg) {
        super();

        this.gameEnd = gameEnd;
        this.messageSender = messageSender;
        this.mode = mode;
        this.board = board;
        this.player1sTurn = player1FirstTurn;
        this.boatsToSet[0] = boatsToSetArg[0];
        this.boatsToSet[1] = boatsToSetArg[1];
        this.boatsToSet[2] = boatsToSetArg[2];
        this.boatsToSet[3] = boatsToSetArg[3];
        this.boatsToSet[4] = boatsToSetArg[4];
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        // invert and relativate Y
        float xRel = x / ppuX;
        float yRel = y / ppuY;
        // Screen y grows downward, so it is flipped inside a 20-unit-tall world. For example,
        // y/ppuY = 4.5 gives 15.5. Board and boat hit tests use this value, but the continue
        // button uses the unflipped yRel.
        float yRel20 = 20f - (y / ppuY);

        if (inBounds(xRel, yRel20, PGCRenderer.CLOSE_POSITION.x, PGCRenderer.CLOSE_POSITION.y,
                1f, 1f)) { // close X
            stopGame();
            return true;
        }

        // continue button of the pause screen
        if (!running && inBounds(xRel, yRel, 8f, 3f, 5f, 2f)) {
            running = true;
        }
        // while paused, neither the boats nor the board take a touch
        if (!running) {
            return true;
        }

        // for current game
        if (board.getGameState() == BSGameState.SETTINGSHIPS) {
            // Order matters: a pick box or rotate touch wins over the board, a board touch places
            // or removes a boat, and only a touch that neither handles can press ready, and only
            // once the renderer reports all ships set.
            if (!setShipClick(xRel, yRel20) && !placeBoat(xRel, yRel20) && renderer.shipsAreSet()) {
                checkIamRdyClick(xRel, yRel20);
            }
            return true;
        } else {
            return clickInBoard(xRel, yRel20);
        }

    }

    /**
     * Commits the placed boats as this player's board, stores it in the player 1 or player 2 slot
     * for this device, and sends it. The match starts here only if the opponent's board has
     * already arrived; otherwise onMessageReceived starts it.
     */
    private boolean checkIamRdyClick(float xRel, float yRel20) {

        if (inBounds(xRel, yRel20, BSConstants.RDYBTNPOS, BSConstants.RDYBTNSIZE.x, BSConstants.RDYBTNSIZE.y)) {

            board.setGameState(BSGameState.SHIPSARESET);

            myBoard = BSPlayerBoard.transFormToBoard(renderer.getBoatsOnBoard());

            if (board.isThisIsPlayer1()) {
                board.setPlayer1board(myBoard);
            } else {
                board.setPlayer2board(myBoard);
            }

            String send = BSCommunication.getMyBoard(myBoard.toString());

            messageSender.sendMsg(send);

            iAmRdy = true;
            if (otherPlayerRdy) {
                board.setGameState(BSGameState.GAMEONGOING);
                board.countEqualBoats();
            }

            if (mode == GameMode.VSAI) {
                processAI();
            }

            BSWorldController.sound1.play();
            return true;
        }

        return false;
    }

    private void processAI() {
        // The first message goes out at once, and AI_NEWMOVE follows one second later on the
        // libGDX Timer thread.
        messageSender.sendMsg("AIPROCESS");

        float delay = 1f;

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                messageSender.sendMsg("AI_NEWMOVE");
            }
        }, delay);

    }

    @Override
    public void show() {
        BSAssets.init();
        renderer = new BSWorldRenderer(board, boatsToSet, mode, this);
        controller = new BSWorldController(board, mode, player1sTurn);

        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void render(float delta) {
        // After endGame, running stays false and the renderer is null, so later frames stop here;
        // the null check keeps them from failing.
        if (!running) {
            Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            if (renderer != null) {
                renderer.renderPause();
            }
            return;
        }

        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        controller.update(delta);
        renderer.render();

        // A non-null gameOver ends the match with the controller's result, once per frame until
        // endGame makes running false.
        if (controller.gameOver != null) {
            PGCGameResult res = controller.getResult();

            endGame(res.getGe(), res.getSeconds(), res.isWon());
        }
    }

    private void stopGame() {
        running = false;
        if (messageSender != null) {
            messageSender.sendMsg(GlobalCommunication.iStoppedGame());
        }

        // Any touch on the close button ends as an abort with zero seconds and a loss.
        endGame(GameEnding.ABORT, 0, false);
    }

    private void endGame(GameEnding g, int seconds, boolean won) {
        // running is set first, so render takes the paused branch and skips the nulled controller
        // and renderer. The dispose call then finds the renderer already null and only releases
        // input.
        running = false;
        renderer.dispose();
        renderer = null;
        controller.dispose();
        controller = null;
        dispose();
        controller = null;

        System.gc();

        gameEnd.onGameEnd(g, seconds, won);
    }

    /**
     * libGDX calls resize after show, and touchDown divides by these values.
     */
    @Override
    public void resize(int width, int height) {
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

    /**
     * Touches can also clear the pause through the continue button in touchDown.
     */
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

    /**
     * Returns false when the touch is off the board or the spinner boat cannot be placed, which
     * lets touchDown go on to the ready check. Touching a boat that is already placed removes it
     * and empties the spinner instead of placing.
     */
    private boolean placeBoat(float xRel, float yRel) {

        ClickAndDrawObject field = whichBoardFieldPressed(xRel, yRel);
        if (field == null) {
            return false;
        }

        if (tryRemoveBoat(xRel, yRel)) {
            renderer.setSpinnerEmpty(true);
            return true;
        }

        BoatType typeInSpinner = renderer.getBoatTypeInSpinner();
        Direction dir = renderer.getBoatDirectionInSpinner();
        Texture boatText = renderer.getBoatInspinner();
        Vector2 place = tryToSetBoat(field, typeInSpinner, dir, boatText);

        if (place == null) {
            return false;
        }

        BoatSetOnBoard boat = new BoatSetOnBoard(typeInSpinner, boatText, place, dir);

        renderer.addBoatSet(boat);

        return true;
    }

    private boolean tryRemoveBoat(float xRel, float yRel) {
        return renderer.tryRemoveBoat(xRel, yRel);
    }

    /**
     * Computes the draw position of a boat so that it stays inside the board
     * when placed around the clicked field.
     */
    private Vector2 tryToSetBoat(ClickAndDrawObject field, BoatType typeInSpinner, Direction dir, Texture boatText) {
        Point drawPoint = field.getDraw();

        if (typeInSpinner == BoatType.type1) {
            return new Vector2(drawPoint.x, drawPoint.y);
        }

        Point clickedPoint = field.getClicked();

        int x = clickedPoint.x;
        int y = clickedPoint.y;

        int dx = drawPoint.x;
        int dy = drawPoint.y;

        if (dir == Direction.left || dir == Direction.right) {

            // Horizontal type2 covers the clicked column and the one to its right, unless it is at
            // column 9, where it takes columns 8 and 9.
            if (typeInSpinner == BoatType.type2) {
                if (x == 9) {
                    dx--;
                }
                return new Vector2(dx, dy);
            } else if (typeInSpinner == BoatType.type3) {
                dx--;
                if (x == 9) {
                    dx--;
                }
                if (x == 0) {
                    dx++;
                }
                return new Vector2(dx, dy);
            } else if (typeInSpinner == BoatType.type4) {
                dx--;
                if (x == 9) {
                    dx -= 2;
                }
                if (x == 8) {
                    dx--;
                }
                if (x == 0) {
                    dx++;
                }

                return new Vector2(dx, dy);
            } else if (typeInSpinner == BoatType.type5) {
                // Type5 is centered, covering columns c-2 to c+2. At column 8 it shifts by 3 and
                // at column 9 by 4, so both give columns 5 to 9. At columns 0 and 1 it shifts
                // right, giving columns 0 to 4.
                dx = dx - 2;
                if (x == 9) {
                    dx -= 2;
                }
                if (x == 8) {
                    dx--;
                }
                if (x == 0) {
                    dx += 2;
                }
                if (x == 1) {
                    dx++;
                }

                return new Vector2(dx, dy);
            }
            return null;

        } else {

            // Vertical type2 covers the clicked row and the row above it, unless it is at row 0,
            // where it shifts down to rows 0 and 1.
            if (typeInSpinner == BoatType.type2) {
                if (y == 0) {
                    dy--;
                }

                return new Vector2(dx, dy);
            } else if (typeInSpinner == BoatType.type3) {
                dy--;
                if (y == 0) {
                    dy--;
                }
                if (y == 9) {
                    dy++;
                }
                return new Vector2(dx, dy);

            } else if (typeInSpinner == BoatType.type4) {
                dy--;
                if (y == 0) {
                    dy -= 2;
                }
                if (y == 1) {
                    dy--;
                }
                if (y == 9) {
                    dy += 1;
                }

                return new Vector2(dx, dy);
            } else if (typeInSpinner == BoatType.type5) {
                // Type5 covers rows y+2 to y-2. Row 0 goes down 4 and row 1 goes down 3, both
                // giving rows 4 to 0. Row 8 goes up 1 and row 9 goes up 2, both giving rows 9 to
                // 5.
                dy = dy - 2;
                if (y == 0) {
                    dy -= 2;
                }
                if (y == 1) {
                    dy--;
                }
                if (y == 8) {
                    dy++;
                }
                if (y == 9) {
                    dy += 2;
                }

                return new Vector2(dx, dy);
            }
            return null;

        }

    }

    /**
     * Boat boxes are tested before the rotate box. A touch in any of them counts as handled, even
     * when no boats of that size are left.
     */
    private boolean setShipClick(float xRel, float yRel) {
        if (inBounds(xRel, yRel, BSConstants.B1POS, BSConstants.B1SIZE.x, BSConstants.B1SIZE.y)) {
            setBoatToSpinner(BoatType.type1);
            return true;
        } else if (inBounds(xRel, yRel, BSConstants.B2POS, BSConstants.B2SIZE.x, BSConstants.B2SIZE.y)) {
            setBoatToSpinner(BoatType.type2);
            return true;
        } else if (inBounds(xRel, yRel, BSConstants.B3POS, BSConstants.B3SIZE.x, BSConstants.B3SIZE.y)) {
            setBoatToSpinner(BoatType.type3);
            return true;
        } else if (inBounds(xRel, yRel, BSConstants.B4POS, BSConstants.B4SIZE.x, BSConstants.B4SIZE.y)) {
            setBoatToSpinner(BoatType.type4);
            return true;
        } else if (inBounds(xRel, yRel, BSConstants.B5POS, BSConstants.B5SIZE.x, BSConstants.B5SIZE.y)) {
            setBoatToSpinner(BoatType.type5);
            return true;
        } else if (inBounds(xRel, yRel, BSConstants.ROTATEPOS, BSConstants.ROTATESIZE.x, BSConstants.ROTATESIZE.y)) {
            renderer.rotateBoatInSpinner();
            return true;
        }

        return false;
    }

    private void setBoatToSpinner(BoatType boat) {
        int boatCount = boatsToSet[boat.getArrayPos()];

        // At zero remaining, the spinner is left unchanged.
        if (boatCount > 0) {
            boatCount--;
            boatsToSet[boat.getArrayPos()] = boatCount;

            renderer.renderBoatInSpinner(boat);
        }

    }

    /**
     * This is for PvP and AI and is called by touchDown
     */
    private boolean clickInBoard(float xRel, float yRel20) {
        ClickAndDrawObject field = whichBoardFieldPressed(xRel, yRel20);
        Point targetedField = null;

        if (field != null) {
            targetedField = field.getClicked();
        }

        if ((targetedField != null) && board.isMoveAllowed(targetedField.x, targetedField.y)) {

            int oldSelectedColumn = board.getSelectedColumn();
            int oldSelectedRow = board.getSelectedRow();

            ErrorMessage error = controller.willThisBeOk(targetedField.x, targetedField.y);

            if (error != null) {
                renderer.setErrorMessage(error);
            } else {
                // a second click on the selected field fires
                if (oldSelectedColumn == targetedField.x && oldSelectedRow == targetedField.y) {

                    renderer.setTargetedPosition(null);
                    board.setSelectedField(-1, -1);

                    // now send message
                    sendMessage(targetedField.x, targetedField.y);

                    // The board stays blocked while the shot is in flight.
                    board.setBlocked(true);
                    lastClick = field;
                    fireRocket(field);

                } else {

                    renderer.setTargetedPosition(new Vector2(field.getDraw().x, field.getDraw().y));
                }

            }

        }

        if (targetedField != null && targetedField.x != -1 && targetedField.y != -1) {
            return true;
        }
        return false;
    }

    private void sendMessage(int targetColumn, int targetRow) {
        if (messageSender != null) {
            messageSender.sendMsg(BSCommunication.getMoveString(targetColumn, targetRow));
        }
    }

    public void finalizePlayerMoveAI() {
        if (mode == GameMode.VSAI) {
            processAI();
        }
    }

    /**
     * The rocket starts at a random whole x from 0 to 11 at height 18 and aims at the cell's
     * center. For example, a draw point (3, 15) gives a target of (3.5, 15.5).
     */
    private void fireRocket(ClickAndDrawObject target) {

        Random random = new Random();
        int r = random.nextInt(12);

        Vector2 start = new Vector2(r, 18);
        float x = target.getDraw().x + 0.5f;
        float y = target.getDraw().y + 0.5f;

        ChasingRocketEnemyProjectile rocket = new ChasingRocketEnemyProjectile(Direction.down, start, 5, new Vector2(
                x, y), this);

        board.setRocket(rocket);

        BSWorldController.rocket.play();
    }

    /**
     * Clears the rocket and shoots the board of the player whose turn it is not, passing row
     * before column. Own shots are marked on the enemy grid, and a kill there also draws the
     * killed boat. The opponent's shots are marked on our own grid.
     */
    public void rocketAtTarget() {
        board.setRocket(null);

        int y = lastClick.getClicked().y;
        int x = lastClick.getClicked().x;

        BSShootingResult res;
        // Read before shoot is called, so the mark goes to the grid of the player whose turn it
        // was when the shot was fired.
        boolean ownTurn = board.isMyTurn();

        if (board.isPlayer1sturn()) {
            res = board.getPlayer2board().shoot(y, x);
            playShootingResultSound(res);

            String s = PGCStrings.get(BSShootingResult.getResource(res));
            renderer.setShootingResult(s, res);
        } else {
            res = board.getPlayer1board().shoot(y, x);
            playShootingResultSound(res);

            String s = PGCStrings.get(BSShootingResult.getResource(res));
            renderer.setShootingResult(s, res);
        }

        Texture t = BSAssets.miss;

        if (res != BSShootingResult.MISS) {
            t = BSAssets.hit;
        }

        Vector2 pos = new Vector2(lastClick.getDraw().x, lastClick.getDraw().y);

        TextureWithPosition mark = new TextureWithPosition(t, new Vector2(1, 1), pos);

        if (ownTurn) {
            renderer.addHitOrMiss(mark);
            if (res == BSShootingResult.HITANDKILLED) {
                renderer.addNewKilledBoat(board.getEnemyBoard(), y, x);
            }
        } else {
            renderer.addHitOrMissOwn(mark);
        }
    }

    private void playShootingResultSound(BSShootingResult res) {
        if (res != BSShootingResult.MISS) {
            BSWorldController.explosion.play();
        } else {
            BSWorldController.waterSplash.play();
        }

    }

    /**
     * Returns null outside the 10x10 board. Otherwise returns the cell (column, row), with row 0
     * at the top, and its draw corner. Example: xRel 3.4 and yRel 15.2 give column 2 and row
     * floor(10 - 9.2) = 0, with draw point (3, 15).
     */
    private ClickAndDrawObject whichBoardFieldPressed(float xRel, float yRel) {

        float topLeftX = BSConstants.BOARDPOSITION.x;
        float topLeftY = BSConstants.BOARDPOSITION.y;

        if (!inBounds(xRel, yRel, BSConstants.BOARDPOSITION, 10f, 10f)) {

            return null;
        }

        float x = xRel - blockDim * topLeftX;
        float y = 10 - (yRel - blockDim * topLeftY);

        int intX = (int) Math.floor(x);
        int intY = (int) Math.floor(y);

        int drawX = (int) (intX + BSConstants.BOARDPOSITION.x);
        int drawY = (int) (yRel - blockDim * topLeftY + BSConstants.BOARDPOSITION.y);

        Point click = new Point(intX, intY);
        Point draw = new Point(drawX, drawY);

        return new ClickAndDrawObject(click, draw);
    }

    /**
     * The lower edges are exclusive and the upper edges inclusive, so a touch exactly on a left or
     * bottom edge misses.
     */
    private boolean inBounds(float x, float y, Vector2 target, float width, float height) {
        return (x > target.x && x <= (target.x + width) && y > target.y && y <= (target.y + height));
    }

    private boolean inBounds(float x, float y, float targetX, float targetY, float width, float height) {
        return (x > targetX && x <= (targetX + width) && y > targetY && y <= (targetY + height));
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // relativate coordinates
        float xRel = x / ppuX;
        float yRel = y / ppuY;

        // Unlike touchDown, this check uses the unflipped y, so the settings area sits at the top
        // of the screen.
        if (inBounds(xRel, yRel, settingsX, settingsY, 2, 2)) {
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

        // In same-screen mode, both players share this device, so network messages are ignored.
        if (mode == GameMode.SAMESCREEN) { // ignore all messages
            return;
        }

        boolean isValidCommunication = BSCommunication.isBSLogicCommunication(msg);

        if (isValidCommunication) {

            // Until the opponent's board has arrived, a logic message is first checked as a board.
            // It is parsed twice: once into the opponent's player slot and once into a separate
            // enemy board instance. The match starts here if we are already ready.
            if (!otherPlayerRdy) { // check if this is board
                String receivedBoard = BSCommunication.isBoardMessage(msg);

                if (receivedBoard != null) {

                    BSPlayerBoard otherBoard = BSPlayerBoard.fromString(receivedBoard);

                    if (board.isThisIsPlayer1()) {
                        board.setPlayer2board(otherBoard);
                    } else {
                        board.setPlayer1board(otherBoard);
                    }

                    BSPlayerBoard enemyBoard = BSPlayerBoard.fromString(receivedBoard);
                    board.setEnemyBoard(enemyBoard);

                    otherPlayerRdy = true;

                    if (iAmRdy) {
                        board.setGameState(BSGameState.GAMEONGOING);
                        board.countEqualBoats();
                    }
                    return;
                }
            }

            // it's not a received board, so it's a move
            if (board.isMyTurn()) {
                // A move may only arrive during the opponent's turn.
                throw new IllegalStateException("ITS MY TURN AND I GOT A MESSAGE: " + msg);
            }

            Point targetedField = BSCommunication.getMove(msg);

            // Inverts the row mapping of whichBoardFieldPressed, so row 0 draws at y 15 and row 9
            // at y 6. The opponent's shot is then animated locally like our own.
            Point draw = new Point((int) (targetedField.x + BSConstants.BOARDPOSITION.x),
                    (int) (9 - targetedField.y + BSConstants.BOARDPOSITION.y));

            lastClick = new ClickAndDrawObject(targetedField, draw);

            fireRocket(lastClick);

        } else {

            // no game logic message; check for global messages
            GlobalCommunication.MessageType type = GlobalCommunication.getMessageType(msg);

            if (type == GlobalCommunication.MessageType.ISTOPPEDGAME) {
                enemyLeft();
            }
        }

    }

    /**
     * The player left on this device is named the winner, and the message names the one who left.
     * The board is blocked so no further moves are made.
     */
    private void enemyLeft() {
        String winnername = board.getPlayer1().getName();
        String s = board.getPlayer2().getName() + " " + PGCStrings.get(R.string.leftGame);
        if (!board.isThisIsPlayer1()) {
            s = board.getPlayer1().getName() + " " + PGCStrings.get(R.string.leftGame);
            winnername = board.getPlayer2().getName();
        }

        board.setGameState(BSGameState.OVER);
        board.setWinString(s, winnername);
        board.setBlocked(true);
    }

}
