/*
 * Sends a click to the host activity's back handling, and does nothing when the fragment has no
 * activity because it is not attached.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final MoreOptionsFragment2 fragment;

    @Override
    public final void onClick(View view) {
        Activity activity = this.fragment.getActivity();
        if(activity != null) {
            activity.onBackPressed();
        }
    }

    public BackClickListener(MoreOptionsFragment2 fragment) {
        this.fragment = fragment;
    }
}
