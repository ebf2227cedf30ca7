/*
 * Holds its fragment for the listener's lifetime and reads getActivity at click time, because that
 * returns null once the fragment is detached.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Sends a back press to the host activity; does nothing if the fragment is detached.
 */
public final class MoreOptionsBackClickListener implements View.OnClickListener {
    public final MoreOptionsFragment owner;

    public MoreOptionsBackClickListener(MoreOptionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        ComponentActivity activity = this.owner.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
