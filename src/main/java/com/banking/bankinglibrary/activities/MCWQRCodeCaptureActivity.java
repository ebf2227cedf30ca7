/*
 * Hosts the QR code reader fragment with the screen kept on and the action bar hidden, and turns
 * the reader's bus events into an activity result for the caller. A new decoded code returns
 * RESULT_OK with interactionId and atmId. A repeated interaction, a reader error or a timeout each
 * return result code 11 with an extra naming the case, and a close returns RESULT_CANCELED; every
 * one of these finishes the screen. Events arrive only between onResume and onPause, and
 * registeredForEvents keeps that registration paired.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;

import app.analytics.SessionTracker;
import model.CredentialPair;
import model.QRCodeReaderErrorEvent;
import bank.mobile.core.event.QRCodeCloseEvent;
import model.QRCodeScannerTimeoutEvent;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;

import com.squareup.otto.Subscribe;

public class MCWQRCodeCaptureActivity extends IFSActivityController  {


    /**
     * Saved to and restored from instance state under LOCAL_DIALOG_OPEN, and set to false when a
     * dialog confirmation arrives.
     */
    public boolean localDialogOpen;
    public boolean registeredForEvents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitleRes(R.string.mcw_qrcode_capture_screen_title);
        actionBarWrapper.setActionBarShown(false);
        showDialogById(0);

        localDialogOpen = false;
        registeredForEvents = false;

        if(savedInstanceState !=null){
            localDialogOpen = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");
        }

        // Keeps the display awake while the reader is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        int layoutId = R.layout.mcw_qrcode_capture_activity;
        int[] fragmentResIds = new int[] {R.id.fragment_qrcode_reader}; // set the ids of the container fragments.
        setUpContentView(layoutId, fragmentResIds, false);

        SessionTracker.trackAppOpen(this);
    }

    @Subscribe
    public void onDialogConfirmationEvent(DialogConfirmationEvent evt) {
        // Finishes without calling setResult, so the caller gets whatever result was set before,
        // which is RESULT_CANCELED by default.
        localDialogOpen = false;
        finish();
    }

    /**
     * Bus subscriber for when a QR code has been scanned
     * @param evt is a Pair object containing interactionId, atmId
     */
    @Subscribe
    public void onHandleDecodeEvent(CredentialPair evt) {

        // prevent processing the same interaction twice
        Context c = AppUtils.appContext;
        // Vibrates for 200 ms on every decode, before the duplicate check runs.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(200);

        // The last id is kept in PreferenceUtils under LastUsedInteractionId. A new id is stored
        // before the result is returned, so scanning the same code next time hits the duplicate
        // branch.
        String lastCompletedInteractionId = PreferenceUtils.getString("LastUsedInteractionId");
        if (null != lastCompletedInteractionId && lastCompletedInteractionId.equals(evt.first)) {
            Intent previousScanResult = new Intent();
            previousScanResult.putExtra("DOUBLE_SCAN_ERROR_EVENT", Boolean.TRUE);
            // Result code 11 with DOUBLE_SCAN_ERROR_EVENT reports that this interaction was
            // already scanned; no interactionId or atmId is sent.
            setResult(11, previousScanResult);
            finish();
            return;
        } else {
            PreferenceUtils.putString("LastUsedInteractionId", evt.first);
        }

        Intent result = new Intent();
        result.putExtra("interactionId", evt.first);
        result.putExtra("atmId", evt.second);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back replaces this screen with MCWQRSetupActivity and returns true, consuming the key
        // without setting a result.
        if(event.getKeyCode() ==  KeyEvent.KEYCODE_BACK){
            // disregard back button behavior
            Intent nextView = new Intent(this, MCWQRSetupActivity.class);
            startActivity(nextView);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (registeredForEvents) {
            registeredForEvents = false;
            AppUtils.getInstance().unregister(this);
        }
        SessionTracker.trackAppPause();
        super.onPause();
    }

    @Subscribe
    public void onQRCodeReaderErrorEvent(QRCodeReaderErrorEvent event) {

        Intent result = new Intent();
        // Sends the error type's enum constant name as a String under LOCAL_READER_ERROR_EVENT.
        result.putExtra("LOCAL_READER_ERROR_EVENT", event.mErrorType.name());
        setResult(11, result);
        finish();
    }

    @Subscribe
    public void onQRCodeScannerCloseEvent(QRCodeCloseEvent event) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Subscribe
    public void onQRCodeScannerTimeoutEvent(QRCodeScannerTimeoutEvent event) {
        Intent result = new Intent();
        // Timeouts share result code 11 and are told apart from the other cases by the
        // LOCAL_TIMEOUT_EVENT extra.
        result.putExtra("LOCAL_TIMEOUT_EVENT", true);
        setResult(11, result);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!registeredForEvents) {
            AppUtils.getInstance().register(this);
            registeredForEvents = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores localDialogOpen so that onCreate can read it back from savedInstanceState after
        // the activity is recreated.
        outState.putBoolean("LOCAL_DIALOG_OPEN", localDialogOpen);
    }
}
