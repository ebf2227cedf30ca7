package app.banking.helpers2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsEvent3;
import app.analytics.SessionTracker;
import app.callbacks.ProgressListener;
import app.sso.BankingUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

/**
 * Builds the app's alert and progress dialogs by numeric type; the button listeners reach back
 * through callController.
 */
public class DialogFactory
{
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static DialogFactory instance;
    public ProgressListener callController;
    
    public static DialogFactory getInstance() {
        if (DialogFactory.instance == null) {
            DialogFactory.instance = new DialogFactory();
        }
        return DialogFactory.instance;
    }
    
    /**
     * n picks the dialog: 101 logout confirmation, 102 progress, 103 message alert, 106 call
     * prompt. Any other n, or 103 with a null or empty message, returns null. n2 is a string id
     * for the progress text. buttonTextId and iconId use -1 for the default label and no icon. b
     * goes to LogoutConfirmListener.
     */
    public Dialog createDialog(final int n, final String title, final String message, final int n2, final int buttonTextId, final boolean b, final int iconId, final Context context) {
        final AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(context);
        Dialog progressDialog = null;
        switch (n) {
            case 101: {
                SessionTracker.trackPageView(AnalyticsEvent3.TRACK_LOGOUT_CONFIRMATION);
                alertDialog$Builder.setMessage(AppUtils.getString(R.string.Exit_confirmation_temp)).setTitle(AppUtils.getString(R.string.AlertTitle_Confirmation)).setPositiveButton(R.string.AlertButton_Yes, new LogoutClickListener(this)).setNegativeButton(R.string.AlertButton_No, new CancelClickListener(this));
                progressDialog = alertDialog$Builder.create();
                return progressDialog;
            }
            case 102: {
                // A zero or negative n2 means no custom text, so the default wait text is shown.
                if (n2 > 0) {
                    progressDialog = createProgressDialog(alertDialog$Builder, AppUtils.getString(n2), context);
                    return progressDialog;
                }
                return this.createProgressDialog(alertDialog$Builder, AppUtils.getString(R.string.Please_wait), context);
            }
            case 103: {
                if (message == null || message.length() == 0) {
                    break;
                }
                int n4;
                if (buttonTextId == -1) {
                    n4 = R.string.AlertButton_OK;
                }
                else {
                    n4 = buttonTextId;
                }
                // Not cancelable, so the alert closes only through its button.
                alertDialog$Builder.setMessage(message).setTitle(title).setCancelable(false).setPositiveButton(n4, new LogoutConfirmListener(this, b));
                if (iconId != -1) {
                    alertDialog$Builder.setIcon(AppUtils.getDrawable2(iconId));
                }
                return alertDialog$Builder.create();
            }
            case 106: {
                final TextView textView = new TextView(context);
                // Gravity 1 is Gravity.CENTER_HORIZONTAL.
                textView.setGravity(1);
                final FISpecificConfiguration fiConfiguration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
                textView.setText(fiConfiguration.getPhone().getPhoneNumber());
                textView.setTextSize(18.0f);
                // The minimum width is in pixels, not dp.
                textView.setMinimumWidth(220);
                alertDialog$Builder.setView(textView);
                alertDialog$Builder.setNegativeButton(AppUtils.getString(R.string.ActionSheetButton_Cancel), new DismissClickListener(this)).setPositiveButton(AppUtils.getString(R.string.ActionSheetButton_Call), new CallClickListener(this));
                progressDialog = alertDialog$Builder.create();
                return progressDialog;
            }
        }
        return progressDialog;
    }
    
    /**
     * A null text falls back to the default wait message. The dialog is not cancelable, so whoever
     * shows it must also dismiss it.
     */
    public Dialog createProgressDialog(final AlertDialog.Builder alertDialog$Builder, final String text, final Context context) {
        final String s = (text != null) ? text : AppUtils.getString(R.string.Please_wait);
        alertDialog$Builder.setCancelable(false);
        final View inflate = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        alertDialog$Builder.setView(inflate);
        final TextView textView = (TextView)inflate.findViewById(R.id.txt_message);
        // If the layout lacks txt_message, the text is not set and the dialog is still returned.
        if (textView != null) {
            textView.setText(s);
        }
        return alertDialog$Builder.create();
    }
}
