/*
 * Base for screens that show a message of the day. Subclasses supply refreshView, which runs on
 * each resume and again when unsecured config arrives through the MessageListener callback. On
 * resume, a missing or stale config timestamp triggers a new config request. Whether the message
 * dialog was open survives recreation under the saved-state key MOTD_DIALOG_IS_OPEN. onResume
 * reopens the dialog with this fragment as its button listener, and onClick cancels it and clears
 * the flag.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.Notifications;
import app.callbacks.MessageListener;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;

public abstract class MessageOfTheDayBaseFragment extends SessionFragment implements MessageListener, DialogInterface.OnClickListener {
    /**
     * Public, so code outside this class can mark the dialog as open; onResume reopens the dialog
     * while the flag is true.
     */
    public boolean dialogOpen = false;

    @Override
    public void onUnsecuredConfigResult(Message msg) {
        AppUtils.logMessage("MessageOfTheDayFragment", "New UnSecure configuration received. Updating the view.");
        refreshView();
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        if (null != savedState) {
            dialogOpen = savedState.getBoolean("MOTD_DIALOG_IS_OPEN", false);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
        dialogOpen = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
        if (!AppConfig.hasConfigTimestamp() || AppConfig.isConfigStale()) {
            // If config timestamp isn't found or is stale, request a recheck of app config
            AppUtils.logMessage("MessageOfTheDayFragment", "UnSecure configuration is stale, requesting new config.");
            // Registering this fragment as the listener lets the new config reach
            // onUnsecuredConfigResult.
            AppSession.getInstance().setNetworkListener(Notifications.startTime, this);
            // Runs after the listener is registered, so the config result has somewhere to go.
            scheduleConfigCheck();
        }

        // Open up dialog, if necessary
        if (dialogOpen) {
            CommonUtils.showLinkedMessageDialog(getActivity(), this);
        }
    }

    public abstract void refreshView();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written here and read back in onActivityCreated with a default of false, so a fresh
        // start never reopens the dialog.
        outState.putBoolean("MOTD_DIALOG_IS_OPEN", dialogOpen);
    }

}
