package com.att.pgc.games.nmm;

import com.att.pgc.GameDriver;
import com.att.pgc.games.nmm.controller.MainController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Test support: the engine takes taps on its own threads and drops those that come while it
 * pauses after a move, so a test waits after each tap until no tap or field waits in the buffers
 * and every game thread waits for more.
 */
public final class EngineWait {

	public static void settle(MainController mc) throws Exception {
		for (int quiet = 0, i = 0; quiet < 2 && i < 3000; i++) {
			Thread.sleep(2);
			quiet = idle(mc) ? quiet + 1 : 0;
		}
	}

	private static boolean idle(MainController mc) throws Exception {
		for (String name : new String[]{"inputBuffer", "gameFieldBuffer"}) {
			Object buf = GameDriver.read(mc, name);
			synchronized (buf) {
				if (!((List<?>) GameDriver.read(buf, "content")).isEmpty()) return false;
			}
		}
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (e.getKey() != Thread.currentThread() && e.getKey().getState() != Thread.State.WAITING
					&& Arrays.toString(e.getValue()).contains("pgc.games.nmm")) return false;
		}
		return true;
	}
}
