/*
 * Builds one page of the game-picker carousel. newInstance stores the page's position, text and
 * image resource ids, starting scale and skin id in the argument bundle. onCreateView reads them
 * back to inflate the page, style its label with a per-game font and the skin's colours, and apply
 * the scale to the root layout. Tapping the image casts the host to GamePickerActivity and starts
 * the game numbered pos + 1, so the fragment must be attached to that activity.
 */
package com.att.pgc.activities.gamepicker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.GamePickerActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.objects.AvailableSkin;

public class GPFragment extends Fragment {
	
	public static Fragment newInstance(GamePickerActivity context, int pos, float scale, int drawable, int textResource, int skinNo) {
		Bundle args = new Bundle();
		args.putInt("pos", pos);
		args.putInt("text", textResource);
		args.putInt("drawable", drawable);
		args.putFloat("scale", scale);
		args.putInt("skinNo", skinNo);
		// Fragment.instantiate attaches args as the fragment's arguments, so the fragment manager
		// can recreate the page with the same values.
		return Fragment.instantiate(context, GPFragment.class.getName(), args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout page = null;
		
		// With no container nothing is inflated and onCreateView returns null.
		if(container != null){
			// pos is zero-based, while PGCGame.fromNo and startAgame count from 1, so pos 0 maps
			// to game 1.
			PGCGame game = PGCGame.fromNo(getArguments().getInt("pos") + 1);
			page = (LinearLayout) inflater.inflate(R.layout.layout_carousel, container, false);
			final int pos = getArguments().getInt("pos");

			TextView tv = (TextView) page.findViewById(R.id.text);		
			tv.setText(getArguments().getInt("text"));
			tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getFontPerGame(game)));
			AvailableSkin skin = AvailableSkin.getSkinById(getArguments().getInt("skinNo"));
			// The PSYCHEDELIC skin takes its second font colour and no shadow; every other skin
			// takes its main font colour plus a half-pixel shadow.
			if(skin == AvailableSkin.PSYCHEDELIC){
				tv.setTextColor(skin.getFontColor2());
			}else{
				tv.setTextColor(skin.getFontColor());
				tv.setShadowLayer(0.5f, 0.5f, 0.5f, skin.getShadowColor());			
			}

			ImageView iv = (ImageView) page.findViewById(R.id.carousel_content);
			iv.setImageResource(getArguments().getInt("drawable"));
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((GamePickerActivity)getActivity()).startAgame(pos + 1);	
				}
			});
			
			// The root must be a GPLinearLayout, because the pager adapter finds this same view by
			// id to rescale it while scrolling.
			GPLinearLayout root = (GPLinearLayout) page.findViewById(R.id.root);
			float scale = getArguments().getFloat("scale");
			root.setScaleBoth(scale);
		}
		
		return page;
	}
	
	
	/**
	 * Chess gets the Augusta asset font and every other game shares JPfont.
	 */
	private String getFontPerGame(PGCGame game) {
		return (game == PGCGame.Chess)? "fonts/Augusta.ttf": "fonts/JPfont.ttf";
	}
	
}
