/*
 * Dialog button handler that restarts the MFA flow after a failed attempt. After onDone, it reads
 * the MFADataContainer from the session's container map. If at least one display number is listed
 * it opens MFAConfirmIdActivity, and if the list is empty it opens MFAAddChannelActivity. Each
 * intent carries a keyTryAgain extra and is passed to navigateTo with true, true.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.fragment.MFAPollStatusFragment;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;

import app.session.AppSession;

public class MfaRetryListener implements DialogInterface.OnClickListener {
    public final MFAPollStatusFragment fragment;

    public MfaRetryListener(MFAPollStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onDone();

        AppSession session = AppSession.getInstance();
        String containerKey = MFADataContainer.class.getName();
        // The container is looked up by the MFADataContainer class name and must be present; a
        // missing entry makes get return null and the size call throw.
        if (((MFADataContainer) session.dataContainers.get(containerKey)).getDisplayNumberList().size() >= 1) {
            Intent confirmIdActivityIntent = new Intent(fragment.appContext, MFAConfirmIdActivity.class);
            confirmIdActivityIntent.putExtra("keyTryAgain", true);
            fragment.navigateTo(confirmIdActivityIntent, true, true);
        } else {
            Intent addChannelActivityIntent = new Intent(fragment.appContext, MFAAddChannelActivity.class);
            addChannelActivityIntent.putExtra("keyTryAgain", true);
            addChannelActivityIntent.putExtra("keyTryAgain", 3);
            fragment.navigateTo(addChannelActivityIntent, true, true);
        }
    }
}
