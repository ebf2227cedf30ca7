/*
 * Holds its fragment for the listener's lifetime and turns each click into a back press, reading
 * the activity at click time rather than at construction.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * When clicked on, performs "back" action in the host activity
 */
public final class AccountDetailsBackClickListener implements View.OnClickListener {
    /**
     * Does nothing once the fragment is detached and has no activity.
     */
    public final AccountDetailsFragment fragment;

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public AccountDetailsBackClickListener(AccountDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
