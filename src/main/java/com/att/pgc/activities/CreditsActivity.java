/*
 * Shows the credits screen. A static initializer fills sets of picture, sound and icon credits and
 * a map from font credit to font asset, then joins each set into one newline-separated string
 * once, when the class is loaded. loadSkin runs on resume and on skin change. It sets the
 * background for the skin, styles the headings, fills three text views with the prepared strings
 * and rebuilds the font list, with each entry drawn in the typeface it credits.
 */
package com.att.pgc.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.objects.AvailableSkin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Activity-Klasse, die sich um den Screen kümmert, in dem die Credits
 * angezeigt werden.
 */
public class CreditsActivity extends InterStitialActivity {

	/**
	 * HashSet iteration order is not insertion order, so the shown lines need not follow the order
	 * of the add calls.
	 */
	private static Set<String> pictures;
	/**
	 * Key is the credit text shown, value is the asset path passed to Typeface.createFromAsset.
	 */
	private static Map<String,String> fonts;
	private static Set<String> sounds;
	private static Set<String> icons;
	static {
		pictures = new HashSet<String>();
		pictures.add("Outer Space Simulation by Lena Marsh Photo / flickr.com");
		pictures.add("photouser01 / FreeDigitalPhotos.net");
		pictures.add("photouser02 / FreeDigitalPhotos.net");
		pictures.add("photouser03 / FreeDigitalPhotos.net");
		pictures.add("photouser04 / FreeDigitalPhotos.net");
		pictures.add("photouser05 / FreeDigitalPhotos.net");
		pictures.add("photouser06 / FreeDigitalPhotos.net");
		pictures.add("photouser07 / FreeDigitalPhotos.net");
		pictures.add("photouser08 / FreeDigitalPhotos.net");
		pictures.add("photouser09 / FreeDigitalPhotos.net");
		pictures.add("Tomas Reyl / FreeDigitalPhotos.net");
		
		pictures.add("Tall ship \"Sunshine\" design By clipartist01 / openclipart.org/");
		pictures.add("Cartoon cannon kind of thing by clipartist02 / openclipart.org/");
		pictures.add("B2 Spy Plane / openclipart.org/");
		pictures.add("yellow targetBy clipartist03");
		pictures.add("Rubber BoatBy clipartist04 / openclipart.org/");
		pictures.add("Rocket By clipartist05");

		pictures.add("Water drop - shaded By clipartist06");
		pictures.add("Explode_(Color) By clipartist07");
		pictures.add("Desert by Karl Vesten");
		pictures.add("verkhoyansk mountains Shaka republik , Yakutia Russia by Nils Oberg");
		pictures.add("Rough Water by Jon Hartwell");
		
		sounds = new HashSet<String>();
		sounds.add("pistol_riccochet - from freesound.org by sounduser01");
		sounds.add("explosion-2 - from freesound.org by sounduser02");
		sounds.add("decide - from freesound.org by sounduser03");
		sounds.add("water_splash - from freesound.org by sounduser04.example");
		sounds.add("guiclick - from freesound.org by sounduser05");
		sounds.add("Light Switch Toggle - from freesound.org by sounduser06");
		
		fonts = new HashMap<String,String>();
		fonts.put("Soft Elegance by Mark Delaney","fonts/softelegance.ttf");
		fonts.put("Augusta by Paul Hendry","fonts/Augusta.ttf");
		fonts.put("JPfont by Rita Solano","fonts/JPfont.ttf");
		fonts.put("Rough Day BRK by \u00c6nigma Fonts","fonts/roughday.ttf");
		fonts.put("Quasix Titling by Owen Pratt","fonts/quasixtitling.ttf");
		fonts.put("BlackChancery by Greg Tallis","fonts/BLKCHCRY.TTF");
		fonts.put("Adler by Carini Type Foundry","fonts/Adler.ttf");
		
		icons = new HashSet<String>();
		icons.add("http://iconartist01.example/art/Developpers-Icons-63052312");
		icons.add("Glossy Interface Icon Set http://www.aha-soft.com/");
		icons.add("Smartphone google nexus Icon http://www.designcontest.com/");
		icons.add("Bluetooth Icon by iconartist02");
		icons.add("Wifi Icon by iconartist03");
		icons.add("Fire Icon by iconartist04 from Icon Pack Legendora");
		icons.add("Male & Female Football Player by http://www.icons-land.com/");
		icons.add("Cold, snowflake, thermometer, winter icon by http://www.icons-land.com");
		icons.add("Oxygen Icons by Oxygen Team");
		
		// Every entry is followed by "\n", so entries a and b give "a\nb\n" and an empty set gives
		// an empty string.
		StringBuilder sb = new StringBuilder();
		for (String s:pictures) {
			sb.append(s).append("\n");
		}
		picturesString = sb.toString();
		
		sb = new StringBuilder();
		for (String s:sounds) {
			sb.append(s).append("\n");
		}
		soundsString = sb.toString();
		
		sb = new StringBuilder();
		for (String s:icons) {
			sb.append(s).append("\n");
		}
		iconsString = sb.toString();
	}
	
	/**
	 * Declared after the static block that writes them; since they have no initializer, the values
	 * written there remain.
	 */
	private static String picturesString;
	private static String soundsString;
	private static String iconsString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_credits);
		startAdmob();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return privateOnCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Choosing credits while already on this screen consumes the event and does nothing.
		case R.id.menu_credits:
			return true;
		default:
			return privateOnOptionsItemSelected(item);
		}
	}
	@Override
	protected void connectionStateChanged(ConnectionMode mode,String otherPersonInfo) {
		//credits do not change
		
	}
	
	/**
	 * A null view is ignored; the shadow uses a 0.5 radius and a 1.5 offset on both axes.
	 */
	protected void standardCreditFont(TextView tv,int textColor,int shadowColor) {
		if (tv!=null) {
			tv.setShadowLayer(0.5f, 1.5f, 1.5f, shadowColor);
			tv.setTextColor(textColor);
		}
	}

	@Override
	public void changeSkin(AvailableSkin chosenSkin) {
		// The skin is stored before loadSkin so that getSkin returns the new choice.
		super.changeSkin(chosenSkin);
		setSkin(chosenSkin);
		loadSkin();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadSkin();	
	}

	@Override
	public void loadSkin() {
		AvailableSkin skin = getSkin();
		// LIGHT and BORING share the light background and DARK uses the about background; any
		// other skin leaves the background unchanged.
		if (skin == AvailableSkin.LIGHT || skin == AvailableSkin.BORING) {
			findViewById(R.id.rl_credits).setBackgroundResource(
					R.drawable.bg_simple_light);
		}
		if (skin == AvailableSkin.DARK) {
			findViewById(R.id.rl_credits).setBackgroundResource(
					R.drawable.bg_about);
		}
		changeActionBar(getString(R.string.about2));
		findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());
		standardFont(R.id.creditsImagesHeading,skin);
		standardFont(R.id.creditsIconsHeading,skin);
		standardFont(R.id.creditsSoundsHeading,skin);
		standardFont(R.id.creditsFontsHeading,skin);
		TextView tv = (TextView) findViewById(R.id.creditsImages);
		tv.setText(picturesString);
		// The text colour follows the skin, but the shadow is always dark grey.
		standardCreditFont(tv, skin.getFontColor(), Color.DKGRAY);
		tv = (TextView) findViewById(R.id.creditsIcons);
		tv.setText(iconsString);
		standardCreditFont(tv, skin.getFontColor(), Color.DKGRAY);
		tv = (TextView) findViewById(R.id.creditsSounds);
		tv.setText(soundsString);
		standardCreditFont(tv, skin.getFontColor(), Color.DKGRAY);
		addFonts(skin);
		changeMenuIcon();
	}
	private void addFonts(AvailableSkin skin) {
		LinearLayout ll = (LinearLayout) findViewById(R.id.creditsFontsContainer);
		// loadSkin runs on every resume and skin change; without clearing, each run would add the
		// font lines again.
		ll.removeAllViews();
		// HashMap order decides the order of the font lines.
		for (Map.Entry<String, String> fontLine:fonts.entrySet()) {
			ll.addView(createTextView(skin,fontLine.getKey(),fontLine.getValue()));
		}
		
	}
	private TextView createTextView(AvailableSkin skin, String title,String asset) {
		TextView tv = new TextView(this);
		tv.setText(title);
		tv.setTextColor(skin.getFontColor());
		// Each line is drawn in the font it credits, loaded from the asset path.
		tv.setTypeface(Typeface.createFromAsset(getAssets(), asset));
		// Three pixels of left and bottom padding separate the lines.
		tv.setPadding(3, 0, 0, 3);
		return tv;
	}
	@Override
	protected void adClosed() {
	}
	@Override
	public void updateUiAfterPremiumCheck(boolean premium) {
	}
}
