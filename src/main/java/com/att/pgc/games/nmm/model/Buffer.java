package com.att.pgc.games.nmm.model;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Synchronized buffer of the user's input. Unlike {@link Queue}, read only
 * returns once an element is there, as the players use the result unchecked.
 *
 * @param <E> generic
 */
public class Buffer<E> {

    private LinkedList<E> content = new LinkedList<E>();

    /**
     * fill the buffer
     * @param elem  - element to enqueue
     */
    public synchronized void write(E elem) {
        content.addLast(elem);
        notifyAll();
    }

    /**
     * read a element from the buffer, if the buffer is empty wait till some is there to read
     * @return  - element on first position of the buffer
     */
    public synchronized E read() {
        while (content.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException ex) {
                Logger.getLogger(Buffer.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return content.pollFirst();
    }

    /**
     * remove all elements from the buffer
     */
    public synchronized void clear() {
        content.clear();
    }
}
