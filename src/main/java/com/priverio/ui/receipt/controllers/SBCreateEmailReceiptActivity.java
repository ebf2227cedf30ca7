/*
 * Screen that hosts SBCreateEmailFragment under a toolbar and reacts to its callbacks: success
 * shows a confirmation dialog naming the new address, and an error shows a short toast with the
 * message. The confirmation comes from AchievementFeedbackDialogManager when the RECEIPT_EMAIL
 * dialog type is enabled, otherwise from a plain AlertDialog whose OK button closes the screen.
 * mAlertDialog holds the one dialog this activity tracks; showDialog dismisses the previous one
 * before making a new one, and onDestroy dismisses it so it does not outlive the window.
 */
package com.priverio.ui.receipt.controllers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.priverio.ui.R;
import com.priverio.ui.utilities.achievementfeedback.AchievementDialogType;
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager;
import com.priverio.ui.utilities.base.SBBaseActivity;

public class SBCreateEmailReceiptActivity extends SBBaseActivity implements SBCreateEmailFragment.OnEmailCreatedListener {
    private Dialog mAlertDialog;

    public void onSafeCreate(Bundle bundle) {
        setContentView(R.layout.sb__activity_create_email_receipt);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.sb__create_email_title);
        // Only added on a first start; after recreation the fragment manager restores the existing
        // fragment, and replacing it here would discard its restored state.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction backStackTransaction = supportFragmentManager.beginTransaction();
            backStackTransaction.replace(R.id.llWrapper, new SBCreateEmailFragment(), null);
            backStackTransaction.commit();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow simply finishes this screen rather than navigating to a
            // parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SBCreateEmailReceiptActivity.class);
    }

    public void onEmailCreated(String emailAddress) {
        showDialog(emailAddress);
    }

    public void onEmailCreatedError(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showDialog(String emailAddress) {
        dismissDialog();
        AchievementFeedbackDialogManager manager = AchievementFeedbackDialogManager.INSTANCE;
        AchievementDialogType type = AchievementDialogType.RECEIPT_EMAIL;
        // In this branch the manager both builds and shows the dialog, so unlike the else branch
        // there is no separate show() call.
        if (type.getEnabled()) {
            this.mAlertDialog = manager.createAndShowDialog(type, this, manager.createReceiptEmailCreatedViewSetupMethod(emailAddress, this));
            // Not cancelable, so back press or an outside tap cannot close it; the user must act
            // on the dialog itself.
            this.mAlertDialog.setCancelable(false);
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.sb__create_email_created_dialog_title));
            builder.setMessage(getString(R.string.sb__create_email_created_dialog_message, new Object[]{emailAddress}));
            builder.setPositiveButton(getString(R.string.sb__ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming closes the whole screen, returning to whatever started it.
                    SBCreateEmailReceiptActivity.this.finish();
                }
            });
            this.mAlertDialog = builder.create();
            this.mAlertDialog.setCancelable(false);
            this.mAlertDialog.show();
        }
    }

    /**
     * mAlertDialog is left set after dismissing, so a later call dismisses the same dialog again.
     */
    public void dismissDialog() {
        Dialog dialog = this.mAlertDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
