/*
 * Click handler that passes a press on the SSO error screen's back control to the activity's
 * normal back handling.
 */
package app.ui.listeners;

import android.view.View;

import com.banking.bankinglibrary.activities.SSOErrorActivity;

public final class SSOErrorBackListener implements View.OnClickListener {
    public final SSOErrorActivity activity;

    public SSOErrorBackListener(SSOErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
