/*
 * Robolectric tests of the launch screen: the data privacy prompt on first start, and the single
 * question about game services before the mode picker opens. prefs returns the default
 * SharedPreferences, where the launch screen stores KEY_FIRSTSTART and GOOGLEGAMESERVICES. click
 * presses an AlertDialog button and then idles the main looper, so the button's work is done
 * before the test asserts anything.
 */
package com.att.pgc.activities;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.att.aboutscreen.DataPrivacyActivity;
import com.att.pgc.R;
import com.att.pgc.objects.GoogleGameServicesDialog;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstStartAsksForDataPrivacyUntilAgreed() {
		// With no KEY_FIRSTSTART stored, creating the launch screen shows the data privacy alert.
		ActivityController<PGCLaunchActivity> c = Robolectric.buildActivity(PGCLaunchActivity.class).setup();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(c.get().getString(R.string.startAppDataPrivacy), shadowOf(d).getMessage());

		// The neutral button opens the data privacy screen; coming back (pause, then resume) shows
		// a new alert, not the old one.
		click(d, BUTTON_NEUTRAL);
		String shown = shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName();
		assertEquals(DataPrivacyActivity.class.getName(), shown);
		Robolectric.buildActivity(DataPrivacyActivity.class).setup();
		c.pause().resume();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(d, again);
		assertTrue(again.isShowing());

		// Agreeing stores "1" under KEY_FIRSTSTART; after that, neither resuming nor a new launch
		// shows another alert, so the latest alert stays the same one.
		click(again, BUTTON_POSITIVE);
		assertEquals("1", prefs().getString("KEY_FIRSTSTART", null));
		c.pause().resume();
		Robolectric.buildActivity(PGCLaunchActivity.class).setup();
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());

		// "no" ends the whole app
		prefs().edit().clear().commit();
		PGCLaunchActivity no = Robolectric.buildActivity(PGCLaunchActivity.class).setup().get();
		// This manager turns System.exit into a SecurityException that carries the status, so the
		// "no" button's exit can be checked without ending the test JVM. checkPermission allows
		// everything else, including removing the manager in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission p) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_NEGATIVE);
			fail("the app goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The activity is already finishing when exit is called.
		assertTrue(no.isFinishing());
	}

	@Test
	public void startAsksOnceForGameServicesThenOpensTheModePicker() {
		prefs().edit().putString("KEY_FIRSTSTART", "1").commit();
		PGCLaunchActivity a = Robolectric.buildActivity(PGCLaunchActivity.class).setup().get();
		a.findViewById(R.id.button_startApp).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// With privacy agreed, the start button shows the game services dialog.
		assertTrue(d instanceof GoogleGameServicesDialog && d.isShowing());
		d.findViewById(R.id.useGoogleGS_No).performClick();
		// "No" stores "0", switches services off, opens the mode picker and finishes the launch
		// screen.
		assertEquals("0", prefs().getString("GOOGLEGAMESERVICES", null));
		assertFalse(BaseActivity.googleGameServices());
		assertEquals(ModePickerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		// Setting the static flag to true does not win: a later launch shows no new dialog and
		// reads the stored "0", so services end up off again.
		BaseActivity.setUSEGOOGLEGAMESERVICES(true);
		PGCLaunchActivity later = Robolectric.buildActivity(PGCLaunchActivity.class).setup().get();
		later.findViewById(R.id.button_startApp).performClick();
		assertSame(d, ShadowDialog.getLatestDialog());
		assertFalse(BaseActivity.googleGameServices());
		assertEquals(ModePickerActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}
}
