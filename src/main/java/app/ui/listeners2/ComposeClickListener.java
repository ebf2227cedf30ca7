package app.ui.listeners2;

import android.view.View;

/**
 * Shows the user chooser of the login page.
 */
public final class ComposeClickListener implements View.OnClickListener {
    /**
     * Despite its name, this only opens the user chooser of the login fragment.
     */
    public final LoginFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.showUserChooser();
    }

    public ComposeClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
