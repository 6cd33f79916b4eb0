package com.att.aboutscreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.att.pgc.R;

/**
 * The data-privacy screen: what the app does with data, and a link to Google's privacy policy.
 */
public class DataPrivacyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_privacy);

		findViewById(R.id.button_googles_data_privacy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.google.com/privacy")));
			}
		});
	}
}
