package com.att.pgc;

import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.att.pgc.core.PGCStrings;
import com.att.pgc.objects.PGCGameResult;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;

/**
 * Test support: runs a game activity as its init screen starts it (the strings the game needs in
 * PGCStrings, its info under its extra key), taps the game view in the games' world units (12
 * wide, 20 high, y from the bottom), lets frames and libGDX timers run, and reads the result.
 */
public class GameDriver<T extends AndroidApplication> {

	public final ActivityController<T> controller;
	public final T activity;

	/** strings null: the game uses those its init screen has put in PGCStrings. */
	public GameDriver(Class<T> game, String key, Serializable info, Iterable<Integer> strings) {
		Context context = RuntimeEnvironment.getApplication();
		if (strings != null) {
			PGCStrings.clear();
			for (Integer id : strings)
				PGCStrings.add(id, context.getString(id));
		}
		controller = Robolectric.buildActivity(game, new Intent(context, game).putExtra(key, info)).setup();
		activity = controller.get();
		frames(3);
	}

	/** Runs n frames (16 ms each on the main looper). */
	public void frames(int n) {
		for (int i = 0; i < n; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** Taps the game view at (x, y) world units, y counted from the bottom, then runs a frame. */
	public void tap(float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float px = x * view.getWidth() / 12f, py = view.getHeight() - y * view.getHeight() / 20f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
		frames(1);
	}

	/**
	 * Runs frames until the condition holds or the time (real milliseconds: libGDX's timers run on
	 * their own thread) is over; answers the condition.
	 */
	public boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			frames(1);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return condition.getAsBoolean();
	}

	/**
	 * Lets the libGDX timers set so far run now (an AI's move, the delay before the result), not
	 * after their seconds in real time.
	 */
	public void timers() {
		Timer.instance().delay(-60000);
		Timer.instance().stop();
		Timer.instance().start(); // wakes the timer thread
	}

	/** Waits for the game to end, its end delay cut short, and answers the result it returned, or null. */
	public PGCGameResult result(long millis) {
		waitFor(() -> {
			timers();
			return activity.isFinishing();
		}, millis);
		Intent data = shadowOf(activity).getResultIntent();
		return data == null ? null : (PGCGameResult) data.getSerializableExtra("GAMERESULT");
	}

	/**
	 * Presses back mid-game, runs the frame Android may draw before the screen pauses, lets Android
	 * destroy the finished screen, and answers the result the game returned.
	 */
	public PGCGameResult back() {
		activity.onBackPressed();
		frames(1);
		PGCGameResult result = result(2000);
		controller.pause().stop().destroy();
		return result;
	}

	/** The board the running game plays on (the activity's core holds it). */
	public <B> B board() {
		return read(read(activity, "core"), "board");
	}

	/** The renderer of the running game's screen (the game's end drops it: read it before). */
	public Object renderer() {
		return read(read(read(activity, "core"), "gs"), "renderer");
	}

	/** Whether every font the renderer holds has released its glyph textures (GL handle 0). */
	public static boolean fontsReleased(Object renderer) {
		for (Class<?> c = renderer.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getType() == BitmapFont.class)
					for (TextureRegion region : GameDriver.<BitmapFont> read(renderer, f.getName()).getRegions())
						if (region.getTexture().getTextureObjectHandle() != 0)
							return false;
		return true;
	}

	/** Reads a field of the running game, to check what it shows. */
	@SuppressWarnings("unchecked")
	public static <V> V read(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (V) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
