package app.ui.listeners2;

import android.view.View;

import app.banking.helpers2.CryptoUtil;
import app.banking.helpers2.PreferenceUtils;
import app.sso.BankingUtils;
import kotlin.jvm.functions.Function1;

/**
 * Hides the switch user button, removes the stored user name that was not chosen,
 * shows the chosen one and clears the other one's "save user name" flag.
 */
public final class LoginToggleCallback implements Function1 {
    public final LoginFragment fragment;

    @Override
    public final Object invoke(Object v) {
        // The argument must be a non-null Boolean, or unboxing throws.
        boolean firstUser = (Boolean) v;
        // The button keeps its space in the layout.
        fragment.switchUserButton.setVisibility(View.INVISIBLE);
        String key = BankingUtils.usernameKeyFor(true);
        String keyOpposite = BankingUtils.usernameKeyFor(false);
        if (firstUser) {
            PreferenceUtils.removePref(keyOpposite);
            fragment.setMaskedUserId(CryptoUtil.decryptStored(key));
            PreferenceUtils.putBoolean(BankingUtils.saveUsernameKeyFor(false), false);
            // Only the first-user choice sets "BmaCurrentUser"; the other branch leaves it
            // unchanged.
            PreferenceUtils.putBoolean("BmaCurrentUser", true);
        } else {
            PreferenceUtils.removePref(key);
            fragment.setMaskedUserId(CryptoUtil.decryptStored(keyOpposite));
            PreferenceUtils.putBoolean(BankingUtils.saveUsernameKeyFor(true), false);
        }
        return null;
    }

    public LoginToggleCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
