package app.ui.listeners2;

import android.view.View;

/**
 * Set as the close button listener after a configuration change. It finishes the host activity,
 * exactly as CloseButtonListener does.
 */
public class QuickBalanceCloseListener implements View.OnClickListener {

    /** The fragment. */
    public final QuickBalanceFragment fragment;

    /**
     * Instantiates a new quick balance close listener.
     *
     * @param fragment the fragment
     */
    public QuickBalanceCloseListener(QuickBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
