/*
 * Back button click handler for the SSO browser: it hides the soft keyboard first, then runs the
 * activity's normal back handling.
 */
package app.ui.listeners;

import android.view.View;

import com.banking.bankinglibrary.activities.SSOBrowserActivity;

public final class SSOBrowserBackListener implements View.OnClickListener {
    public final SSOBrowserActivity activity;

    public SSOBrowserBackListener(SSOBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideKeyboard();
        this.activity.onBackPressed();
    }
}
