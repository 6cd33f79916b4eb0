/*
 * Shows the about screen: it loads the layout, hands the screen to ATTAboutUtils with a background
 * drawable, hides the action bar and passes the app's version name on when one can be read.
 */
package com.att.pgc.activities;

import android.app.ActionBar;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.att.aboutscreen.ATTAboutUtils;
import com.att.pgc.R;
import com.att.pgc.core.network.ConnectionMode;

public class AboutActivity extends BaseActivity {
   
	ATTAboutUtils about;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		about = new ATTAboutUtils(this);
		about.setBackGround(R.drawable.bg_about);
		// getActionBar returns null when the activity's theme has no action bar, so the hide call
		// is guarded.
		ActionBar ab = getActionBar();
		if (ab!=null) {
			ab.hide();
		}
		
		
	   	String version = getBuildVersion();
	   	// A null version, from a failed lookup in getBuildVersion, leaves ATTAboutUtils without a
	   	// version.
	   	if (version!=null) {
	   		about.setAppBuildVersion(version);
	   	}
	}
  
	@Override
	protected void connectionStateChanged(ConnectionMode m,String otherPersonInfo) {
		// nobody will connect
		
	}

   /*method to get Build Version*/
    public String getBuildVersion(){
    	String strVersion = null;
		try {
				// Reads the versionName of this app's own package; any exception during the lookup
				// is turned into a null result.
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				strVersion = pInfo.versionName;
			} catch (Exception e) {
				strVersion = null;
			}
			return strVersion;
	}
 }
