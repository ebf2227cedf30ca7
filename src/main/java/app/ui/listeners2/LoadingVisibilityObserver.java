package app.ui.listeners2;

import android.view.View;

/**
 * Shows the no-disclosures layout when the observed flag is true
 */
public final class LoadingVisibilityObserver implements androidx.lifecycle.Observer {
    public final BillPayDisclosuresFragment fragment;

    /**
     * @param fragment host fragment
     */
    public LoadingVisibilityObserver(BillPayDisclosuresFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        BillPayDisclosuresFragment fragment = this.fragment;
        // Only true does anything; false leaves the layouts as they are, so this observer never
        // hides the no-disclosures layout again.
        if (bool.booleanValue()) {
            fragment.removeDialogById(102);
            // Exactly one of the two layouts shows.
            fragment.noDisclosuresLayout.setVisibility(View.VISIBLE);
            fragment.disclosureLayout.setVisibility(View.GONE);
        }
    }
}
