/*
 * Shows the launch screen and, until the user agrees, a data privacy prompt, then hands over to
 * the mode picker. The start button checks the stored Google Game Services choice: if a choice is
 * stored it goes straight to goToModePicker, and otherwise a GoogleGameServicesDialog asks.
 * goToModePicker records the choice in BaseActivity's static flag before it starts
 * ModePickerActivity and finishes this screen.
 */
package com.att.pgc.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.att.aboutscreen.DataPrivacyActivity;
import com.att.pgc.R;
import com.att.pgc.billing.InAppBillActivity;
import com.att.pgc.core.network.ConnectionMode;
import com.att.pgc.objects.AvailableSkin;
import com.att.pgc.objects.GoogleGameServicesDialog;

public class PGCLaunchActivity extends InAppBillActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before setContentView, because window features must be
        // requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.layout_start);
        
        initInAppHelper(true);
        
        TextView introText = (TextView) findViewById(R.id.into_text);
        if (introText != null) {
            introText.setTypeface(Typeface.createFromAsset(getAssets(),
                    "fonts/JPfont.ttf"));
            introText.setShadowLayer(1.5f, 1.5f, 1.5f, Color.RED);
            introText.setTextColor(Color.WHITE);
        }
        Button startButton = (Button) findViewById(R.id.button_startApp);
        startButton.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/JPfont.ttf"));
        startButton.setShadowLayer(1.5f, 1.5f, 1.5f, Color.RED);
        startButton.setTextColor(Color.WHITE);
        startButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showGSDialogOrGoOn();
            }
        });
    }
    
    private void showGSDialogOrGoOn() {
        // Check if the user already decided about Google Game Services
        Boolean useGameServices = useGS();

        if (useGameServices != null) {
            goToModePicker(useGameServices);
        } else {
            // ask user
            new GoogleGameServicesDialog(PGCLaunchActivity.this, AvailableSkin.DARK).show();
        }
    }
    
    /**
     * Maps the GOOGLEGAMESERVICES preference to three states: absent gives null, "1" gives true,
     * and any other stored text gives false.
     */
    private Boolean useGS() {
        String stored = readPrefs("GOOGLEGAMESERVICES");
        if (stored == null) {
            return null;
        } else {
            if (stored.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    @Override
    public void updateUiAfterPremiumCheck(boolean hasFailure) {
        
    }
    
    public void goToModePicker(boolean useGs) {
        BaseActivity.setUSEGOOGLEGAMESERVICES(useGs);
        Intent in = new Intent(this, ModePickerActivity.class);
        startActivity(in);
        // Finishing removes the launch screen from the back stack, so pressing back in the mode
        // picker does not return here.
        finish();
    }

    @Override
    protected void connectionStateChanged(ConnectionMode mode, String device) {
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // The prompt reappears on every resume until KEY_FIRSTSTART is stored, and only the agree
        // button stores it; the neutral button opens the privacy screen without storing anything,
        // so the prompt shows again on return.
        String firstStart = readPrefs("KEY_FIRSTSTART");
        if(firstStart==null){
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        putToPrefs("KEY_FIRSTSTART", "1");
                        break;

                    case DialogInterface.BUTTON_NEUTRAL:
                        Intent in = new Intent(PGCLaunchActivity.this, DataPrivacyActivity.class);
                        startActivity(in);
                        break;
                    
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Declining ends the activity and then exits the whole process with
                        // System.exit(0).
                        finish();
                        System.exit(0);
                        break;
                    }
                }
            };
            
            String text = getString(R.string.startAppDataPrivacy);
            String no = getString(R.string.startAppDataPrivacyNo);
            String show= getString(R.string.startAppDataPrivacyShow);
            String ok= getString(R.string.startAppDataPrivacyAgree);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(text).setPositiveButton(ok, dialogClickListener)
                .setNeutralButton(show, dialogClickListener)
                .setNegativeButton(no, dialogClickListener).show();
        }
    }
}
