/*
 * Click handler that calls startActivityForResultWithCaller on the PR list fragment with request
 * code 2001; the listener holds nothing but that fragment.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.PRListFragment;

/**
 * Click listener that starts the request 2001 of {@link PRListFragment}.
 */
public class PRListClickListener implements View.OnClickListener {
    public final PRListFragment fragment;

    public PRListClickListener(PRListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResultWithCaller(2001);
    }
}
