/*
 * Runs a libGDX ApplicationListener inside Robolectric: initialize sets each Gdx global and posts
 * the frame runnable, which waits for the view to get a width and then creates, resizes and
 * renders on the main looper until a pause or destroy removes it.
 */
package com.badlogic.gdx.backends.android;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * Stand-in for libGDX's Android backend. The real one draws through the device's OpenGL ES,
 * which Robolectric lacks. This one is an Activity showing one plain View: it runs the listener's
 * create and resize once the view is laid out, then render every 16 ms on the main looper; passes
 * the Activity's pause / resume / destroy on to pause / resume / dispose; hands touches on its view
 * to the InputProcessor. Gdx.files reads the assets (headless backend, falling back to the class
 * path), Gdx.graphics gives the view's size, Gdx.audio plays nothing and Gdx.gl does nothing.
 */
public class AndroidApplication extends Activity implements Application {

	private static final long FRAME_MILLIS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Array<LifecycleListener> lifecycleListeners = new Array<>();
	private ApplicationListener listener;
	private View view;
	private InputProcessor processor;
	private boolean created, running;
	private long lastFrame;
	private float delta;
	private int logLevel = LOG_INFO;
	private ApplicationLogger logger;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) return;
			long now = SystemClock.uptimeMillis();
			if (!created) {
				if (view.getWidth() == 0) {
					handler.postDelayed(this, FRAME_MILLIS);
					return;
				}
				created = true;
				listener.create();
				listener.resize(view.getWidth(), view.getHeight());
			} else {
				delta = (now - lastFrame) / 1000f;
				listener.render();
			}
			lastFrame = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		GdxNativesLoader.load();
		this.listener = listener;
		Gdx.app = this;
		if (Gdx.files == null) Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return view.getWidth();
			}

			@Override
			public int getHeight() {
				return view.getHeight();
			}

			@Override
			public int getBackBufferWidth() {
				return view.getWidth();
			}

			@Override
			public int getBackBufferHeight() {
				return view.getHeight();
			}

			@Override
			public float getDeltaTime() {
				return delta;
			}
		};
		Gdx.input = new MockInput() {
			@Override
			public void setInputProcessor(InputProcessor p) {
				processor = p;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		// This GL is not entirely silent. Every int result is 1, and a trailing IntBuffer gets 1
		// written at its position. Boolean calls give false, float calls 0 and String calls an
		// empty string, where libGDX would pass each call to the device's OpenGL ES.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					if (args != null && args[args.length - 1] instanceof IntBuffer) {
						IntBuffer out = (IntBuffer) args[args.length - 1];
						if (out.hasRemaining()) out.put(out.position(), 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) return 1;
					if (type == boolean.class) return false;
					if (type == float.class) return 0f;
					if (type == String.class) return "";
					return null;
				});
		view = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent e) {
				if (processor == null) return true;
				// Only pointer 0 and only down, move and up reach the processor. libGDX reports
				// each finger of a multi-touch gesture with its own pointer index.
				int x = (int) e.getX(), y = (int) e.getY();
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					processor.touchDown(x, y, 0, Input.Buttons.LEFT);
					break;
				case MotionEvent.ACTION_MOVE:
					processor.touchDragged(x, y, 0);
					break;
				case MotionEvent.ACTION_UP:
					processor.touchUp(x, y, 0, Input.Buttons.LEFT);
					break;
				}
				return true;
			}
		};
		setContentView(view);
		running = true;
		handler.post(frame);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener != null && !running) {
			running = true;
			for (LifecycleListener l : lifecycleListeners) l.resume();
			if (created) listener.resume();
			handler.post(frame);
		}
	}

	@Override
	protected void onPause() {
		if (running) {
			running = false;
			handler.removeCallbacks(frame);
			for (LifecycleListener l : lifecycleListeners) l.pause();
			if (created) listener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		running = false;
		handler.removeCallbacksAndMessages(null);
		for (LifecycleListener l : lifecycleListeners) l.dispose();
		if (created) listener.dispose();
		created = false;
		super.onDestroy();
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return listener;
	}

	@Override
	public Graphics getGraphics() {
		return Gdx.graphics;
	}

	@Override
	public Audio getAudio() {
		return Gdx.audio;
	}

	@Override
	public Input getInput() {
		return Gdx.input;
	}

	@Override
	public Files getFiles() {
		return Gdx.files;
	}

	/**
	 * Gives null, unlike libGDX's Android backend, which returns a working Net.
	 */
	@Override
	public Net getNet() {
		return null;
	}

	@Override
	public void log(String tag, String message) {
		if (logLevel >= LOG_INFO) Log.i(tag, message);
	}

	@Override
	public void log(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_INFO) Log.i(tag, message, exception);
	}

	@Override
	public void error(String tag, String message) {
		if (logLevel >= LOG_ERROR) Log.e(tag, message);
	}

	@Override
	public void error(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_ERROR) Log.e(tag, message, exception);
	}

	@Override
	public void debug(String tag, String message) {
		if (logLevel >= LOG_DEBUG) Log.d(tag, message);
	}

	@Override
	public void debug(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception);
	}

	@Override
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public int getLogLevel() {
		return logLevel;
	}

	@Override
	public void setApplicationLogger(ApplicationLogger applicationLogger) {
		logger = applicationLogger;
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return logger;
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public int getVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	/**
	 * Always 0 here, where libGDX reports the native heap in use.
	 */
	@Override
	public long getNativeHeap() {
		return 0;
	}

	/**
	 * Gives null for every name, unlike libGDX, which returns stored Android preferences; any
	 * caller that reads or writes them gets a NullPointerException here.
	 */
	@Override
	public Preferences getPreferences(String name) {
		return null;
	}

	@Override
	public Clipboard getClipboard() {
		return null;
	}

	@Override
	public void postRunnable(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void exit() {
		finish();
	}

	@Override
	public void addLifecycleListener(LifecycleListener l) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.add(l);
		}
	}

	@Override
	public void removeLifecycleListener(LifecycleListener l) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.removeValue(l, true);
		}
	}
}
