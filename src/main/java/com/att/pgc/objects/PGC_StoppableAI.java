/*
 * Base for runnable AI work; the volatile timeUp flag lets another thread's setTimeUp be seen by
 * the running task.
 */
package com.att.pgc.objects;

public abstract class PGC_StoppableAI implements Runnable {

	public volatile boolean timeUp = false;

	public boolean isTimeUp() {
		return timeUp;
	}

	public void setTimeUp(boolean timeUp) {
		this.timeUp = timeUp;
	}
	
	
	
}
