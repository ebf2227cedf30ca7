package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MCWFragment;

/**
 * {@link android.view.View.OnClickListener} invoke
 */
public class MCWHelpClickListener implements View.OnClickListener {
    /**
     * A click on the begin button saves the transaction and moves on to the ATM step.
     */
    public final MCWFragment fragment;

    public MCWHelpClickListener(MCWFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.beginAtAtm();
    }
}
