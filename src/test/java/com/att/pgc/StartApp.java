/*
 * Asserts nothing; the printed lines are the check: every non-empty text of the visible window,
 * then of the latest dialog if it is still showing.
 */
package com.att.pgc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.att.pgc.activities.PGCLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's start (see README): launches PGCLaunchActivity and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		PGCLaunchActivity a = Robolectric.buildActivity(PGCLaunchActivity.class, launch).setup().get();
		// Idling runs the work posted during setup, such as a dialog shown later, before anything
		// is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== screen");
		print(a.getWindow().getDecorView());
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			System.out.println("== dialog");
			print(d.getWindow().getDecorView());
		}
	}

	static void print(View v) {
		// A view that is not visible hides its whole subtree, so none of its children are printed
		// even if they are visible themselves.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
}
