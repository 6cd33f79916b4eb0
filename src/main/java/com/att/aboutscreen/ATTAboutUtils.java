package com.att.aboutscreen;

import android.app.Activity;
import android.widget.TextView;

import com.att.pgc.R;

/**
 * Fills the about screen (layout about) of the activity that shows it.
 */
public class ATTAboutUtils {

	private final Activity activity;

	public ATTAboutUtils(Activity activity) {
		this.activity = activity;
	}

	public void setBackGround(int drawableRes) {
		activity.getWindow().setBackgroundDrawableResource(drawableRes);
	}

	public void setAppBuildVersion(String version) {
		TextView tv = (TextView) activity.findViewById(R.id.about_app_build_version);
		tv.setText(activity.getString(R.string.buildversion) + " " + version);
	}

}
