/*
 * Snackbar callback that clears the SSO browser fragment's snackbar field once the bar is
 * dismissed, so the fragment no longer references a dismissed bar.
 */
package app.ui.listeners2;

import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.google.android.material.snackbar.Snackbar;

/**
 * When called, sets {@link SSOBrowserFragment#snackbar} to null
 */
public class SnackbarDismissCallback extends Snackbar.Callback {
    public final SSOBrowserFragment fragment;

    public SnackbarDismissCallback(SSOBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        // Runs for every dismiss event value alike; the event argument is not checked.
        fragment.snackbar = null;
    }
}
