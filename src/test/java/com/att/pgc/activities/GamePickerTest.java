/*
 * Robolectric tests of the game picker: each game's page shows its name, font and picture; the
 * marks and the rules link follow the page in view; and a tap on a game either opens its init
 * screen or shows a dialog, depending on the number the screen is started with.
 */
package com.att.pgc.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.gameactivities.chess.GameChessInitActivity;
import com.att.pgc.activities.gameactivities.ttt.GameTTTInitActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameData;
import com.att.pgc.core.game.GameMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class GamePickerTest {

	/**
	 * The flag is static and outlives a test, and FreshProcess sets it back to true, so each test
	 * turns it off first.
	 */
	@Before
	public void withoutGameServices() {
		BaseActivity.setUSEGOOGLEGAMESERVICES(false);
	}

	/**
	 * A view pager adapter tags each page's fragment "android:switcher:" + pager id + ":" +
	 * position; a game numbered 3 sits at position 2.
	 */
	static View page(GamePickerActivity a, PGCGame g) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + (g.getNo() - 1)).getView();
	}

	@Test
	public void sevenPagesEachWithItsGameFontAndPicture() {
		GamePickerActivity a = InitScreensTest.init(GamePickerActivity.class, 2);
		assertEquals(7, a.getPager().getAdapter().getCount());
		for (PGCGame g : PGCGame.values()) {
			TextView name = (TextView) page(a, g).findViewById(R.id.text);
			assertEquals(a.getString(g.getText()), name.getText().toString());
			String font = ((ShadowLegacyTypeface) Shadow.extract(name.getTypeface())).getFontDescription().getFamilyName();
			// Only Chess expects Augusta and every other game JPfont; the game's name is the
			// failure message, so a mismatch names its page.
			assertEquals(g.name(), g == PGCGame.Chess ? "fonts/Augusta.ttf" : "fonts/JPfont.ttf", font);
			ImageView picture = (ImageView) page(a, g).findViewById(R.id.carousel_content);
			// Compares the resource id the drawable was made from, not its pixels.
			assertEquals(g.getDrawable(), shadowOf(picture.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void shownPageSetsTheMarksAndTheRulesLink() {
		GamePickerActivity a = InitScreensTest.init(GamePickerActivity.class, 2);
		assertEquals(R.drawable.check, InitScreensTest.rightIcon(a, R.id.textview_gp_gamexplanation1));
		// Moving to Chess turns the first mark from a check into a cross while the second stays a
		// check; Battleship then turns the marks the other way round.
		a.getPager().setCurrentItem(PGCGame.Chess.getNo() - 1);
		assertEquals(R.drawable.cross, InitScreensTest.rightIcon(a, R.id.textview_gp_gamexplanation1));
		assertEquals(R.drawable.check, InitScreensTest.rightIcon(a, R.id.textview_gp_gamexplanation2));
		a.getPager().setCurrentItem(PGCGame.Battleship.getNo() - 1);
		assertEquals(R.drawable.check, InitScreensTest.rightIcon(a, R.id.textview_gp_gamexplanation1));
		assertEquals(R.drawable.cross, InitScreensTest.rightIcon(a, R.id.textview_gp_gamexplanation2));

		// With Battleship in view, the rules link opens an ACTION_VIEW on the bsWiki string.
		a.findViewById(R.id.textview_gp_gamerules).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, in.getAction());
		assertEquals(a.getString(R.string.bsWiki), in.getDataString());
	}

	@Test
	public void tappingAGameOpensItsInitScreenUnlessTheModeDoesNotFit() {
		// Started with 1, a tap on TicTacToe opens its init screen in VSAI mode, while Chess and
		// NineMensMorris open nothing and show the noAI dialog instead.
		GamePickerActivity one = InitScreensTest.init(GamePickerActivity.class, 1);
		page(one, PGCGame.TicTacToe).findViewById(R.id.carousel_content).performClick();
		Intent in = shadowOf(one).getNextStartedActivity();
		assertEquals(GameTTTInitActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(GameMode.VSAI, ((GameData) in.getSerializableExtra("GAMEDATA")).getGameMode());
		for (PGCGame noAi : new PGCGame[] { PGCGame.Chess, PGCGame.NineMensMorris }) {
			page(one, noAi).findViewById(R.id.carousel_content).performClick();
			// getNextStartedActivity removes what it returns, so null means this tap started
			// nothing, not that the earlier TicTacToe start is still waiting.
			assertNull(shadowOf(one).getNextStartedActivity());
			assertEquals(one.getString(R.string.noAI), InitScreensTest.dialogText());
		}

		// Started with 2, Battleship is refused with the same-screen dialog, while Chess, refused
		// with 1, now opens its init screen.
		GamePickerActivity two = InitScreensTest.init(GamePickerActivity.class, 2);
		page(two, PGCGame.Battleship).findViewById(R.id.carousel_content).performClick();
		assertNull(shadowOf(two).getNextStartedActivity());
		assertEquals(two.getString(R.string.cannotBePlayedOnTheSamgeScreen), InitScreensTest.dialogText());
		page(two, PGCGame.Chess).findViewById(R.id.carousel_content).performClick();
		assertEquals(GameChessInitActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
	}
}
