/*
 * Dialog button handler that signs the user out of the adaptive conversion screen. It stores an
 * empty string under the username key and has the fragment log out and restart. It then opens
 * LoginActivity and asks the fragment to finish its host activity.
 */
package app.ui.listeners2;

import app.sso.BankingUtils;
import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.fragment.AdaptiveConversionFragment;

import app.banking.helpers2.CryptoUtil;

public class AdaptiveConversionLoginListener implements DialogInterface.OnClickListener {
    public final AdaptiveConversionFragment fragment;

    public AdaptiveConversionLoginListener(AdaptiveConversionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CryptoUtil.encryptAndStore(BankingUtils.getUsernameKey(), "");
        fragment.logoutAndRestart();
        fragment.startActivity(new Intent(fragment.appContext, LoginActivity.class));
        fragment.finishHost();
    }
}
