/*
 * Shows a modal error dialog coloured from an AvailableSkin, with one button that only closes it
 * and another that opens SimpleMarketActivity. It follows RatingDialog's styling steps but stores
 * no preferences. All styling happens in the constructor before any button can be pressed.
 */
package com.att.pgc.objects;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.billing.SimpleMarketActivity;

public class SkinNotSelectableDialog extends Dialog{

	private final Context context;

	/**
	 * Takes an Activity rather than a plain Context because the shop button starts an activity
	 * from it; act is final so the click listener can capture it.
	 */
	public SkinNotSelectableDialog(final Activity act, AvailableSkin skin) {
		super(act);
		this.context = act;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_skinnotselectable);

		// Looks up the ratingDialogLayout id, so dialog_skinnotselectable must contain a view with
		// that id, or findViewById returns null and this line throws.
		LinearLayout ll = (LinearLayout)findViewById(R.id.ratingDialogLayout);
		ll.setBackgroundColor(skin.getMainColor());
		
		TextView title = (TextView)findViewById(R.id.snsDialog_Title);
		title.setText(context.getString(R.string.error));
		title.setCompoundDrawablePadding(5);
		title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rating_star, 0, 0, 0);
		title.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		title.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		title.setTextColor(skin.getFontColor());
		title.setTextSize(28.0f);

		TextView message = (TextView) findViewById(R.id.snsDialog_Text);
		message.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		message.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		message.setTextColor(skin.getFontColor());
		message.setTextSize(26.0f);
		
		// Only the two buttons can close the dialog; back presses and outside taps are ignored.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());

		Button okay = (Button)findViewById(R.id.snsDialog_Ok);
		okay.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		okay.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		okay.setTextColor(skin.getFontColor());
		okay.setBackgroundResource(skin.getButtonLayout());
		okay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Button vShop = (Button)findViewById(R.id.snsDialog_VisitShop);
		vShop.setTypeface(Typeface.createFromAsset(context.getAssets(), Util.JPFONT));
		vShop.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		vShop.setTextColor(skin.getFontColor());
		vShop.setBackgroundResource(skin.getButtonLayout());
		vShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shop activity is started first and the dialog is then dismissed, so the
				// dialog does not stay over the shop.
				act.startActivity(new Intent(act, SimpleMarketActivity.class));
				dismiss();
			}
		});
	}
}
