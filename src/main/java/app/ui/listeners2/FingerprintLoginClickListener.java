/*
 * On click, logs and stores "fingerprint_login" as the preferred login mode under the current
 * login ID, then starts fingerprint authentication on the fragment.
 */
package app.ui.listeners2;

import android.view.View;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.sso.BankingUtils;

public final class FingerprintLoginClickListener implements View.OnClickListener {
    public final FingerprintLoginFragment fragment;

    @Override
    public final void onClick(View view) {
        AppUtils.logMessage("FingerPrintLoginFragment", "Set preferred Login mode to FINGERPRINT_LOGIN");
        // The preference is written before authentication starts, so it stays set whatever the
        // authentication outcome.
        PreferenceUtils.putString(BankingUtils.getLoginId(), "fingerprint_login");
        fragment.startFingerprintAuth();
    }

    public FingerprintLoginClickListener(FingerprintLoginFragment fragment) {
        this.fragment = fragment;
    }
}
