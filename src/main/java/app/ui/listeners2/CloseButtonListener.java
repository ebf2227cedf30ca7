/*
 * Closes the quick balance screen: a click on the bound view finishes the activity that hosts the
 * given QuickBalanceFragment.
 */
package app.ui.listeners2;

import android.view.View;

public class CloseButtonListener implements View.OnClickListener {

    public final QuickBalanceFragment fragment;

    public CloseButtonListener(QuickBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
