package app.ui.listeners2;

import android.view.View;

/**
 * Click listener that signs in as a temporary user.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public ActionClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.loginAsTempUser();
    }
}
