/*
 * Receives a chosen user id as a Kotlin one-argument function. It flags the session as a saved
 * user when the id equals the decrypted stored id, shows the id masked, drops the user chooser and
 * notifies any callback. It always returns null.
 */
package app.ui.listeners2;

import app.banking.helpers2.CryptoUtil;
import app.session.AppSession;
import app.sso.BankingUtils;

public final class MaskedTextUpdater implements kotlin.jvm.functions.Function1 {
    public final LoginFragment form;

    @Override
    public final Object invoke(Object o) {
        LoginFragment loginFragment = this.form;
        String userId = (String) o;
        AppSession.getInstance().isSavedUser = userId.equals(CryptoUtil.decryptDefault(BankingUtils.getSavedUserId(true)));
        loginFragment.userIdField.setMaskedText(userId);
        loginFragment.userChooser = null;
        if (loginFragment.callback != null) {
            loginFragment.callback.onLoginPageAction();
        }
        return null;
    }

    public MaskedTextUpdater(LoginFragment loginFragment) {
        this.form = loginFragment;
    }
}
