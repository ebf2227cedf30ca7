/*
 * Forwards each fragment back-stack change to the hosting BaseActivity, calling
 * applyFragmentOrientation before onBackStackChanged so the orientation is set before the
 * activity's own back-stack handling runs.
 */
package app.p2p.ui;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.controller.BaseActivity;

/**
 * Back-stack listener that refreshes the hosting BaseActivity.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final BaseActivity host;

    public BackStackListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onBackStackChanged() {
        host.applyFragmentOrientation();
        host.onBackStackChanged();
    }
}
