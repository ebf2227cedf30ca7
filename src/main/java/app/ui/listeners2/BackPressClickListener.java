/*
 * Click handler that forwards a view click to the back-press handling of the activity hosting the
 * SSO browser fragment.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;

/**
 * Wrapper for activity onBackPressed.
 */
public final class BackPressClickListener implements View.OnClickListener {
    public final SSOBrowserFragment fragment;

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = fragment.getActivity();
        // When the fragment returns no activity, the click is ignored.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public BackPressClickListener(SSOBrowserFragment fragment) {
        this.fragment = fragment;
    }
}
