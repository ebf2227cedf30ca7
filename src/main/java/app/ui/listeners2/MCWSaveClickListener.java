/*
 * Forwards a click to the fragment's onMCWSave, passing the clicked view along; the fragment is
 * the only state held.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MCWFragment;

public class MCWSaveClickListener implements View.OnClickListener {
    public final MCWFragment fragment;

    @Override
    public void onClick(View v) {
        this.fragment.onMCWSave(v);
    }

    public MCWSaveClickListener(MCWFragment fragment) {
        this.fragment = fragment;
    }
}
