/*
 * Shows a skinned dialog for entering a player name as soon as the object is constructed. For
 * player one the field is prefilled from the PLAYERNAME preference, and a confirmed name is saved
 * back there. For player two the field starts as "Player-2" and the name goes into the static
 * BaseActivity.PLAYER2NAME. On confirmation it updates the given TextView, tells an optional
 * GameInitActivity the name is ready, and closes; an empty entry instead raises an error alert and
 * leaves the dialog open.
 */
package com.att.pgc.objects;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.BaseActivity;
import com.att.pgc.activities.GameInitActivity;

public class NameDialog {

	private Dialog dialog;


	/**
	 * Assigned first in the constructor because setTitleAndText and readPref read strings, assets
	 * and preferences through it.
	 */
	private BaseActivity caller;

	public NameDialog(BaseActivity context, final TextView tv, final boolean player2, final GameInitActivity initActivity, boolean changeButtonBG, AvailableSkin skin) {
		caller = context;
		dialog = new Dialog(caller);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_nameinput);

		{
			final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.nameDialog);
			ll.setBackgroundColor(skin.getMainColor());
		}

		setTitleAndText(skin);
		final EditText input = (EditText) dialog.findViewById(R.id.nameinput_edittext);
		input.setSingleLine(true);

		dialog.findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());

		if (player2) {
			input.setText("Player-2");
		} else {
			// With no saved name readPref yields an empty string, so the field simply starts
			// empty.
			String oldName = readPref(caller);
			if (oldName != null) {
				input.setText(oldName);
			}
		}

		LinearLayout llLeft = new LinearLayout(caller);
		LinearLayout.LayoutParams leftHalf = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
		llLeft.setLayoutParams(leftHalf);
		llLeft.setOrientation(LinearLayout.VERTICAL);

		LinearLayout rlLeft = new LinearLayout(caller);
		rlLeft.setLayoutParams(leftHalf);
		rlLeft.setOrientation(LinearLayout.VERTICAL);

		input.setBackgroundResource(R.drawable.edit_layout);

		final BaseActivity caller = context;
		Button but = (Button) dialog.findViewById(R.id.nameinput_ok);
		// Only when changeButtonBG is set does the OK button take the skin's font, shadow, text
		// colour and background; otherwise it keeps the layout's own look.
		if (changeButtonBG) {
			Typeface tf = Typeface.createFromAsset(caller.getAssets(), "fonts/JPfont.ttf");
			but.setTypeface(tf);
			but.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			but.setTextColor(skin.getFontColor());
			but.setBackgroundResource(skin.getButtonLayout());
		}
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before either branch, so it does not stay up after the
				// dialog closes or behind the error alert.
				InputMethodManager imm = (InputMethodManager) caller.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

				String inputS = input.getText().toString();

				// Only an exactly empty string is rejected; the text is not trimmed, so a single
				// space is accepted as a name.
				if (!inputS.equals("")) {
					if (player2) {
						BaseActivity.PLAYER2NAME = inputS;

						// Player two's label is the localized player-2 string, a newline, two
						// spaces and then the name; player one's label shows just the name.
						tv.setText(caller.getString(R.string.player2) + "\n  " + inputS);
					} else {
						putToPrefs(caller, inputS);
						tv.setText(inputS);
					}

					// initActivity may be null; when it is given, it receives the accepted name
					// before the dialog is dismissed.
					if (initActivity != null) {
						initActivity.readyToStart(inputS);
					}
					dialog.dismiss();
				} else {
					// The alert's OK handler is empty, so pressing it only closes the alert and
					// the name dialog stays open for another try.
					new AlertDialog.Builder(caller).setTitle(caller.getString(R.string.error)).setMessage(caller.getString(R.string.didntEnterAnything))
							.setIcon(caller.getResources().getDrawable(android.R.drawable.ic_dialog_alert)).setNeutralButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}
			}
		});

		dialog.show();
	}

	/**
	 * Fills the message and title with localized strings, styled from the skin; it returns the
	 * drawable id chosen here without applying it.
	 */
	private int setTitleAndText(AvailableSkin skin) {
		String title = caller.getString(R.string.nameinput);
		int icon = R.drawable.disconnect;
		String msg = caller.getString(R.string.enternewname);

		TextView message = (TextView) dialog.findViewById(R.id.nameinput_Text);
		message.setText(msg);
		Typeface tf = Typeface.createFromAsset(caller.getAssets(), "fonts/JPfont.ttf");
		message.setTypeface(tf);
		message.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		message.setTextColor(skin.getFontColor());
		message.setTextSize(26.0f);

		TextView titleView = (TextView) dialog.findViewById(R.id.action_Title);
		titleView.setText(title);
		Typeface tf1 = Typeface.createFromAsset(caller.getAssets(), "fonts/JPfont.ttf");
		titleView.setTypeface(tf1);
		titleView.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		titleView.setTextColor(skin.getFontColor());
		titleView.setTextSize(28.0f);

		return icon;
	}

	/**
	 * Overwrites the saved player-one name under PLAYERNAME, the same key readPref reads, and
	 * commits synchronously.
	 */
	private void putToPrefs(Activity caller, String newValue) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(caller);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("PLAYERNAME", newValue);
		editor.commit();
	}

	/**
	 * Returns an empty string when no name has been saved.
	 */
	private String readPref(Activity caller) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(caller);
		return prefs.getString("PLAYERNAME", "");
	}
}
