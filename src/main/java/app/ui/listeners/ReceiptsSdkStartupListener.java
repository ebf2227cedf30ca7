/*
 * Receives the receipts SDK startup result for the receipts activity. On success it logs and shows
 * the receipts fragment; on failure it logs the error name and puts the handler fragment into its
 * error state.
 */
package app.ui.listeners;

import com.banking.bankinglibrary.activities.ReceiptsActivity;
import com.priverio.core.LoginError;
import com.priverio.core.SDKStartup;

import app.banking.helpers2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiptsSdkStartupListener implements SDKStartup {
    public final ReceiptsActivity activity;

    public ReceiptsSdkStartupListener(ReceiptsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSDKFailed(LoginError loginError, String s) {
        Intrinsics.checkNotNullParameter(loginError, "loginError");
        // The message s must be non-null even though only the error name is logged.
        Intrinsics.checkNotNullParameter(s, "s");
        AppUtils.logMessage(this.activity.logTag, "SDK failed " + loginError.name());
        ReceiptsActivity.getReceiptsHandlerFragment(this.activity).showErrorState();
    }

    @Override
    public void onSDKStarted() {
        AppUtils.logMessage(this.activity.logTag, "SDK started");
        this.activity.showSensibillFragment();
    }
}
