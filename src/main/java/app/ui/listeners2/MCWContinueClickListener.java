/*
 * Click handler that moves the MCW fragment it was built with to its ready step by calling
 * proceedToReady; it keeps no state beyond that fragment.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MCWFragment;

/**
 * {@link android.view.View.OnClickListener} invoke
 */
public class MCWContinueClickListener implements View.OnClickListener {
    public final MCWFragment fragment;

    public MCWContinueClickListener(MCWFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.proceedToReady();
    }
}
