/*
 * Builds a password change request from the session's region code, decrypted through
 * CryptoUtil.decryptDefault on each click, plus the current and new password field texts, then
 * hands it to the fragment's startLoadingRequest.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.PasswordResetFragment;
import com.banking.bankinglibrary.model.request.beans.ChangePasswordInfoObj;

import app.banking.helpers2.CryptoUtil;
import app.session.AppSession;

public class PasswordResetSubmitListener implements android.view.View.OnClickListener {
    public final PasswordResetFragment fragment;

    public PasswordResetSubmitListener(PasswordResetFragment passwordResetFragment) {
        this.fragment = passwordResetFragment;
    }

    public void onClick(View view) {
        ChangePasswordInfoObj changePasswordInfoObj = new ChangePasswordInfoObj(CryptoUtil.decryptDefault(AppSession.getInstance().regionCode), this.fragment.currentPasswordField.getText().toString(), this.fragment.newPasswordField.getText().toString());
        this.fragment.startLoadingRequest(changePasswordInfoObj);
    }
}
