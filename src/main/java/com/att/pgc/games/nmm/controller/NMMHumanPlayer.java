/*
 * Supplies the moves of a human player by turning touch events from a shared input buffer into
 * MyMove objects. For a normal move, touches are read until one lands on a cell whose status
 * equals this player's color, which becomes the source and the marker. The next touch is then
 * taken as the destination, and the marker is cleared. Placing and removing use a single touch
 * stored as destination only.
 */
package com.att.pgc.games.nmm.controller;

import android.graphics.Point;

import com.att.pgc.games.nmm.NMMTouchEvent;
import com.att.pgc.games.nmm.interfaces.GameException;
import com.att.pgc.games.nmm.interfaces.ModelInterface;
import com.att.pgc.games.nmm.interfaces.Move;
import com.att.pgc.games.nmm.interfaces.Playerinterface;
import com.att.pgc.games.nmm.model.AbstractPlayer;
import com.att.pgc.games.nmm.model.Buffer;
import com.att.pgc.games.nmm.model.MyMove;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Spieler, der mit dem Benutzer zusammenhängt.
 *
 * @see Playerinterface
 */
public class NMMHumanPlayer extends AbstractPlayer implements Playerinterface {

    /**
     * Shared with the creator of this player; every move method reads its touches from here.
     */
    private Buffer<NMMTouchEvent> inputBuffer;
    /**
     * Built anew by each getNextMove call and filled in two steps, source first, then destination.
     */
    private MyMove nextMove;
    private boolean isPlayerOne;
    


    /**
     * Initializes the HumanPlayer for input support
     */
    public NMMHumanPlayer(Buffer<NMMTouchEvent> inputBuffer, boolean isPlayerOne, String playerName, int numberOfStones) {
        super(playerName, numberOfStones);

        this.inputBuffer = inputBuffer;
        this.isPlayerOne = isPlayerOne;
    }

    public Move getNextMove(ModelInterface field) {
        // Overloads without a time pass 0; the time value is not used by any of the touch-driven
        // methods.
        return getNextMove(field, 0);
    }

    @Override
    public Move getNextMove(ModelInterface field, int time) {
        nextMove = new MyMove();

        // Order matters: the first accepted touch selects an own stone, and only the touch after
        // it becomes the destination.
        getNextMoveSource(field);
        getNextMoveDest();
        //clear the selection marker once the move is complete
        marker = null;

        return nextMove;
    }

    private void getNextMoveSource(ModelInterface field) {
        while (true) {
            try {
                Point touched;
                do {
                    NMMTouchEvent event = inputBuffer.read();
                    touched = event.getComponent();
                    //keep reading touches until one hits a stone of this player
                    nextMove.setSource(touched.x, touched.y);
                } while (field.getFieldStatus(nextMove.getSource().x, nextMove.getSource().y) != super.getColor());

                // Remembers the selected stone for highlighting until getNextMove clears it after
                // the destination is read.
                marker = new Point(touched.x, touched.y);
                return;
                
            } catch (GameException ex) {
                // The exception is only logged; the outer loop then starts over and waits for a
                // new source touch.
                Logger.getLogger(NMMHumanPlayer.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void getNextMoveDest() {
        NMMTouchEvent event = inputBuffer.read();
        Point touched = event.getComponent();

        // The destination is taken exactly as touched, with no check against the field here.
        this.nextMove.setDest(touched.x, touched.y);
    }

    public Move getNextSetMove(ModelInterface field) {
        return getNextSetMove(field, 0);
    }

    @Override
    public Move getNextSetMove(ModelInterface field, int time) {
        NMMTouchEvent event = inputBuffer.read();
        Point touched = event.getComponent();
        MyMove move = new MyMove();
        //getDest, as dest is the place to be set, and source null
        move.setDest(touched.x, touched.y);

        return move;
    }

    @Override
    public Move getRemoveMove(ModelInterface field) {
        return getRemoveMove(field, 0);
    }

    public Move getRemoveMove(ModelInterface field, int time) {
        NMMTouchEvent event = inputBuffer.read();
        Point touched = event.getComponent();
        MyMove move = new MyMove();
        //getDest, as dest is the place to be removed, and source null
        move.setDest(touched.x, touched.y);

        return move;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public boolean isPlayerOne() {
        return isPlayerOne;
    }
}
