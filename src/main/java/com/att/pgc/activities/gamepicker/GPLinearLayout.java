package com.att.pgc.activities.gamepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of a game picker page (layout_carousel). The pager adapter shrinks the pages beside the
 * centred one; the scale applies around the page's centre.
 */
public class GPLinearLayout extends LinearLayout {

	public GPLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScaleBoth(float scale) {
		setScaleX(scale);
		setScaleY(scale);
	}
}
