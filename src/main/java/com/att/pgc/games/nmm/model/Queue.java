package com.att.pgc.games.nmm.model;

import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This klass runs a synchronized queue.
 * because of synchronization you must have a seperate thread which writes and reads
 * @param <E> generic
 */
public class Queue<E> {

    private LinkedList<E> content;

    /**
     * constructor for the klass
     */
    public Queue() {
        content = new LinkedList<E>();
    }

    /**
     * fill the queue 
     * @param elem  - element to enqueue
     */
    public synchronized void write(E elem) {
        content.addLast(elem);
        // Wakes one reader blocked in read; each write makes exactly one more element available.
        notify();
    }

    /**
     * read a element from the queue, if the queue is empty wait till some is there to read
     * @return  - element on first position of the queue, or null if woken up while empty
     */
    public synchronized E read() {
        //wait till some has enqueued 
        if (content.isEmpty()) {
            try {
                // A single wait, not a loop. After wakeUp, an interrupt or a spurious wakeup the
                // list may still be empty, and pollFirst then returns null.
                wait();
            } catch (InterruptedException ex) {
                Logger.getLogger(Queue.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return content.pollFirst();
    }

    /**
     * remove all elements from the queue
     */
    public synchronized void clear() {
        // Readers already waiting stay blocked; clearing does not notify them.
        content = new LinkedList<E>();
    }

    /**
     * wake up all threads waiting in read
     */
    public synchronized void wakeUp() {
        notifyAll();
    }
}
