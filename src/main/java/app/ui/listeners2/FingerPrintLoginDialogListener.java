/*
 * Dialog button handler that turns fingerprint login off. It clears the fingerprint preferences
 * and refreshes the settings switch. If the session is active and the stored preferred login was
 * fingerprint, it then calls redirectToXSell(false, false).
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;

import app.sso.BankingUtils;
import app.banking.helpers2.PreferenceUtils;
import fingerprint.FingerprintPresenter;
import app.p2p.ui.SessionFragment;

public class FingerPrintLoginDialogListener implements DialogInterface.OnClickListener {

    public final FingerPrintSettingsFragment fragment;

    public FingerPrintLoginDialogListener(FingerPrintSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String lastAuth = PreferenceUtils.getString(BankingUtils.getPreferredLoginKey());
        // Captured before clearPreferences runs, so the redirect decision reflects how the user
        // signed in before the clearing.
        boolean wasFingerprintLogin = SessionFragment.isSessionActive() && "fingerprint_login".equals(lastAuth);
        FingerprintPresenter.getInstance().clearPreferences();
        fragment.updateSwitchState();
        if (SessionFragment.isSessionActive() && wasFingerprintLogin) {
            fragment.redirectToXSell(false, false);
        }
    }

}
