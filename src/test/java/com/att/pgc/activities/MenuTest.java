/*
 * Robolectric tests of the mode picker's options menu and the rating prompt. They cover skin
 * choice and its premium gate, the about and credits screens, the share chooser, and when the
 * rating dialog appears. modePicker builds and resumes a ModePickerActivity and idles the main
 * looper; other test classes reuse it. FreshProcess.start() runs before each test, and again in
 * the skin test to show that the chosen skin carries over to a new picker.
 */
package com.att.pgc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.pgc.FreshProcess;
import com.att.pgc.R;
import com.att.pgc.billing.PGC_Products;
import com.att.pgc.billing.SimpleMarketActivity;
import com.att.pgc.objects.AvailableSkin;
import com.att.pgc.objects.RatingDialog;
import com.att.pgc.objects.SkinNotSelectableDialog;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void fresh()
	{
		FreshProcess.start();
	}

	public static ModePickerActivity modePicker()
	{
		ModePickerActivity act = Robolectric.buildActivity(ModePickerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	@Test
	public void freeSkinAppliesAndStays_premiumSkinIsRefusedUnlessPaid()
	{
		ModePickerActivity act = modePicker();
		// A free skin applies at once, and its menu item becomes the only checked skin item.
		shadowOf(act).clickMenuItem(R.id.menu_skinDark);
		assertEquals(AvailableSkin.DARK, act.getSkin());
		assertTrue(act.menu.findItem(R.id.menu_skinDark).isChecked());
		assertFalse(act.menu.findItem(R.id.menu_skinLight).isChecked());

		// A new picker after FreshProcess.start() still uses DARK, so the choice was stored rather
		// than held only in the old activity.
		FreshProcess.start();
		act = modePicker();
		assertEquals(AvailableSkin.DARK, act.getSkin());
		assertTrue(act.menu.findItem(R.id.menu_skinDark).isChecked());

		// Without premium, the fire skin is refused with a dialog, and SKIN keeps the DARK id.
		shadowOf(act).clickMenuItem(R.id.menu_skinFire);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SkinNotSelectableDialog);
		assertEquals(AvailableSkin.DARK.getId(), prefs.getInt("SKIN", -1));
		// Visit shop closes the dialog and opens the shop screen.
		dialog.findViewById(R.id.snsDialog_VisitShop).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(SimpleMarketActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// With the static PREMIUM_ACTIVE flag set, the same menu item stores FIRE and checks it.
		PGC_Products.PREMIUM_ACTIVE = true;
		shadowOf(act).clickMenuItem(R.id.menu_skinFire);
		assertEquals(AvailableSkin.FIRE.getId(), prefs.getInt("SKIN", -1));
		assertTrue(act.menu.findItem(R.id.menu_skinFire).isChecked());
	}

	@Test
	public void aboutShowsTheVersion_creditsListTextsAndFontsInTheirFont()
	{
		ModePickerActivity act = modePicker();
		shadowOf(act).clickMenuItem(R.id.menu_about);
		// The intent the picker started is handed to the built AboutActivity, so that screen runs
		// with the same extras.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
		assertEquals(about.getString(R.string.buildversion) + " 1.0",
				((TextView) about.findViewById(R.id.about_app_build_version)).getText().toString());

		shadowOf(act).clickMenuItem(R.id.menu_credits);
		CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) credits.findViewById(R.id.creditsImages)).getText().toString().contains("Tomas Reyl / FreeDigitalPhotos.net\n"));
		assertTrue(((TextView) credits.findViewById(R.id.creditsSounds)).getText().toString().contains("guiclick"));
		// The fonts container must hold seven rows.
		LinearLayout fonts = (LinearLayout) credits.findViewById(R.id.creditsFontsContainer);
		assertEquals(7, fonts.getChildCount());
		Set<String> drawnIn = new HashSet<String>();
		for (int i = 0; i < fonts.getChildCount(); i++)
		{
			TextView tv = (TextView) fonts.getChildAt(i);
			// For a typeface loaded from an asset, the shadow's family name reports the asset
			// path.
			String font = shadowOf(tv.getTypeface()).getFontDescription().getFamilyName();
			drawnIn.add(font);
			if (tv.getText().toString().startsWith("Augusta"))
				assertEquals("fonts/Augusta.ttf", font);
		}
		// Seven distinct families across seven rows means each row is drawn in its own font.
		assertEquals(7, drawnIn.size());
		// In the credits screen, its own credits item is handled, so the call returns true, but no
		// screen is started.
		assertTrue(shadowOf(credits).clickMenuItem(R.id.menu_credits));
		assertNull(shadowOf(credits).getNextStartedActivity());
	}

	@Test
	public void shareOpensAChooserWithTheStoreLink()
	{
		ModePickerActivity act = modePicker();
		// Share wraps an ACTION_SEND text/plain intent in a chooser titled with the share string;
		// the text carries the store link.
		shadowOf(act).clickMenuItem(R.id.menu_item_share);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(act.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://play.google.com/store/apps/details?id=com.att.pgc"));
	}

	@Test
	public void ratingDialogShowsFromTheThirdStartUntilAnswered()
	{
		modePicker();
		modePicker();
		// The first two starts show no dialog.
		assertNull(ShadowDialog.getLatestDialog());
		modePicker();
		// The third start shows the rating dialog.
		Dialog rating = ShadowDialog.getLatestDialog();
		assertTrue(rating instanceof RatingDialog && rating.isShowing());
		rating.findViewById(R.id.ratingDialog_Dismiss).performClick();
		// Dismiss leaves DONTSHOWRATINGAGAIN unset, so the next start shows the dialog again.
		assertFalse(prefs.getBoolean(RatingDialog.DONTSHOWRATINGAGAIN, false));

		ModePickerActivity act = modePicker();
		rating = ShadowDialog.getLatestDialog();
		((CheckBox) rating.findViewById(R.id.ratingDialog_Checkbox)).setChecked(true);
		rating.findViewById(R.id.ratingDialog_OK).performClick();
		assertEquals("market://details?id=com.att.pgc", shadowOf(act).getNextStartedActivity().getDataString());
		assertTrue(prefs.getBoolean(RatingDialog.DONTSHOWRATINGAGAIN, false));
		modePicker();
		assertSame(rating, ShadowDialog.getLatestDialog());

		// Once the flag is cleared, the dialog returns, and the already-done button also sets the
		// flag.
		prefs.edit().remove(RatingDialog.DONTSHOWRATINGAGAIN).commit();
		modePicker();
		ShadowDialog.getLatestDialog().findViewById(R.id.ratingDialog_AlrdyDone).performClick();
		assertTrue(prefs.getBoolean(RatingDialog.DONTSHOWRATINGAGAIN, false));
	}
}
