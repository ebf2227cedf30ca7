/*
 * Key listener for the login screen that turns an enter key press into a call to loginAsTempUser,
 * unless the static LoginFragment.loginInProgress flag is set.
 */
package app.ui.listeners2;

import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

/**
 * Starts the login when the user presses enter.
 */
public final class LoginEnterKeyListener implements View.OnKeyListener{

	public final LoginFragment owner;

	public LoginEnterKeyListener(LoginFragment owner){
		this.owner = owner;
	}
	@Override
	public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
		final LoginFragment loginFragment = this.owner;
		// Throws NullPointerException at once if the listener was built with a null fragment.
		Objects.requireNonNull(loginFragment);
		// Enter is always consumed, even during a login, so a repeat press
		// cannot start a second one.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (!LoginFragment.loginInProgress) {
				loginFragment.loginAsTempUser();
				return true;
			}
			return true;
		}
		// Any other key passes on to normal handling.
		return false;
	}
}
