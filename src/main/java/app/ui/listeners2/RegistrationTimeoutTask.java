/*
 * Runnable that ends a registration page load if it is still running when the task fires. It sets
 * activity result 102, stops the web view and shows the registration timeout alert. If the client
 * is no longer loading, it does nothing.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.RegistrationFragment;

/**
 * called to display timeout error alert
 */
public final class RegistrationTimeoutTask implements Runnable {
    public final RegistrationFragment.RegistrationWebViewClient holder;

    @Override
    public final void run() {
        RegistrationFragment.RegistrationWebViewClient client = holder;
        if (client.loading) {
            client.fragment.requireActivity().setResult(102);
            client.fragment.webView.stopLoading();
            client.fragment.showErrorResource(R.string.AlertMessage_RegistrationTimeout, R.string.Dialog_Error_Msg_Title);
        }
    }

    public RegistrationTimeoutTask(RegistrationFragment.RegistrationWebViewClient client) {
        this.holder = client;
    }
}
