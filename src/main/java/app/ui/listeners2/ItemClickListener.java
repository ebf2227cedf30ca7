/*
 * Opens the tapped payment in a P2P activities list by attaching its view provider to the
 * fragment's activity, then hides the tab widget.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import app.callbacks.ViewProvider;

public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final P2PActivitiesFragment fragment;

    public ItemClickListener(P2PActivitiesFragment fragment) {
        // capture the p2p activities fragment
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions past the end of the payments list and null entries are ignored, and in those
        // cases the tab widget stays visible.
        if(position < fragment.payments.size()) {
            ViewProvider provider = fragment.payments.get(position);
            if (provider != null) {
                provider.attachToActivity(fragment.activity);
                // hide the tab widget
                fragment.activity.hideTabWidget();
            }
        }
    }

}
