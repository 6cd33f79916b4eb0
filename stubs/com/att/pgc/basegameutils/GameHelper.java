package com.att.pgc.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the outside sign-in helper of Google Play games services (not to be had here).
 * It signs the player of this device in at onStart, connecting the stand-in GoogleApiClient, and
 * tells its listener onSignInSucceeded on the main thread; onStop disconnects.
 */
public class GameHelper {

    /** Told of the sign-in outcome; the stand-in never fails. */
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Why a sign-in failed; the stand-in has no failures. */
    public static class SignInFailureReason {
    }

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GameHelperListener mListener;
    private GoogleApiClient mGoogleApiClient;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        mGoogleApiClient = new GoogleApiClient(mActivity);
    }

    public void onStart(Activity act) {
        beginUserInitiatedSignIn();
    }

    public void onStop() {
        mGoogleApiClient.disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        mGoogleApiClient.connect();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSignInSucceeded();
            }
        });
    }

    public void signOut() {
        mGoogleApiClient.disconnect();
    }

    public Dialog makeSimpleDialog(String text) {
        return new AlertDialog.Builder(mActivity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    public Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    public String getInvitationId() {
        return null;
    }

    public void reconnectClient() {
        mGoogleApiClient.disconnect();
        beginUserInitiatedSignIn();
    }

    public boolean hasSignInError() {
        return false;
    }

    public SignInFailureReason getSignInError() {
        return null;
    }
}
