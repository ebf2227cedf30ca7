/*
 * Hosts the add-recipient fragment and ends with a result once the outcome arrives as a
 * LabeledFlag bus event. Success finishes with result code 3 and the new recipient's id in
 * "ADD_INTRA_FI_RECIPIENT_ID_KEY". Failure, and also the back key, finish with code 2 and no id.
 * The activity is registered on the bus only between onResume and onPause, so the event is handled
 * only while the screen is resumed.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import com.squareup.otto.Subscribe;
import model.LabeledFlag;

/**
 * <p>
 * Activity that adds an intra-FI recipient.
 *
 */
public class AddIntraFIRecipientActivity extends IFSActivityController {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before the content view is set up.
        actionBarWrapper.setTitleRes(R.string.add_recipient_screen_title);

        setUpContentView(R.layout.add_intra_fi_recipient_activity,
                new int[]{R.id.fragment_add_recipient}, false);

        // Recorded on every creation, including a recreation of the activity.
        SessionTracker.trackPageView(AnalyticsPage.TRANSFER_RECIPIENT_ADD);

    }

    @Subscribe
    public void onIntraFIAddSuccessEvent(LabeledFlag labeledFlag) {
        // A true flag means success, and the event's label carries the id of the new recipient.
        if(labeledFlag.flag) {
            SessionTracker.trackPageView(AnalyticsPage.TRANSFER_RECIPIENT_ADDED);
            String paymentRecipientId = labeledFlag.label;
            Intent intraFIAddIntent = new Intent();
            intraFIAddIntent.putExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY", paymentRecipientId);
            setResult(3, intraFIAddIntent);
            finish();
        } else{
            // On failure an empty intent is returned with code 2, the same result the back key
            // produces.
            setResult(2, new Intent());
            finish();
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back refreshes the fragments, then finishes with the failure code 2 and consumes the
            // key.
            refreshFragments();
            setResult(2, new Intent());
            finish();
            return true;
        }
        // perform activity's default back behavior
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause pairs with registering after super.onResume, so
        // events sent while paused are not handled.
        AppUtils.getInstance().unregister(this);
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        AppUtils.getInstance().register(this);
    }

    /**
     * Hides the keyboard when the up button of the toolbar is selected.
     */
    @Override
    public boolean isHandled(int itemId) {
        // There is no default case: every other item id goes straight to the base handling.
        switch (itemId) {
            case android.R.id.home:
                hideKeyboard();
                break;
        }
        return super.isHandled(itemId);
    }
}
