package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MCWFragment;

/**
 * {@link android.view.View.OnClickListener} invoke
 */
public class MCWHelpClickListener implements View.OnClickListener {
    /**
     * Despite its name, a click here saves the transaction.
     */
    public final MCWFragment fragment;

    public MCWHelpClickListener(MCWFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onMCWSave(v);
    }
}
