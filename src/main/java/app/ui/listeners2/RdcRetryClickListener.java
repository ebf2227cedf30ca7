/*
 * Each click asks the RDC get-started fragment to start an activity for a result under request
 * code 104.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;

public final class RdcRetryClickListener implements View.OnClickListener {
    public final RDCGetStartedFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.startActivityForResultWithCaller(104);
    }

    public RdcRetryClickListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }
}
