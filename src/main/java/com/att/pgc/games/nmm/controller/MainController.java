package com.att.pgc.games.nmm.controller;

import android.graphics.Point;

import com.att.pgc.games.nmm.NMMTouchEvent;
import com.att.pgc.games.nmm.game.NMMChangePlayerListener;
import com.att.pgc.games.nmm.model.Buffer;
import com.att.pgc.games.nmm.model.GameField;
import com.att.pgc.games.nmm.model.MyPlayerInterface;
import com.att.pgc.games.nmm.model.OptionObject;
import com.att.pgc.games.nmm.model.Queue;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Verwaltet die Spiellogik und bearbeitet die Daten vom User. Außerdem dient
 * diese Klasse als Bindeglied zwischen dem {@link GameController} und der GUI.
 *
 * @see DrawingProcessor
 * @see MessageProcessor
 */
public class MainController {

    /**
     * Liest alle Eingaben des Users und macht sie der MainController-Klasse
     * zugänglich
     */
    private Buffer<NMMTouchEvent> inputBuffer = new Buffer<NMMTouchEvent>();

    /**
     * Hält alle aktuellen Zustände des Spielfelds, damit nicht GUI und Logik
     * gleichzeitig auf das {@link GameField} zugreifen
     */
    private Queue<GameField> gameFieldBuffer = new Queue<GameField>();

    /**
     * Hält alle aktuell gesetzten Nachrichten des Spiels
     */
    private Queue<String> messageBuffer = new Queue<String>();

    /**
     * Aktueller Nachrichtenprozessor
     */
    private MessageProcessor messageThread = new MessageProcessor();

    /**
     * Aktueller Malprozessor
     */
    private DrawingProcessor drawingThread = new DrawingProcessor();

    /**
     * Aktuelles {@link GameController} Spiel
     */
    private GameController gameControllerThread;

    /**
     * Stellt sicher, dass neue Eingaben ignoriert werden, solange alte noch
     * nicht vollständig verarbeitet wurden
     */
    private boolean pause;

    /**
     * Ermöglicht den Zugriff auf Spieloptionen für die GUI
     */
    private OptionObject options = new OptionObject();

    /**
     * Listener for player changes
     */
    private NMMChangePlayerListener changePlayerListener;

    /**
     * Der Name von Spieler 1
     */
    private String p1Name;

    /**
     * Der Name von Spieler 2
     */
    private String p2Name;

    /**
     * The GameController built here is never started. startGame replaces it, and until then the
     * getters below answer from this idle instance.
     */
    public MainController(String p1Name, String p2Name, NMMChangePlayerListener changePlayerListener) {
        options.setDefault();

        this.changePlayerListener = changePlayerListener;
        this.gameControllerThread = new GameController(gameFieldBuffer,
                inputBuffer, messageBuffer, options.getNumberOfStones(),
                p1Name, p2Name, changePlayerListener);
        pause = false;
        this.p1Name = p1Name;
        this.p2Name = p2Name;
    }

    /**
     * Gibt die Höhe des Spielfelds an
     *
     * @return Höhe des Spielfelds
     */
    public int getHeight() {
        return gameControllerThread.getHeight();
    }

    /**
     * Gets the number of stones per player
     *
     * @return the number of stones per player
     */
    public int noOfStones() {
        return options.getNumberOfStones();
    }

    /**
     * Gibt die Breite des Spielfelds an
     *
     * @return Breite des Spielfelds
     */
    public int getWidth() {
        return gameControllerThread.getWidth();
    }

    /**
     * Gibt Auskunft darüber, ob ein bestimmtes Spielfeld Teil des Spielfelds
     * ist
     *
     * @param r Zeile des zu überprüfenden Spielfelds
     * @param c Spalte des zu überprüfenden Spielfelds
     * @return Wahr falls es zum Spielfeld gehört, ansonsten falsch
     */
    public boolean getBelongsToGame(int r, int c) {
        return gameControllerThread.getBelongsToGame(r, c);
    }

    /**
     * Tut nichts
     */
    public void setGuiEnabled() {
    }

    /**
     * Verarbeitet Eingaben von der GUI und leitet sie zum Controller weiter
     *
     * @param event Die Eingabe
     */
    public void processInput(NMMTouchEvent event) {
        // Touches that arrive while the drawing thread holds the pause flag are dropped, not
        // queued. A tap in the 10 ms after each new field is lost.
        if (!this.pause) {
            inputBuffer.write(event);
        }
    }

    /**
     * Bereitet ein neues Spiel vor und komplettiert dabei alles was einen
     * erfolgreichen Spielstart ausmacht
     */
    public void startGame() {
        // resetGame must run first. kill wakes the old threads on the buffers they were built
        // with, and only afterwards are the buffer fields replaced. In the reverse order, wakeUp
        // would go to the new queues instead of the ones the old threads read.
        resetGame();

        // The buffer is already new from resetGame. Clearing it also drops anything processInput
        // wrote in between.
        inputBuffer.clear();
        messageThread = new MessageProcessor();
        drawingThread = new DrawingProcessor();

        // Built after resetGame, so it reads and writes the same fresh buffers the new processors
        // use.
        gameControllerThread = new GameController(gameFieldBuffer,
                inputBuffer, messageBuffer, options.getNumberOfStones(),
                p1Name, p2Name, changePlayerListener);

        // Computer flags are set before start, so the thread sees them from its first turn.
        gameControllerThread.setIsP1Com(options.isPlayerOneComputer());
        gameControllerThread.setIsP2Com(options.isPlayerTwoComputer());

        // Three separate threads. None is joined, and earlier ones are only stopped through kill.
        messageThread.start();
        drawingThread.start();
        gameControllerThread.start();
    }

    /**
     * Beendet alle Prozesse, alle Threads werden gelöscht
     *
     */
    private void resetGame() {
        // Each kill clears a run flag, and the processors also wake the buffer they read from. No
        // call waits for its thread to end.
        drawingThread.kill();
        messageThread.kill();
        gameControllerThread.kill();
        inputBuffer = new Buffer<NMMTouchEvent>();
        messageBuffer = new Queue<String>();
        gameFieldBuffer = new Queue<GameField>();
    }

    /**
     * Stellt die Anzahl der Steine ein, sofern sie eine gerade Zahl zwischen
     * 9 und 25 ist
     *
     * @param noOfStones Anzahl der Steine
     * @return Wahr falls die Anzahl übernommen wurde, ansonsten falsch
     */
    public boolean setNumberOfStones(String noOfStones) {
        // Only even values from 10 to 24 are accepted, e.g. "12" is stored. "9", "25", "13", "abc"
        // or null make parseInt or the range check throw, so the method returns false and leaves
        // options unchanged.
        boolean success = true;

        try {
            int stones = Integer.parseInt(noOfStones);
            if (stones < 9 || stones > 25 || stones % 2 != 0) {
                throw new Exception();
            }
            options.setNumberOfStones(stones);

        } catch (Exception ex) {
            success = false;
        }
        return success;
    }

    /**
     * Ermöglicht Zugriff auf Optionen für die GUI
     *
     * @return Spieloptionen Objekt
     */
    public OptionObject getOptions() {
        return options;
    }

    /**
     * Speichert Optionen
     */
    public void saveOptions() {
        options.saveOptions();
    }

    /**
     * Hält den MainController inne
     */
    private void pause() {
        // Set and cleared only by DrawingProcessor around its 10 ms wait, and read by
        // processInput.
        pause = true;
    }

    /**
     * Lässt den MainController weiterlaufen
     */
    private void unpause() {
        pause = false;
    }

    //Behavioral methods for after game input

    /**
     * Gibt den Status des aktuellen Spiels zurück
     */
    public GameState getCurrentState() {
        // These getters delegate to whichever GameController startGame last created, or to the
        // idle one from the constructor.
        return gameControllerThread.getCurrentState();
    }

    /**
     * Gibt den Spieler zurück, der am Zug ist
     */
    public MyPlayerInterface getCurrentPlayer() {
        return gameControllerThread.getCurrentPlayer();
    }

    /**
     * Gibt den Sieger des Spiels zurück
     */
    public MyPlayerInterface getWinner() {
        return gameControllerThread.getWinner();
    }

    /**
     * Gibt das aktuelle Spielfeld zurück
     */
    public GameField getField() {
        return gameControllerThread.getField();
    }

    /**
     * Gibt den letzten / aktuellen Markerwert des Spiels zurück
     */
    public Point getCurrentMarker() {
        return gameControllerThread.getCurrentMarker();
    }

    /**
     * Gibt an, wie viele weiße Steine sich nicht mehr auf dem Feld befinden
     */
    public int getWhiteStonesDead() {
        return gameControllerThread.getWhiteStonesDead();
    }

    /**
     * Gibt an, wie viele schwarze Steine sich nicht mehr auf dem Feld befinden
     */
    public int getBlackStonesDead() {
        return gameControllerThread.getBlackStonesDead();
    }

    /**
     * If the game results in a draw, this will be true
     *
     * @return true if draw.
     */
    public boolean isDraw() {
        return gameControllerThread.isDraw();
    }

    /**
     * Returns the name of player one.
     */
    public String getP1Name() {
        return gameControllerThread.getP1Name();
    }

    /**
     * Returns the name of player two.
     */
    public String getP2Name() {
        return gameControllerThread.getP2Name();
    }

    /**
     * DrawingProcessor verarbeitet den Buffer der GameFields. Für jedes neue
     * GameField werden Eingaben kurz pausiert.
     *
     */
    public class DrawingProcessor implements Runnable {

        /**
         * Gibt an ob der Thread am laufen ist
         *
         */
        private boolean run;

        /**
         * Erstellt einen neuen DrawingProcessor
         */
        public DrawingProcessor() {
            run = true;
        }

        /**
         * Startet den DrawingProcessor
         *
         */
        public void start() {
            new Thread(this).start();
        }

        @Override
        public synchronized void run() {
            // One iteration per GameField taken from the queue. The field itself is not used; only
            // its arrival triggers the input pause.
            while (run) {
                gameFieldBuffer.read();
                // run is checked again because kill clears it and then calls wakeUp, so read can
                // return during shutdown. No pause is taken then.
                if (run) {
                    try {
                        pause();
                        // wait releases this processor's monitor for up to 10 ms while input stays
                        // paused.
                        wait(10);
                        unpause();
                    } catch (InterruptedException ex) {
                        Logger.getLogger(MainController.class.getName()).
                                log(Level.SEVERE, null, ex);
                    }
                } else {
                    break;
                }
            }
        }

        /**
         * Beendet die Ausführung des DrawingProcessors
         *
         */
        public void kill() {
            // The flag is cleared before wakeUp so the woken read sees run as false and the loop
            // exits.
            run = false;
            gameFieldBuffer.wakeUp();
        }
    }

    /**
     * MessageProcessor liest die Nachrichten aus dem Nachrichtenpuffer in
     * einem eigenen Thread aus.
     *
     */
    public class MessageProcessor implements Runnable {

        /**
         * Gibt an, ob der MessageProcessor am laufen ist
         *
         */
        private boolean run;

        /**
         * Erstellt einen neuen MessageProcessor
         *
         */
        public MessageProcessor() {
            run = true;
        }

        /**
         * startet den MessageProcessor
         *
         */
        public void start() {
            new Thread(this).start();
        }

        @Override
        public synchronized void run() {
            // Messages are read and discarded. The loop only keeps messageBuffer drained until
            // kill.
            while (run) {
                messageBuffer.read();
                if (!run) {
                    break;
                }
            }
        }

        /**
         * Beendet die Arbeit des MessageProcessors
         *
         */
        public void kill() {
            run = false;
            messageBuffer.wakeUp();
        }
    }
}
