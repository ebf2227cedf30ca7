/*
 * Builds the app's AlertDialogs from a numeric dialog id through one lazily created shared
 * instance. createDialog picks the kind of dialog by id: a logout confirmation that also records
 * an analytics page view, a non-cancelable progress dialog, a message alert, or a dialog showing
 * the configured phone number with call and cancel buttons. Button listeners receive this factory,
 * and the progress case reuses createProgressDialog. Unknown ids, and a message alert with no
 * text, yield null.
 */
package app.banking.helpers2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.callbacks.ProgressListener;
import app.sso.BankingUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

public class DialogFactory
{
    public static DialogFactory instance;
    public ProgressListener callController;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DialogFactory getInstance() {
        if (DialogFactory.instance == null) {
            DialogFactory.instance = new DialogFactory();
        }
        return DialogFactory.instance;
    }
    
    /**
     * Which parameters count depends on the case: 103 reads title, message, buttonTextId,
     * confirmed and iconId, and 102 reads progressMessageId.
     */
    public Dialog createDialog(final int dialogId, final String title, final String message, final int progressMessageId, final int buttonTextId, final boolean confirmed, final int iconId, final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        Dialog progressDialog = null;
        switch (dialogId) {
            case 101: {
                SessionTracker.trackPageView(AnalyticsPage.TRACK_LOGOUT_CONFIRMATION);
                builder.setMessage(AppUtils.getString(R.string.Exit_confirmation_temp)).setTitle(AppUtils.getString(R.string.AlertTitle_Confirmation)).setPositiveButton(R.string.AlertButton_Yes, new LogoutClickListener(this)).setNegativeButton(R.string.AlertButton_No, new CancelClickListener(this));
                progressDialog = builder.create();
                return progressDialog;
            }
            case 102: {
                // A resource id of 0 or below falls back to the default Please_wait text.
                if (progressMessageId > 0) {
                    progressDialog = createProgressDialog(builder, AppUtils.getString(progressMessageId), context);
                    return progressDialog;
                }
                return this.createProgressDialog(builder, AppUtils.getString(R.string.Please_wait), context);
            }
            case 103: {
                if (message == null || message.length() == 0) {
                    // Leaves the switch with progressDialog still null, so the caller gets null
                    // for a missing or empty message.
                    break;
                }
                int positiveButtonId;
                // -1 selects the default OK label; any other value is used as a string resource
                // id.
                if (buttonTextId == -1) {
                    positiveButtonId = R.string.AlertButton_OK;
                }
                else {
                    positiveButtonId = buttonTextId;
                }
                // The dialog can't be cancelled, so the positive button is the only way out, and
                // its listener receives the confirmed flag.
                builder.setMessage(message).setTitle(title).setCancelable(false).setPositiveButton(positiveButtonId, new LogoutConfirmListener(this, confirmed));
                if (iconId != -1) {
                    builder.setIcon(AppUtils.getDrawable(iconId));
                }
                return builder.create();
            }
            case 106: {
                final TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                final FISpecificConfiguration fiConfiguration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
                // The body of the dialog is only the configured phone number, centered, in 18sp
                // text.
                textView.setText(fiConfiguration.getPhone().getPhoneNumber());
                textView.setTextSize(18.0f);
                textView.setMinimumWidth(220);
                builder.setView(textView);
                builder.setNegativeButton(AppUtils.getString(R.string.ActionSheetButton_Cancel), new DismissClickListener(this)).setPositiveButton(AppUtils.getString(R.string.ActionSheetButton_Call), new CallClickListener(this));
                progressDialog = builder.create();
                return progressDialog;
            }
        }
        return progressDialog;
    }
    
    public Dialog createProgressDialog(final AlertDialog.Builder builder, final String text, final Context context) {
        final String messageText = (text != null) ? text : AppUtils.getString(R.string.Please_wait);
        // Progress dialogs can't be cancelled by the back key or an outside tap, so whoever shows
        // one must dismiss it.
        builder.setCancelable(false);
        final View inflate = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        builder.setView(inflate);
        final TextView textView = (TextView)inflate.findViewById(R.id.txt_message);
        // The null check keeps the dialog usable if the inflated layout has no txt_message view;
        // it then shows no text.
        if (textView != null) {
            textView.setText(messageText);
        }
        return builder.create();
    }
}
