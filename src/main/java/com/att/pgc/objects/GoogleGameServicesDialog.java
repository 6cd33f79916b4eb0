/*
 * Shows an untitled dialog asking whether to use Google Play Games services, coloured and styled
 * from an AvailableSkin. Both buttons dismiss the dialog, store the answer as "1" or "0" under
 * GOOGLEGAMESERVICES in the default shared preferences, and then pass the same boolean back to the
 * calling activity. The two constructors build identical views. They differ only in that callback:
 * the PGCLaunchActivity form continues to the mode picker, and the BaseActivity form reports a
 * changed setting.
 */
package com.att.pgc.objects;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.BaseActivity;
import com.att.pgc.activities.PGCLaunchActivity;

public class GoogleGameServicesDialog extends Dialog {

	/**
	 * Used from the launch activity, where the answer decides how goToModePicker proceeds.
	 */
	public GoogleGameServicesDialog(final PGCLaunchActivity context, AvailableSkin skin) {
		super(context);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_usegameservices);
		
		{
			final LinearLayout ll = (LinearLayout) findViewById(R.id.useGoogleGSLayout);
			ll.setBackgroundColor(skin.getMainColor());
		}

		{
			TextView title = (TextView) findViewById(R.id.useGoogleGS_Title);
			title.setText(context.getString(R.string.ggs));
			title.setCompoundDrawablePadding(5);
			title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_games_badge_green48, 0, 0, 0);

			// The font is loaded from the app's assets by path, so fonts/JPfont.ttf must exist
			// there.
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf");
			title.setTypeface(tf);
			title.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			title.setTextColor(skin.getFontColor());
			title.setTextSize(28.0f);

			TextView message = (TextView) findViewById(R.id.useGoogleGS_Text);
			message.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf"));
			message.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			message.setTextColor(skin.getFontColor());
			message.setTextSize(26.0f);

			// Neither the back key nor a touch outside closes the dialog, so the user has to press
			// one of the two buttons, and a preference is always written before the dialog goes
			// away.
			this.setCancelable(false);
			this.setCanceledOnTouchOutside(false);

			findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());
		}

		{
			Button okay = (Button) findViewById(R.id.useGoogleGS_OK);
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf");
			okay.setTypeface(tf);
			okay.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			okay.setTextColor(skin.getFontColor());
			okay.setBackgroundResource(skin.getButtonLayout());
			okay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)	{
					// The choice is committed before the activity is notified, so goToModePicker
					// already finds the new value if it reads the preference.
					GoogleGameServicesDialog.this.dismiss();
					putToPrefs(context, true);
					context.goToModePicker(true);
				}
			});
		}

		{
			Button cancel = (Button) findViewById(R.id.useGoogleGS_No);
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf");
			cancel.setTypeface(tf);
			cancel.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			cancel.setTextColor(skin.getFontColor());
			cancel.setBackgroundResource(skin.getButtonLayout());
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoogleGameServicesDialog.this.dismiss();
					putToPrefs(context, false);
					context.goToModePicker(false);
				}
			});
		}
	}

	/**
	 * Builds the same views as the launch-activity constructor, but the buttons report through
	 * gameServiceChanged instead of moving to the mode picker.
	 */
	public GoogleGameServicesDialog(final BaseActivity context, AvailableSkin skin) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_usegameservices);
		
		{
			final LinearLayout ll = (LinearLayout) findViewById(R.id.useGoogleGSLayout);
			ll.setBackgroundColor(skin.getMainColor());
		}

		{
			TextView title = (TextView) findViewById(R.id.useGoogleGS_Title);
			title.setText(context.getString(R.string.ggs));
			title.setCompoundDrawablePadding(5);
			title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_games_badge_green48, 0, 0, 0);

			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf");
			title.setTypeface(tf);
			title.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			title.setTextColor(skin.getFontColor());
			title.setTextSize(28.0f);

			TextView message = (TextView) findViewById(R.id.useGoogleGS_Text);
			message.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf"));
			message.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			message.setTextColor(skin.getFontColor());
			message.setTextSize(26.0f);

			this.setCancelable(false);
			this.setCanceledOnTouchOutside(false);

			findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());
		}

		{
			Button okay = (Button) findViewById(R.id.useGoogleGS_OK);
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf");
			okay.setTypeface(tf);
			okay.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			okay.setTextColor(skin.getFontColor());
			okay.setBackgroundResource(skin.getButtonLayout());
			okay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)	{
					GoogleGameServicesDialog.this.dismiss();
					putToPrefs(context, true);
					context.gameServiceChanged(true);
				}
			});
		}

		{
			Button cancel = (Button) findViewById(R.id.useGoogleGS_No);
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf");
			cancel.setTypeface(tf);
			cancel.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			cancel.setTextColor(skin.getFontColor());
			cancel.setBackgroundResource(skin.getButtonLayout());
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoogleGameServicesDialog.this.dismiss();
					putToPrefs(context, false);
					context.gameServiceChanged(false);
				}
			});
		}
	}


	/**
	 * Stores the flag as a string, true as "1" and false as "0", so readers must compare against
	 * these strings rather than read a boolean.
	 */
	private void putToPrefs(Context context, boolean useGS) {
		if(useGS)
			putToPrefs(context, "GOOGLEGAMESERVICES", "1");
		else
			putToPrefs(context, "GOOGLEGAMESERVICES", "0");
	}

	/**
	 * Replaces any earlier value under key; commit() writes synchronously, so the value is on disk
	 * when this method returns.
	 */
	protected void putToPrefs(Context context, String key, String value) {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
