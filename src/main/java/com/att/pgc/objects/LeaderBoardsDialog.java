/*
 * Shows a cancelable dialog that lists one skinned button per PGCGame, each opening that game's
 * global leaderboard through the BaseGameActivity. The constructor styles the background, title,
 * message and divider, then fills the container through addGameButtons, and finally wires the
 * dismiss button.
 */
package com.att.pgc.objects;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.basegameutils.BaseGameActivity;
import com.att.pgc.core.PGCGame;

public class LeaderBoardsDialog extends Dialog {

	public LeaderBoardsDialog(final BaseGameActivity context, AvailableSkin skin) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_leaderboards);
		
		{
			final LinearLayout ll = (LinearLayout) findViewById(R.id.dialog_leaderboards);
			ll.setBackgroundColor(skin.getMainColor());
		}

		{
			TextView title = (TextView) findViewById(R.id.dialog_leaderboards_Title);
			title.setText(context.getString(R.string.ggs));
			title.setCompoundDrawablePadding(5);
			title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_games_badge_green48, 0, 0, 0);

			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf");
			title.setTypeface(tf);
			title.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			title.setTextColor(skin.getFontColor());
			title.setTextSize(28.0f);

			TextView message = (TextView) findViewById(R.id.dialog_leaderboards_Text);
			message.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf"));
			message.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			message.setTextColor(skin.getFontColor());
			message.setTextSize(26.0f);
			message.setCompoundDrawablePadding(5);
			message.setGravity(Gravity.CENTER);
			message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_sort_by_size, 0, 0, 0);

			// Unlike the game-services prompt, this dialog may be closed with back or an outside
			// touch, since nothing has to be recorded.
			this.setCancelable(true);
			this.setCanceledOnTouchOutside(true);

			findViewById(R.id.trenner1).setBackgroundColor(skin.getTrennerColor());
		}
		
		{
			LinearLayout llContainer = (LinearLayout) findViewById(R.id.dialog_leaderboards_container);
			addGameButtons(llContainer, context, skin);
		}

		{
			Button okay = (Button) findViewById(R.id.dialog_leaderboards_Dismiss);
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf");
			okay.setTypeface(tf);
			okay.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
			okay.setTextColor(skin.getFontColor());
			okay.setBackgroundResource(skin.getButtonLayout());
			okay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v)	{
					LeaderBoardsDialog.this.dismiss();
				}
			});
		}
	}

	/**
	 * Asks for games by number from 1 up to the enum size, so buttons appear in number order; with
	 * three games it calls fromNo(1), fromNo(2), fromNo(3), which relies on numbers running
	 * 1..size.
	 */
	private void addGameButtons(LinearLayout ll, final BaseGameActivity context, AvailableSkin skin) {
		int size = PGCGame.values().length;
		for(int i = 1; i <= size; i++) {
			Button b = getButtonForGame(PGCGame.fromNo(i), context, skin);
			ll.addView(b);
		}
	}
	
	/**
	 * The game number is copied into a final local so each button's listener opens the leaderboard
	 * for its own game.
	 */
	private Button getButtonForGame(PGCGame game, final BaseGameActivity context, AvailableSkin skin) {
		final int no = game.getNo();
		Button b = new Button(context);
		b.setBackgroundResource(skin.getButtonLayout());
		b.setText(game.getText());
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/JPfont.ttf");
		b.setTypeface(tf);
		b.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());
		b.setTextColor(skin.getFontColor());
		b.setGravity(Gravity.CENTER);
		// Each button fills the container's width; setMargins takes raw pixels, giving 4 px at the
		// sides and 1 px above and below.
		LinearLayout.LayoutParams matchParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		matchParent.setMargins(4, 1, 4, 1);
		b.setLayoutParams(matchParent);
		// Puts the game's small icon to the left of the text; the zeros mean no drawable on the
		// other sides.
		b.setCompoundDrawablesWithIntrinsicBounds(game.getSmallIcon(), 0, 0, 0);
		b.setCompoundDrawablePadding(4);
		b.setTextSize(24.0f);

		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.showGlobalLeaderBoard(no);
			}
		});

		return b;
	}
}
