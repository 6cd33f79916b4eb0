/*
 * Robolectric tests of the mode picker's player name and its mode choice, all run with game
 * services off. start taps the choose-game button and checks which activity the recorded intent
 * targets.
 */
package com.att.pgc.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.core.game.GameData;
import com.att.pgc.core.game.GameMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModePickerTest {

	@Before
	public void withoutGameServices() {
		BaseActivity.setUSEGOOGLEGAMESERVICES(false);
	}

	@Test
	public void randomNameChangedByTheDialogWhichRefusesAnEmptyOne() {
		ModePickerActivity a = MenuTest.modePicker();
		TextView name = (TextView) a.findViewById(R.id.textview_playername);
		String first = name.getText().toString();
		// The generated first name is "Player" followed by one to three digits, and it is stored
		// under PLAYERNAME.
		assertTrue(first, first.matches("Player\\d{1,3}"));
		assertEquals(first, LaunchTest.prefs().getString("PLAYERNAME", null));

		a.findViewById(R.id.button_changePlayerName).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText in = (EditText) d.findViewById(R.id.nameinput_edittext);
		assertEquals(first, in.getText().toString());
		// An empty name brings up an alert; the name dialog stays open and the label keeps the old
		// name.
		in.setText("");
		d.findViewById(R.id.nameinput_ok).performClick();
		assertEquals(a.getString(R.string.didntEnterAnything), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(d.isShowing());
		assertEquals(first, name.getText().toString());

		in.setText("Alice");
		d.findViewById(R.id.nameinput_ok).performClick();
		assertFalse(d.isShowing());
		assertEquals("Alice", name.getText().toString());
		assertEquals("Alice", LaunchTest.prefs().getString("PLAYERNAME", null));
	}

	@Test
	public void playerCountOffersTheConnectionsAndStartOpensTheirScreen() {
		ModePickerActivity a = MenuTest.modePicker();
		View bt = a.findViewById(R.id.button_gamemode_bluetooth), wlan = a.findViewById(R.id.button_gamemode_wlan);

		// One player hides the Bluetooth and Wi-Fi buttons and opens the game picker with VSAI and
		// a player count of 1.
		a.findViewById(R.id.button_1player).performClick();
		assertEquals(View.GONE, bt.getVisibility());
		assertEquals(View.GONE, wlan.getVisibility());
		GameData gd = (GameData) start(a, GamePickerActivity.class).getSerializableExtra("GAMEDATA");
		assertEquals(GameMode.VSAI, gd.getGameMode());
		assertEquals(1, gd.getPlayerCount());

		// Two players show both connection buttons, and start gives SAMESCREEN.
		a.findViewById(R.id.button_2player).performClick();
		assertEquals(View.VISIBLE, bt.getVisibility());
		assertEquals(View.VISIBLE, wlan.getVisibility());
		gd = (GameData) start(a, GamePickerActivity.class).getSerializableExtra("GAMEDATA");
		assertEquals(GameMode.SAMESCREEN, gd.getGameMode());

		// After Bluetooth is chosen, the start button reads "go" and opens the Bluetooth screen
		// with no extras; the Wi-Fi button does the same for its own screen.
		bt.performClick();
		assertEquals(a.getString(R.string.go), ((TextView) a.findViewById(R.id.button_chooseGame)).getText().toString());
		assertNull(start(a, BluetoothActivity.class).getExtras());
		wlan.performClick();
		assertNull(start(a, WifiActivity.class).getExtras());
	}

	private static Intent start(ModePickerActivity a, Class<?> expected) {
		a.findViewById(R.id.button_chooseGame).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), in.getComponent().getClassName());
		return in;
	}
}
