package app.p2p.ui;

import androidx.fragment.app.FragmentManager;

/**
 * Back-stack listener that refreshes the hosting BaseActivity.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final BaseActivityHolder host;

    public BackStackListener(BaseActivityHolder host) {
        this.host = host;
    }

    @Override
    public final void onBackStackChanged() {
        // Orientation is applied before the activity's own handler runs, so that handler already
        // sees the updated orientation.
        host.activity.applyFragmentOrientation();
        host.activity.onBackStackChanged();
    }
}
