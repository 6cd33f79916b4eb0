/*
 * Shared base for the app's screens: it ties activity lifecycle callbacks to a banner ad view,
 * stores and reads settings in the default shared preferences, styles text views, buttons and the
 * action bar from the current skin, and routes options-menu choices. The skin, the ad switch, the
 * game-services switch and the locale live in static fields, so a change made on one screen is
 * seen by every later screen in the same process. getSkin loads the skin lazily from the "SKIN"
 * preference, and the menu methods only act after privateOnCreateOptionsMenu has stored the menu.
 * Subclasses must implement connectionStateChanged, which newConnectionTo calls after updating the
 * action-bar subtitle.
 */
package com.att.pgc.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.att.pgc.R;
import com.att.pgc.billing.PGC_Products;
import com.att.pgc.billing.SimpleMarketActivity;
import com.att.pgc.bluetooth.BluetoothChatService;
import com.att.pgc.core.network.ConnectionListener;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.objects.AvailableSkin;
import com.att.pgc.objects.CallBackFromDialog;
import com.att.pgc.objects.GoogleGameServicesDialog;
import com.att.pgc.objects.PGCActivity;
import com.att.pgc.objects.RatingDialog;
import com.att.pgc.objects.SkinNotSelectableDialog;
import com.att.pgc.objects.SkinnableActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Implements the connection listener, skin and dialog-callback interfaces so that connection
 * changes and fancy-dialog closes come back to this same instance.
 */
public abstract class BaseActivity extends FragmentActivity
		implements ConnectionListener, SkinnableActivity, CallBackFromDialog
{
	/**
	 * Banner created by startAdmob; null before that and after hideAd, so every lifecycle hook
	 * checks it before use.
	 */
	private AdView adView;

	public static final boolean ISTESTRUN = false;
	public static final boolean HIDEADFORSCSREENY = false;

	public static final String admobID_fullScreen = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private final String admobID_normalSize = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

	/**
	 * Language code of the current configuration, refreshed in onCreate and onResume; being
	 * static, it holds the value from the last screen created or resumed.
	 */
	public static String locale;
	/**
	 * Cached skin shared by all screens; null until getSkin first reads the preference or setSkin
	 * assigns it.
	 */
	private static AvailableSkin skin;
	/**
	 * Read through googleGameServices and changed through setUSEGOOGLEGAMESERVICES;
	 * gameServiceChanged compares against it to decide whether a restart dialog is needed.
	 */
	private static boolean USEGOOGLEGAMESERVICES = true;
	/**
	 * Last dialog built by showFancyDialog, kept so subclasses can reach it after the call
	 * returns.
	 */
	protected Dialog dialog;

	/**
	 * Once dontShowAds clears it, it stays false for the rest of the process: startAdmob still
	 * adds the view but loads no ad, and onResume skips resuming.
	 */
	protected static boolean SHOWADS = true;
	private RatingDialog ratingDialog;
	public static String PLAYER2NAME = "Player 2";

	/**
	 * Set by privateOnCreateOptionsMenu; while it is null, changeMenuIcon, disableAllSkins and
	 * gameServiceChanged leave the menu alone.
	 */
	protected Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestFeature has to run before any content view is set, so it comes right after
		// super.onCreate and ahead of a subclass setting its layout.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		// When a Bluetooth link is already up, the new screen replays the connection through
		// newConnectionTo so its action-bar subtitle and subclass state match the live connection.
		if (GameActivity.bluetoothConnector != null &&
				GameActivity.bluetoothConnector.getConnectionStatus() == BluetoothChatService.STATE_CONNECTED)
			newConnectionTo(ConnectionMode.BLUETOOTH,
					GameActivity.bluetoothConnector.getConnectedDeviceName());

		locale = getResources().getConfiguration().locale.getLanguage();
	}

	public static boolean googleGameServices()
	{
		return USEGOOGLEGAMESERVICES;
	}

	public void showAlert(String title, String message)
	{
		// The OK button has an empty listener; clicking it only lets the dialog close itself.
		new AlertDialog.Builder(this).
				setTitle(title).setMessage(message).
				setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_alert)).
				setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * commit writes synchronously, so the value is stored when the method returns; putToPrefsInt
	 * and the int overload of putToPrefs follow the same pattern.
	 */
	protected void putToPrefs(String pref, String value)
	{
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(pref, value);
		editor.commit();
	}

	protected void putToPrefsInt(String pref, int value)
	{
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt(pref, value);
		editor.commit();
	}

	protected String readPrefs(String pref)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Returns null when the key has never been written.
		return prefs.getString(pref, null);
	}

	/**
	 * Returns -1 for a missing key, so callers treat -1 as unset; writing -1, as
	 * gameServiceChanged does, makes a key read the same as unset. getSkin and increaseUsage rely
	 * on this.
	 */
	protected Integer readPrefsInt(String pref)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		return prefs.getInt(pref, -1);
	}

	protected void onResume()
	{
		super.onResume();

		// Resuming happens only while ads are on; pausing in onPause and destroying in onDestroy
		// run whenever a view exists.
		if (SHOWADS)
		{
			if (adView != null) adView.resume();
		}

		// Refreshed here too, because the device language can change while this screen is in the
		// background.
		locale = getResources().getConfiguration().locale.getLanguage();
	}

	protected void onDestroy()
	{
		if (adView != null) adView.destroy();
		super.onDestroy();
	}

	protected void onPause()
	{
		super.onPause();
		if (adView != null) { adView.pause();}
	}

	protected void showAbout()
	{
		Intent in = new Intent(this, AboutActivity.class);
		startActivity(in);
	}

	/**
	 * Requires a layout with an adContainer RelativeLayout, since the view is added to it without
	 * a null check.
	 */
	protected void startAdmob()
	{
		adView = new AdView(this);
		adView.setAdUnitId(admobID_normalSize);
		adView.setAdSize(AdSize.SMART_BANNER);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adContainer);

		layout.addView(adView);
		AdRequest.Builder requestBuilder = new AdRequest.Builder();

		// Network extras ask the AdMob adapter to limit ad content to the G rating.
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "G");
		requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

		// Taking focus off the ad view and the children it has at this moment keeps key or D-pad
		// navigation on the screen's own controls.
		adView.setFocusable(false);
		for (int i = 0; i < adView.getChildCount(); i++)
		{
			View child = adView.getChildAt(i);
			child.setFocusable(false);
		}

		// The view is added and configured even when ads are off; only the load is skipped,
		// leaving an empty banner.
		if (SHOWADS)
			adView.loadAd(requestBuilder.build());
	}

	protected void dontShowAds()
	{
		// The static switch is cleared before hiding, so later screens calling startAdmob load
		// nothing either.
		SHOWADS = false;
		hideAd();
	}

	/**
	 * Destroys and drops the banner, then collapses its container with GONE so it takes no layout
	 * space; on screens without an ad container only the banner part runs.
	 */
	protected void hideAd()
	{
		if (adView != null)
		{
			adView.destroy();
			adView = null;
		}

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adContainer);
		if (layout != null)
			layout.setVisibility(View.GONE);
	}

	protected void showLongToast(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	protected void showLongToast(int id)
	{
		Toast.makeText(this, getString(id), Toast.LENGTH_LONG).show();
	}

	protected void showShortToast(int id)
	{
		Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * A null extra clears the subtitle; otherwise, for extra "Tablet", the subtitle becomes the
	 * connectedTo string, a space, then "Tablet". The subclass hook runs afterwards in both cases.
	 */
	@Override
	public void newConnectionTo(ConnectionMode mode, String extra)
	{
		ActionBar bar = getActionBar();
		if (extra != null)
			bar.setSubtitle(getString(R.string.connectedTo) + " " + extra);
		else
			bar.setSubtitle(null);

		connectionStateChanged(mode, extra);
	}

	/**
	 * The overloads differ in shadow: this one uses radius and offsets of 0.5 with a red shadow,
	 * those taking only a text color use 1.5, and those taking a shadow color use radius 0.5 with
	 * offsets 1.5. Each loads the typeface from assets on every call and skips ids that find no
	 * view.
	 */
	protected void standardFont(int idToGet)
	{
		TextView view = ((TextView) findViewById(idToGet));
		if (view != null)
		{
			view.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/JPfont.ttf"));
			view.setShadowLayer(0.5f, 0.5f, 0.5f, Color.RED);
		}
	}

	protected void standardFont(int idToGet, int textColor)
	{
		TextView view = ((TextView) findViewById(idToGet));
		if (view != null)
		{
			view.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/JPfont.ttf"));
			view.setShadowLayer(1.5f, 1.5f, 1.5f, Color.RED);
			view.setTextColor(textColor);
		}
	}

	protected void standardFont(int idToGet, int textColor, String font)
	{
		TextView view = ((TextView) findViewById(idToGet));
		if (view != null)
		{
			view.setTypeface(Typeface.createFromAsset(getAssets(), font));
			view.setShadowLayer(1.5f, 1.5f, 1.5f, Color.RED);
			view.setTextColor(textColor);
		}
	}

	/**
	 * A null textSize keeps the view's current size; a value is applied in scaled pixels, the
	 * TextView default unit.
	 */
	protected void standardFont(int idToGet, int textColor, String font, Integer textSize)
	{
		TextView view = ((TextView) findViewById(idToGet));
		if (view != null)
		{
			view.setTypeface(Typeface.createFromAsset(getAssets(), font));
			view.setShadowLayer(1.5f, 1.5f, 1.5f, Color.RED);
			view.setTextColor(textColor);
			if (textSize != null)
				view.setTextSize(textSize);
		}
	}

	protected void standardFont(int idToGet, int textColor, int shadowColor, String font)
	{
		TextView view = ((TextView) findViewById(idToGet));
		if (view != null)
		{
			view.setTypeface(Typeface.createFromAsset(getAssets(), font));
			view.setShadowLayer(0.5f, 1.5f, 1.5f, shadowColor);
			view.setTextColor(textColor);
		}
	}

	protected void standardFont(int idToGet, int textColor, int shadowColor, String font, Integer textSize)
	{
		TextView view = ((TextView) findViewById(idToGet));
		if (view != null)
		{
			view.setTypeface(Typeface.createFromAsset(getAssets(), font));
			view.setShadowLayer(0.5f, 1.5f, 1.5f, shadowColor);
			view.setTextColor(textColor);
			if (textSize != null)
				view.setTextSize(textSize);
		}
	}

	/**
	 * Font, shadow color and text color come from the given skin, not from the cached one.
	 */
	protected void standardFont(int idToGet, AvailableSkin skin)
	{
		TextView view = ((TextView) findViewById(idToGet));
		if (view != null)
		{
			view.setTypeface(Typeface.createFromAsset(getAssets(), skin.getFont()));
			view.setShadowLayer(0.5f, 1.5f, 1.5f, skin.getShadowColor());
			view.setTextColor(skin.getFontColor());
		}
	}

	/**
	 * Passes null as size, so the button keeps the text size from its layout.
	 */
	protected void standardSkinButton(int idToGet, AvailableSkin skin)
	{
		standardFontButton(idToGet, skin.getFontColor(), skin.getShadowColor(), skin.getButtonLayout(), skin.getFont(), null);
	}

	protected void standardSkinButton(int idToGet, AvailableSkin skin, Integer textSize)
	{
		standardFontButton(idToGet, skin.getFontColor(), skin.getShadowColor(), skin.getButtonLayout(), skin.getFont(), textSize);
	}

	/**
	 * Besides font and colors, replaces the button background with the given drawable resource.
	 */
	protected void standardFontButton(int idToGet, int textColor, int shadowColor, int layout, String font, Integer textSize)
	{
		Button button = ((Button) findViewById(idToGet));
		if (button != null)
		{
			button.setTypeface(Typeface.createFromAsset(getAssets(), font));
			button.setShadowLayer(0.5f, 0.5f, 0.5f, shadowColor);
			button.setTextColor(textColor);
			button.setBackgroundResource(layout);

			if (textSize != null)
				button.setTextSize(textSize);
		}
	}

	/**
	 * Gives the same result as the standardFont overload taking a shadow color, with the font
	 * passed first.
	 */
	protected void changeFont(String font, int idToGet, int textColor, int shadowColor)
	{
		TextView view = ((TextView) findViewById(idToGet));
		if (view != null)
		{
			view.setTypeface(Typeface.createFromAsset(getAssets(), font));
			view.setShadowLayer(0.5f, 1.5f, 1.5f, shadowColor);
			view.setTextColor(textColor);
		}
	}

	/**
	 * Defaults to text size 30 and the skin's own font; this overload also takes the cached skin
	 * from getSkin.
	 */
	protected void changeActionBar(String title)
	{
		changeActionBar(title, 30, getSkin(), null);
	}

	protected void changeActionBar(String title, AvailableSkin skin)
	{
		changeActionBar(title, 30, skin, null);
	}

	protected void changeActionBar(String title, AvailableSkin skin, String font)
	{
		changeActionBar(title, 30, skin, font);
	}

	/**
	 * Hides the built-in title and shows a custom text view instead, so the title can use the
	 * skin's font and colors; does nothing when the window has no action bar.
	 */
	protected void changeActionBar(String title, int textSize, AvailableSkin skin, String font)
	{
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			actionBar.setBackgroundDrawable(new ColorDrawable(skin.getActionBarColor()));
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setCustomView(getTextViewForTitle(title, textSize, skin, font));
		}
	}

	/**
	 * An explicit font overrides the skin font, while shadow and text color still come from the
	 * skin; setMaxLines(1) keeps long titles on one line.
	 */
	protected TextView getTextViewForTitle(String title, int textSize, AvailableSkin skin, String font)
	{
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;

		TextView titleView = new TextView(this);
		if (font == null)
			titleView.setTypeface(Typeface.createFromAsset(getAssets(), skin.getFont()));
		else
			titleView.setTypeface(Typeface.createFromAsset(getAssets(), font));
		titleView.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		titleView.setTextColor(skin.getFontColor());
		titleView.setTextSize(textSize);
		titleView.setText(title);
		titleView.setMaxLines(1);
		titleView.setPadding(150, 10, 0, 0);

		titleView.setLayoutParams(lp);

		return titleView;
	}

	/**
	 * With no cached skin and no SKIN preference, readPrefsInt gives -1, so id 1 is stored and
	 * used: a fresh install ends with SKIN=1 and getSkinById(1). Later calls return the cached
	 * static skin without reading preferences.
	 */
	protected AvailableSkin getSkin()
	{
		if (skin == null)
		{
			int skinId = readPrefsInt("SKIN");
			if (skinId == -1)
			{
				skinId = 1;
				putToPrefsInt("SKIN", skinId);
			}
			skin = AvailableSkin.getSkinById(skinId);
		}

		return skin;
	}

	/**
	 * Updates the cache and the preference together, so getSkin on any later screen sees the new
	 * skin.
	 */
	protected void setSkin(AvailableSkin skin)
	{
		BaseActivity.skin = skin;
		putToPrefsInt("SKIN", skin.getId());
	}

	/**
	 * Subclasses call this from their menu creation; storing the menu lets changeMenuIcon check
	 * the current skin and lets later calls toggle items. Returning true displays the menu.
	 */
	protected boolean privateOnCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.option_menu, menu);

		this.menu = menu;
		changeMenuIcon();

		return true;
	}

	/**
	 * Empty here; the menu handler calls them for the achievements and leaderboard items.
	 */
	protected void showAchievements() {}
	protected void showGlobalLeaderBoard() {}
	protected abstract void connectionStateChanged(ConnectionMode mode, String extra);

	/**
	 * Returns false only for ids not listed, so the caller can fall back to default handling;
	 * preference and menu_skin are consumed without any action.
	 */
	protected boolean privateOnOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.preference:
				break;
			case R.id.menu_skin:
				break;
			case R.id.menu_skinDark:
				// Every skin choice goes through changeSkinPriv, which checks whether the skin may
				// be used.
				changeSkinPriv(AvailableSkin.DARK);
				break;
			case R.id.menu_skinLight:
				changeSkinPriv(AvailableSkin.LIGHT);
				break;
			case R.id.menu_skinBoring:
				changeSkinPriv(AvailableSkin.BORING);
				break;
			case R.id.menu_skinWater:
				changeSkinPriv(AvailableSkin.WATER);
				break;
			case R.id.menu_skinSnow:
				changeSkinPriv(AvailableSkin.SNOW);
				break;
			case R.id.menu_skinFire:
				changeSkinPriv(AvailableSkin.FIRE);
				break;
			case R.id.menu_skinDesert:
				changeSkinPriv(AvailableSkin.DESERT);
				break;
			case R.id.menu_skinPsych:
				changeSkinPriv(AvailableSkin.PSYCHEDELIC);
				break;
			case R.id.menu_skinSpace:
				changeSkinPriv(AvailableSkin.SPACE);
				break;
			case R.id.menu_skinBlackAndWhite:
				changeSkinPriv(AvailableSkin.BLACKANDWHITE);
				break;
			case R.id.menu_about:
				showAbout();
				break;
			case R.id.menu_achievements:
				showAchievements();
				break;
			case R.id.menu_leaderboards:
				showGlobalLeaderBoard();
				break;
			case R.id.menu_market:
				startActivity(new Intent(this, SimpleMarketActivity.class));
				break;
			case R.id.menu_credits:
				Intent in = new Intent(this, CreditsActivity.class);
				startActivity(in);
				break;
			// Builds a plain-text send intent whose text is the shareText string formatted with
			// the store link, shown in a chooser titled with the share string.
			case R.id.menu_item_share:
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				String text = getString(R.string.shareText, marketLink());
				sendIntent.putExtra(Intent.EXTRA_TEXT, text);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
				break;
			case R.id.menu_gameservices:
				// The game-services dialog opens only while the services are off; when they are
				// on, the item is consumed without action.
				if (!googleGameServices())
					new GoogleGameServicesDialog(this, getSkin()).show();
				break;
			default:
				return false;
		}

		return true;
	}

	private String marketLink()
	{
		return "http://play.google.com/store/apps/details?id=com.att.pgc";
	}

	/**
	 * Light and Boring get the dark menu and share icons, every other listed skin gets the light
	 * ones; in each case all skin items are unchecked first and then the current one is checked.
	 * Achievements and leaderboards are hidden while game services are off, and this method never
	 * makes them visible again.
	 */
	protected void changeMenuIcon()
	{
		if (menu != null)
		{
			AvailableSkin skin = getSkin();
			MenuItem item = menu.findItem(R.id.preference);
			MenuItem itemShare = menu.findItem(R.id.menu_item_share);
			if (skin == AvailableSkin.LIGHT)
			{
				item.setIcon(R.drawable.ic_menu_dark);
				itemShare.setIcon(R.drawable.ic_menu_share_dark);
				disableAllSkins();
				menu.findItem(R.id.menu_skinLight).setChecked(true);
			}
			else if (skin == AvailableSkin.DARK)
			{
				item.setIcon(R.drawable.ic_menu);
				itemShare.setIcon(R.drawable.ic_menu_share_light);
				disableAllSkins();
				menu.findItem(R.id.menu_skinDark).setChecked(true);
			}
			else if (skin == AvailableSkin.BORING)
			{
				item.setIcon(R.drawable.ic_menu_dark);
				itemShare.setIcon(R.drawable.ic_menu_share_dark);
				disableAllSkins();
				menu.findItem(R.id.menu_skinBoring).setChecked(true);
			}
			else if (skin == AvailableSkin.PSYCHEDELIC)
			{
				item.setIcon(R.drawable.ic_menu);
				itemShare.setIcon(R.drawable.ic_menu_share_light);
				disableAllSkins();
				menu.findItem(R.id.menu_skinPsych).setChecked(true);
			}
			else if (skin == AvailableSkin.SPACE)
			{
				item.setIcon(R.drawable.ic_menu);
				itemShare.setIcon(R.drawable.ic_menu_share_light);
				disableAllSkins();
				menu.findItem(R.id.menu_skinSpace).setChecked(true);
			}
			else if (skin == AvailableSkin.FIRE)
			{
				item.setIcon(R.drawable.ic_menu);
				itemShare.setIcon(R.drawable.ic_menu_share_light);
				disableAllSkins();
				menu.findItem(R.id.menu_skinFire).setChecked(true);
			}
			else if (skin == AvailableSkin.DESERT)
			{
				item.setIcon(R.drawable.ic_menu);
				itemShare.setIcon(R.drawable.ic_menu_share_light);
				disableAllSkins();
				menu.findItem(R.id.menu_skinDesert).setChecked(true);
			}
			else if (skin == AvailableSkin.SNOW)
			{
				item.setIcon(R.drawable.ic_menu);
				itemShare.setIcon(R.drawable.ic_menu_share_light);
				disableAllSkins();
				menu.findItem(R.id.menu_skinSnow).setChecked(true);
			}
			else if (skin == AvailableSkin.BLACKANDWHITE)
			{
				item.setIcon(R.drawable.ic_menu);
				itemShare.setIcon(R.drawable.ic_menu_share_light);
				disableAllSkins();
				menu.findItem(R.id.menu_skinBlackAndWhite).setChecked(true);
			}
			else if (skin == AvailableSkin.WATER)
			{
				item.setIcon(R.drawable.ic_menu);
				itemShare.setIcon(R.drawable.ic_menu_share_light);
				disableAllSkins();
				menu.findItem(R.id.menu_skinWater).setChecked(true);
			}

			if (!googleGameServices())
			{
				menu.findItem(R.id.menu_achievements).setVisible(false);
				menu.findItem(R.id.menu_leaderboards).setVisible(false);
			}
		}
	}

	/**
	 * Relies on each AvailableSkin value giving a menu item id through getMenuRes, since
	 * findItem's result is used without a null check.
	 */
	private void disableAllSkins()
	{
		if (menu != null)
		{
			for(AvailableSkin s:AvailableSkin.values())
				menu.findItem(s.getMenuRes()).setChecked(false);
		}
	}

	/**
	 * The menu items follow isActive at once. If the new state differs from the static switch,
	 * GAMESPLAYED_CHECKED is set to -1, which readPrefsInt reads as unset, and a dialog asks for a
	 * restart. The switch itself is not changed here, so the comparison keeps using the earlier
	 * value.
	 */
	public void gameServiceChanged(boolean isActive)
	{
		if (menu != null)
		{
			menu.findItem(R.id.menu_achievements).setVisible(isActive);
			menu.findItem(R.id.menu_leaderboards).setVisible(isActive);
		}

		if (isActive != USEGOOGLEGAMESERVICES)
		{
			putToPrefs("GAMESPLAYED_CHECKED", -1);
			// Passing this as listener with id BaseActivity routes the OK click to
			// doAfterDialogClose, which relaunches the app.
			showFancyDialog(this, R.string.info, R.drawable.info48,
					R.string.appNeedsRestart, "fonts/JPfont.ttf", this,
					PGCActivity.BaseActivity);
		}
	}

	/**
	 * Only the BaseActivity id triggers a relaunch: the package's launch intent is started with
	 * CLEAR_TOP, so if its activity is already in the task, the activities above it are finished.
	 */
	@Override
	public void doAfterDialogClose(PGCActivity id)
	{
		if (id == PGCActivity.BaseActivity)
		{
			Intent i = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage( getBaseContext().getPackageName() );
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}

	/**
	 * The Std variants fix the icon to the disconnect drawable and the font to JPfont.
	 */
	public void showFancyDialogStd(Context con, int title, int text)
	{
		showFancyDialog(con, getString(title),
				R.drawable.disconnect, getString(text), "fonts/JPfont.ttf", null);
	}

	public void showFancyDialog(Context con, int title, int iconId, int text, String font)
	{
		showFancyDialog(con, getString(title),
				iconId, getString(text), font, null);
	}

	public void showFancyDialogStd(Context con, int title, int text, CallBackFromDialog listener, PGCActivity id)
	{
		showFancyDialog(con, getString(title),
				R.drawable.disconnect, getString(text), "fonts/JPfont.ttf", listener, id);
	}

	/**
	 * Resource ids are resolved to strings here, then the string overload does the work.
	 */
	public void showFancyDialog(Context con, int title, int iconId, int text, String font, CallBackFromDialog listener)
	{
		showFancyDialog(con, getString(title),
				iconId, getString(text), font, listener);
	}

	public void showFancyDialog(Context con, int title, int iconId, int text, String font, CallBackFromDialog listener, PGCActivity id)
	{
		showFancyDialog(con, getString(title),
				iconId, getString(text), font, listener, id);
	}

	public void showFancyDialog(Context con, String title, int iconId, String text, String font, CallBackFromDialog listener)
	{
		showFancyDialog(con, title, iconId, text, font, listener, null);
	}

	/**
	 * Every other overload ends here. The dialog goes into the dialog field, but the click handler
	 * dismisses the final local copy, so a later dialog replacing the field does not change which
	 * one closes. Colors, button drawable and shadow come from the cached skin, the font from the
	 * caller.
	 */
	public void showFancyDialog(Context con, String title, int iconId,
								String text, String font, final CallBackFromDialog listener,
								final PGCActivity id)
	{
		AvailableSkin skin = getSkin();

		final Dialog dialog = this.dialog = new Dialog(con);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_fancy);
		// FEATURE_NO_TITLE hides the window title, so the visible title is the action_Title view
		// set below.
		dialog.setTitle(title);

		LinearLayout linearLayout = (LinearLayout)dialog.findViewById(R.id.customDialogLayout);
		linearLayout.setBackgroundColor(skin.getMainColor());

		LinearLayout separator = (LinearLayout)dialog.findViewById(R.id.trenner1);
		separator.setBackgroundColor(skin.getTrennerColor());

		TextView desc = (TextView) dialog.findViewById(R.id.action_Text);
		desc.setText(text);
		desc.setTextColor(skin.getFontColor());
		desc.setTypeface(Typeface.createFromAsset(getAssets(), font));

		TextView titleView = (TextView) dialog.findViewById(R.id.action_Title);
		titleView.setText(title);
		titleView.setTextColor(skin.getFontColor());
		// The icon sits left of the title text at its intrinsic size.
		titleView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		titleView.setTypeface(Typeface.createFromAsset(getAssets(), font));

		Button okButton = (Button) dialog.findViewById(R.id.buttonDismiss);
		okButton.setBackgroundResource(skin.getButtonLayout());
		okButton.setText("OK");
		okButton.setTextColor(skin.getFontColor());
		okButton.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		okButton.setTypeface(Typeface.createFromAsset(getAssets(), font));
		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismisses first, then passes the caller's id, which may be null, to the listener
				// if one was given.
				dialog.dismiss();
				if (listener != null)
					listener.doAfterDialogClose(id);
			}
		});

		dialog.show();
	}

	/**
	 * A skin that is not free, without premium, shows a not-selectable dialog in the current skin
	 * and leaves the skin unchanged; otherwise changeSkin runs, which is empty here.
	 */
	private void changeSkinPriv(AvailableSkin newSkin)
	{
		boolean hasPremium = PGC_Products.isPremium();

		if (!newSkin.isFreeSkin() && !hasPremium)
			new SkinNotSelectableDialog(this, getSkin()).show();
		else
			changeSkin(newSkin);
	}
	@Override public void changeSkin(AvailableSkin newSkin) {}

	@Override public void loadSkin() {}

	/**
	 * A missing key reads as false.
	 */
	protected boolean getBooleanPref(String pref)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		return prefs.getBoolean(pref, false);
	}

	/**
	 * Counts uses until the user opts out: a missing count becomes 1, otherwise it grows by one,
	 * e.g. a stored 4 is written back as 5 before the check. Once the count reaches
	 * TIMESTOSHOWRATING, the rating dialog shows on this and every later call until the
	 * DONTSHOWRATINGAGAIN flag is set.
	 */
	protected void increaseUsage()
	{
		boolean dontShowAgain = getBooleanPref(RatingDialog.DONTSHOWRATINGAGAIN);
		if (!dontShowAgain)
		{
			int timesUsed = readPrefsInt(RatingDialog.TIMESUSEDKEY);
			if (timesUsed == -1) timesUsed = 1;
			else timesUsed++;

			putToPrefs(RatingDialog.TIMESUSEDKEY, timesUsed);

			if (timesUsed >= RatingDialog.TIMESTOSHOWRATING)
			{
				ratingDialog = new RatingDialog(this, getSkin());
				ratingDialog.show();
			}
		}
	}

	/**
	 * int overload of putToPrefs; same effect as putToPrefsInt.
	 */
	protected void putToPrefs(String pref, int value)
	{
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt(pref, value);
		editor.commit();
	}


	/**
	 * Static, so the new value applies to every screen and to later googleGameServices calls.
	 */
	public static void setUSEGOOGLEGAMESERVICES(boolean USEGOOGLEGAMESERVICES)
	{
		BaseActivity.USEGOOGLEGAMESERVICES = USEGOOGLEGAMESERVICES;
	}

	/**
	 * Requires a screen_main view in the layout; a skin not listed leaves the background
	 * unchanged.
	 */
	protected void setBGForLayout(AvailableSkin skin)
	{
		if (skin == AvailableSkin.LIGHT)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_light_main);
		else if (skin == AvailableSkin.DARK)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_dark_main);
		else if (skin == AvailableSkin.BORING)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_boring);
		else if (skin == AvailableSkin.PSYCHEDELIC)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_psych);
		else if (skin == AvailableSkin.SPACE)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_space);
		else if (skin == AvailableSkin.FIRE)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_fire);
		else if (skin == AvailableSkin.DESERT)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_desert);
		else if (skin == AvailableSkin.SNOW)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_snow);
		else if (skin == AvailableSkin.BLACKANDWHITE)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_bandw);
		else if (skin == AvailableSkin.WATER)
			findViewById(R.id.screen_main).setBackgroundResource(R.drawable.bg_water);
	}
}
