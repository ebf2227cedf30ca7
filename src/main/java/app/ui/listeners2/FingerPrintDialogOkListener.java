/*
 * Confirm handler for a fingerprint settings dialog that clears the stored fingerprint preferences
 * and refreshes the settings switch. When a session is active and the preferred login key held
 * "fingerprint_login" before clearing, it then redirects through redirectToXSell(false, false).
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment;

import app.banking.helpers2.PreferenceUtils;
import app.sso.BankingUtils;
import app.p2p.ui.SessionFragment;
import fingerprint.FingerprintPresenter;

public class FingerPrintDialogOkListener implements DialogInterface.OnClickListener {
    public final FingerPrintSettingsFragment settingsFragment;

    public FingerPrintDialogOkListener(FingerPrintSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read first, so the check below sees the login preference as it was before
        // clearPreferences runs.
        String preferredLoginKey = PreferenceUtils.getString(BankingUtils.getPreferredLoginKey());
        // FingerPrint login detection
        boolean isFingerPrintLogin = false;

        if (SessionFragment.isSessionActive()) {
            // check which login method was used to login
            if ("fingerprint_login".equals(preferredLoginKey)) {
                isFingerPrintLogin = true;
            }
        }

        FingerprintPresenter.getInstance().clearPreferences();

        // Runs after clearing, so the switch reflects the cleared preferences.
        settingsFragment.updateSwitchState();
        // The session is checked again here, so nothing is redirected once the session has ended,
        // even when the earlier check found fingerprint_login.
        if (SessionFragment.isSessionActive()) {
            if (isFingerPrintLogin) {
                settingsFragment.redirectToXSell(false, false);
            }
        }
    }
}
