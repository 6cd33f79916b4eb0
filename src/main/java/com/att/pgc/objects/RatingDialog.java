/*
 * Builds a modal rating prompt coloured from an AvailableSkin and records in the default shared
 * preferences whether it should stop appearing. The constructor inflates the layout, styles the
 * title, text, checkbox and buttons, then wires three buttons that each call showAgain and then
 * dismiss. Only the OK button first sends the user to the store listing through launchMarket.
 * DONTSHOWRATINGAGAIN is only ever written as true in this class.
 */
package com.att.pgc.objects;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.att.pgc.R;

public class RatingDialog extends Dialog{

	public static final int TIMESTOSHOWRATING = 3;
	public static final String DONTSHOWRATINGAGAIN = "RATING_KEY_ATT";
	public static final String TIMESUSEDKEY = "TIMES_USED_APP";

	private final Context context;

	public RatingDialog(Context context, AvailableSkin skin) {
		super(context);
		this.context = context;

		// Must run before setContentView, because Android rejects a window feature requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_rating);

		LinearLayout ll = (LinearLayout)findViewById(R.id.ratingDialogLayout);
		ll.setBackgroundColor(skin.getMainColor());
		
		TextView title = (TextView)findViewById(R.id.ratingDialog_Title);
		title.setText(context.getString(R.string.ratingDialog_Title));
		title.setCompoundDrawablePadding(5);
		title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rating_star, 0, 0, 0);
		title.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		title.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		title.setTextColor(skin.getFontColor());
		title.setTextSize(28.0f);

		TextView message = (TextView) findViewById(R.id.ratingDialog_Text);
		message.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		message.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		message.setTextColor(skin.getFontColor());
		message.setTextSize(26.0f);
		
		CheckBox cb = (CheckBox) findViewById(R.id.ratingDialog_Checkbox);
		cb.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		cb.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		cb.setTextColor(skin.getFontColor());
		cb.setTextSize(26.0f);
		
		// Back presses and outside taps do not close the dialog, so the user has to press one of
		// the three buttons, each of which runs showAgain.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());

		Button alrdy = (Button)findViewById(R.id.ratingDialog_AlrdyDone);
		alrdy.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		alrdy.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		alrdy.setTextColor(skin.getFontColor());
		alrdy.setBackgroundResource(skin.getButtonLayout());
		alrdy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user says they have already rated, so force is true and the flag is stored
				// whatever the checkbox shows.
				showAgain(true);
				dismiss();
			}
		});

		Button okay = (Button)findViewById(R.id.ratingDialog_OK);
		okay.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		okay.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		okay.setTextColor(skin.getFontColor());
		okay.setBackgroundResource(skin.getButtonLayout());
		okay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store is opened before the preference is saved. If no store app exists, a
				// toast appears and the flag is still stored only when the checkbox is ticked.
				launchMarket();
				showAgain(false);
				dismiss();
			}
		});

		Button cancel = (Button)findViewById(R.id.ratingDialog_Dismiss);
		cancel.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		cancel.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		cancel.setTextColor(skin.getFontColor());
		cancel.setBackgroundResource(skin.getButtonLayout());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plain dismissal stores the flag only if the user ticked the checkbox; otherwise
				// the prompt may appear again later.
				showAgain(false);
				dismiss();
			}
		});
	}

	/**
	 * Writes DONTSHOWRATINGAGAIN as true when the checkbox is ticked or force is set, and
	 * otherwise leaves the preference untouched. commit writes synchronously on the calling
	 * thread.
	 */
	private void showAgain(boolean force) {
		CheckBox cb = (CheckBox) findViewById(R.id.ratingDialog_Checkbox);
		if(cb.isChecked() || force){
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean(DONTSHOWRATINGAGAIN, true);
			editor.commit();
		}
	}

	private void launchMarket() {
		// The market: scheme needs an installed store app to handle it; without one, startActivity
		// throws ActivityNotFoundException, which is caught so a toast is shown instead of a
		// crash.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Unable to find market app", Toast.LENGTH_LONG).show();
		}
	}
}
