package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend configuration: holds the fields the game activities set.
 * The stand-in backend (AndroidApplication) reads none of them: it has no sensors and keeps no
 * wake lock.
 */
public class AndroidApplicationConfiguration {
	public boolean useAccelerometer = true;
	public boolean useCompass = true;
	public boolean useWakelock = false;
}
