/*
 * Runs the per-frame logic of one Battleship match. The constructor loads five sounds into static
 * fields and records the start time. update advances the board's rocket and checks for a win
 * string; once one appears, gameEnded works out the elapsed seconds and schedules gameEnd four
 * seconds later, which builds the PGCGameResult and sets gameOver. dispose releases the static
 * sounds, and building another controller overwrites them.
 */
package com.att.pgc.games.battleship.game;

import com.att.pgc.R;
import com.att.pgc.core.ErrorMessage;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.PGCStrings;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.core.game.GameMode;
import com.att.pgc.games.battleship.logic.BSBoard;
import com.att.pgc.objects.PGCGameResult;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

public class BSWorldController {

    private BSBoard board;

    private GameMode mode;

    /**
     * Stays null until the delayed task sets it to true, and getResult returns null before then.
     */
    public Boolean gameOver = null;

    private PGCGameResult result;

    public static Sound explosion;
    public static Sound rocket;
    public static Sound shot;
    public static Sound waterSplash;
    public static Sound sound1;

    long start;

    public BSWorldController(BSBoard board, GameMode mode, boolean player1FirstTurn) {

        this.mode = mode;

        this.board = board;

        explosion = Gdx.audio.newSound(Gdx.files.internal("sounds/explosion.ogg"));
        shot = Gdx.audio.newSound(Gdx.files.internal("sounds/rocket.ogg"));
        sound1 = Gdx.audio.newSound(Gdx.files.internal("sounds/sound1.ogg"));
        waterSplash = Gdx.audio.newSound(Gdx.files.internal("sounds/watersplash.ogg"));
        rocket = Gdx.audio.newSound(Gdx.files.internal("sounds/rocket.ogg"));

        // Start of the match time reported in the result; gameEnded measures from this instant.
        start = System.currentTimeMillis();

    }

    /**
     * Latches on the first win detection, so only one result task is scheduled even though update
     * sees the win string on every later frame.
     */
    private boolean timerActivated = false;

    public float seconds = 0;

    public void pausePressed() {

    };

    public void settingsReleased() {

    }

    private void gameEnded(final GameEnding g, final boolean won) {
        if (!timerActivated) {
            long end = System.currentTimeMillis();
            long time = end - start;
            // Example: 83,500 ms elapsed gives 83.5 here, which the task truncates to 83 with its
            // int cast.
            seconds = time / 1000f;
            timerActivated = true;
            // report the result after a short delay
            Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    gameEnd(g, (int) seconds, won);
                }
            }, 4);
        }
    }

    private void gameEnd(GameEnding g, int seconds, boolean won) {
        result = new PGCGameResult(PGCGame.Battleship.getNo(), g, seconds, won);
        gameOver = true;
    }

    public ErrorMessage willThisBeOk(int column, int row) {
        ErrorMessage em = null;

        // Only the two network modes check the turn. A rejected selection clears the board's
        // choice with -1,-1 and returns error 2 with the localized not-your-turn text; otherwise
        // the field is selected and null is returned.
        if ((mode == GameMode.NETWORK_BT || mode == GameMode.NETWORK_WF) && !board.isMyTurn()) {
            em = new ErrorMessage(2, PGCStrings.get(R.string.notyourturn));
            board.setSelectedField(-1, -1);
        } else {
            board.setSelectedField(column, row);
        }

        return em;
    }

    public void update(float delta) {
        processInput();

        if (board.getRocket() != null) {
            board.getRocket().update(delta);
        }

        // The win string is checked on every frame, and gameEnded ignores every call after the
        // first.
        if (board.getWinString() != null) {
            boolean thisPlayerWon = board.isThisPlayerWon();
            final GameEnding ge = board.getPlayerWon();

            gameEnded(ge, thisPlayerWon);

        }
    }

    private void processInput() {

    }

    public void dispose() {
        explosion.dispose();
        rocket.dispose();
        shot.dispose();
        waterSplash.dispose();
        sound1.dispose();
    }

    public PGCGameResult getResult() {
        return result;
    }
}
